// Stand-in for the PubScale offerwall SDK's Reward: a claimed offer reward (the app reads nothing from it).
package com.pubscale.sdkone.offerwall.models;

public final class Reward {
    private Reward() {
    }
}
