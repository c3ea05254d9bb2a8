// Stand-in for the AppLovin MAX SDK's MaxInterstitialAd: loads for a non-empty ad unit and shows without UI;
// every callback is posted to the main Looper (loaded; then displayed, hidden).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final MaxAd ad = new MaxAd() { };
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(() -> {
            if (listener == null) return;
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                listener.onAdLoadFailed(adUnitId, error(-5001, "Ad unit id is empty"));
                return;
            }
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public void showAd(Activity activity) {
        if (!ready || activity == null || activity.isFinishing()) {
            post(() -> { if (listener != null) listener.onAdDisplayFailed(ad, error(-23, "Ad is not ready")); });
            return;
        }
        ready = false;
        post(() -> { if (listener != null) listener.onAdDisplayed(ad); });
        // Here onAdHidden comes straight after onAdDisplayed, while the real SDK calls it only
        // when the user closes the ad.
        post(() -> { if (listener != null) listener.onAdHidden(ad); });
    }

    static MaxError error(int code, String message) {
        return new MaxError() {
            @Override public int getCode() { return code; }
            @Override public String getMessage() { return message; }
        };
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
