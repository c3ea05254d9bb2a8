// Stand-in for Google Mobile Ads' FullScreenContentCallback: the show callbacks of a full-screen ad (no-op defaults).
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
