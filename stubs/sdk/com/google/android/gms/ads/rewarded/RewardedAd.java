// Stand-in for Google Mobile Ads' RewardedAd: loads for a non-empty ad unit and is shown once, without UI;
// callbacks are posted to the main Looper: the reward first, then the dismissal.
// Test hook: setRewardObserver sees each granted reward with its ad unit and verification options, in place
// of the ad network's server-side verification call.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    /** Sees every reward the stand-in grants. */
    public interface RewardObserver {
        void onRewardGranted(String adUnitId, ServerSideVerificationOptions options);
    }

    private static volatile RewardObserver rewardObserver;

    private final String adUnitId;
    private FullScreenContentCallback callback;
    private ServerSideVerificationOptions options;
    private boolean shown;

    private RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void setRewardObserver(RewardObserver observer) {
        rewardObserver = observer;
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit ID"));
            else loadCallback.onAdLoaded(new RewardedAd(adUnitId));
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.options = options;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (shown || activity == null || activity.isFinishing()) {
            String why = shown ? "The ad has already been shown" : "The activity is not usable";
            post(() -> { if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, why)); });
            return;
        }
        // Every successful show grants the reward here; the real SDK grants it only once the user
        // earns it, and also reports onAdShowedFullScreenContent and onAdImpression, which never
        // happen here.
        shown = true;
        post(() -> {
            RewardObserver observer = rewardObserver;
            if (observer != null) observer.onRewardGranted(adUnitId, options);
            if (listener != null) listener.onUserEarnedReward(new RewardItem() { });
        });
        post(() -> { if (callback != null) callback.onAdDismissedFullScreenContent(); });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
