// Stand-in for Google Mobile Ads' AdListener: the load callbacks of a banner AdView (no-op defaults).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
