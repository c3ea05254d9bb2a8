// Stand-in for Google Mobile Ads' InterstitialAd: loads for a non-empty ad unit and is shown once, without UI;
// callbacks are posted to the main Looper, so a callback set right after show() still sees the dismissal.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class InterstitialAd {
    private FullScreenContentCallback callback;
    private boolean shown;

    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        post(() -> {
            if (adUnitId == null || adUnitId.trim().isEmpty()) loadCallback.onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit ID"));
            else loadCallback.onAdLoaded(new InterstitialAd());
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (shown || activity == null || activity.isFinishing()) {
            String why = shown ? "The ad has already been shown" : "The activity is not usable";
            post(() -> { if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(1, why)); });
            return;
        }
        shown = true;
        // A successful show reports only the dismissal here; the real SDK first calls
        // onAdShowedFullScreenContent and onAdImpression, which the callback here lacks.
        post(() -> { if (callback != null) callback.onAdDismissedFullScreenContent(); });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
