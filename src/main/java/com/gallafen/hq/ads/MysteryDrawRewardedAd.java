/*
 * Preloads one rewarded ad from the unit returned by getRewardAdUnit(1) and shows it on request
 * with server-side verification data. load returns early while a request is in flight or an ad is
 * already cached. It also returns early without consent, when getAd(1) returns 0, or when the unit
 * is empty. show hands over the cached ad and clears the field, or runs onUnavailable when nothing
 * is cached. A dismissed or failed show calls load again with the same activity, so the cache
 * refills.
 */
package com.gallafen.hq.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.gallafen.hq.App;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.techappinnovation.lib.auth.User;

public final class MysteryDrawRewardedAd {
    private RewardedAd rewardedAd;
    private boolean loading;

    public boolean isReady() {
        return rewardedAd != null;
    }

    public void load(Activity activity) {
        if (activity == null || activity.isFinishing() || loading || rewardedAd != null) return;
        if (!AdsConsentManager.getInstance(activity).canRequestAds()) return;
        if (App.getPrefs().getAd(1) == 0) return;
        String adUnit = App.getPrefs().getRewardAdUnit(1);
        if (TextUtils.isEmpty(adUnit)) return;
        loading = true;
        RewardedAd.load(activity, adUnit, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override public void onAdLoaded(RewardedAd ad) {
                loading = false;
                rewardedAd = ad;
                rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override public void onAdDismissedFullScreenContent() {
                        rewardedAd = null;
                        load(activity);
                    }
                    @Override public void onAdFailedToShowFullScreenContent(AdError adError) {
                        rewardedAd = null;
                        load(activity);
                    }
                });
            }
            @Override public void onAdFailedToLoad(LoadAdError loadAdError) {
                loading = false;
                rewardedAd = null;
            }
        });
    }

    public void show(Activity activity, String serverTicket, Runnable onEarned, Runnable onUnavailable) {
        RewardedAd ad = rewardedAd;
        // show never starts a load; with an empty cache it only runs onUnavailable.
        if (activity == null || activity.isFinishing() || ad == null) {
            if (onUnavailable != null) onUnavailable.run();
            return;
        }
        ServerSideVerificationOptions.Builder ssv = new ServerSideVerificationOptions.Builder()
                .setCustomData(serverTicket == null ? "" : serverTicket);
        String userId = User.getUserId(activity);
        if (!TextUtils.isEmpty(userId)) ssv.setUserId(userId);
        ad.setServerSideVerificationOptions(ssv.build());
        // Cleared before showing, so a repeated call cannot reuse this ad; the dismiss callback
        // also clears the field and then reloads.
        rewardedAd = null;
        ad.show(activity, reward -> {
            if (onEarned != null) onEarned.run();
        });
    }
}
