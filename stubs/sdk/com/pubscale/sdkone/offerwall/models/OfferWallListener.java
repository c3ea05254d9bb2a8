// Stand-in for the PubScale offerwall SDK's OfferWallListener: the offerwall's show, close, reward and failure callbacks.
package com.pubscale.sdkone.offerwall.models;

public interface OfferWallListener {
    void onOfferWallShowed();

    void onOfferWallClosed();

    void onRewardClaimed(Reward reward);

    void onFailed(String message);
}
