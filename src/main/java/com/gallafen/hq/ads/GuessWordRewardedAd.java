/*
 * Keeps at most one preloaded AdMob rewarded ad, using the rewarded unit and ad flag stored for
 * network 1, and shows it with server-side verification data. load fetches only when no ad is
 * cached and no request is in flight. The dismissal and show-failure callbacks clear the cache and
 * load again with the same activity, so another ad is prepared after each show. A failed load
 * leaves nothing cached and is not retried here.
 */
package com.gallafen.hq.ads;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.hq.App;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.techappinnovation.lib.auth.User;

public final class GuessWordRewardedAd {

    @Nullable
    private RewardedAd rewardedAd;
    /**
     * This is true while a request is in flight, so repeated load calls do not start a second
     * request.
     */
    private boolean loading;

    /**
     * True only between a successful load and the next show call.
     */
    public boolean isReady() {
        return rewardedAd != null;
    }

    public void load(@Nullable Activity activity) {
        if (activity == null || activity.isFinishing() || loading || rewardedAd != null) {
            return;
        }
        if (!AdsConsentManager.getInstance(activity).canRequestAds()) {
            return;
        }
        if (App.getPrefs().getAd(1) == 0) {
            return;
        }
        String adUnitId = App.getPrefs().getRewardAdUnit(1);
        if (TextUtils.isEmpty(adUnitId)) {
            return;
        }
        loading = true;
        RewardedAd.load(activity, adUnitId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull RewardedAd ad) {
                loading = false;
                rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        rewardedAd = null;
                        load(activity);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        rewardedAd = null;
                        load(activity);
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                loading = false;
                rewardedAd = null;
            }
        });
    }

    /**
     * Runs onUnavailable and returns when no ad is cached or the activity is missing or finishing.
     * The ticket id, or an empty string when it is null, is sent as custom data, and the user id
     * is set only when it is non-empty. onEarned runs only from the earned-reward callback.
     */
    public void show(@Nullable Activity activity, @Nullable String ticketId,
                     @Nullable Runnable onEarned, @Nullable Runnable onUnavailable) {
        RewardedAd ad = rewardedAd;
        if (activity == null || activity.isFinishing() || ad == null) {
            if (onUnavailable != null) onUnavailable.run();
            return;
        }

        ServerSideVerificationOptions.Builder options = new ServerSideVerificationOptions.Builder()
                .setCustomData(ticketId == null ? "" : ticketId);
        String userId = User.getUserId(activity);
        if (!TextUtils.isEmpty(userId)) {
            options.setUserId(userId);
        }
        ad.setServerSideVerificationOptions(options.build());

        // The cache is cleared before showing, so a second show call cannot reuse this ad. The
        // replacement load starts from the callbacks attached in load.
        rewardedAd = null;
        ad.show(activity, rewardItem -> {
            if (onEarned != null) onEarned.run();
        });
    }
}
