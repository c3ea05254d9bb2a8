// Stand-in for the AppLovin MAX SDK's MaxRewardedAd: one instance per ad unit, loads for a non-empty unit and
// shows without UI; callbacks are posted to the main Looper (loaded; then displayed, rewarded, hidden).
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private final String adUnitId;
    private final MaxAd ad = new MaxAd() { };
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd instance = INSTANCES.get(adUnitId);
        if (instance == null) {
            instance = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, instance);
        }
        return instance;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        MaxInterstitialAd.post(() -> {
            if (listener == null) return;
            if (adUnitId == null || adUnitId.trim().isEmpty()) {
                listener.onAdLoadFailed(adUnitId, MaxInterstitialAd.error(-5001, "Ad unit id is empty"));
                return;
            }
            ready = true;
            listener.onAdLoaded(ad);
        });
    }

    public void showAd(Activity activity) {
        if (!ready || activity == null || activity.isFinishing()) {
            MaxInterstitialAd.post(() -> {
                if (listener != null) listener.onAdDisplayFailed(ad, MaxInterstitialAd.error(-23, "Ad is not ready"));
            });
            return;
        }
        ready = false;
        MaxInterstitialAd.post(() -> { if (listener != null) listener.onAdDisplayed(ad); });
        // Here the reward is always granted, while the real SDK calls onUserRewarded only once the
        // user has watched enough of the ad, and onAdHidden when they close it.
        MaxInterstitialAd.post(() -> { if (listener != null) listener.onUserRewarded(ad, new MaxReward() { }); });
        MaxInterstitialAd.post(() -> { if (listener != null) listener.onAdHidden(ad); });
    }
}
