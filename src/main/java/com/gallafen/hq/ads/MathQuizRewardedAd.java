/*
 * Loads a new rewarded ad on every call and shows it as soon as it arrives, caching nothing
 * between calls. No request is made when any argument is missing, when getAd(1) returns 0, or when
 * consent forbids requests. Those cases, a load failure, a show failure and a dismissal without a
 * reward each run onUnavailable.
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

public final class MathQuizRewardedAd {
    public void loadAndShow(Activity activity, String adUnit, String serverTicket,
                            Runnable onEarned, Runnable onUnavailable) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(adUnit)
                || TextUtils.isEmpty(serverTicket) || App.getPrefs().getAd(1) == 0
                || !AdsConsentManager.getInstance(activity).canRequestAds()) {
            unavailable(onUnavailable);
            return;
        }
        RewardedAd.load(activity, adUnit, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override public void onAdLoaded(RewardedAd ad) {
                // The activity can finish while the load is pending, so the ad is not shown and
                // the call is reported unavailable.
                if (activity.isFinishing()) {
                    unavailable(onUnavailable);
                    return;
                }
                ServerSideVerificationOptions.Builder ssv = new ServerSideVerificationOptions.Builder()
                        .setCustomData(serverTicket);
                String userId = User.getUserId(activity);
                // With no user id, the verification options carry only the ticket as custom data.
                if (!TextUtils.isEmpty(userId)) ssv.setUserId(userId);
                ad.setServerSideVerificationOptions(ssv.build());
                // One-element array, so the reward lambda can set a flag that the dismiss callback
                // reads. A dismissal before the reward runs onUnavailable; a dismissal after it
                // adds nothing to onEarned.
                final boolean[] earned = {false};
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override public void onAdFailedToShowFullScreenContent(AdError adError) {
                        unavailable(onUnavailable);
                    }
                    @Override public void onAdDismissedFullScreenContent() {
                        if (!earned[0]) unavailable(onUnavailable);
                    }
                });
                ad.show(activity, reward -> {
                    earned[0] = true;
                    if (onEarned != null) onEarned.run();
                });
            }
            @Override public void onAdFailedToLoad(LoadAdError loadAdError) {
                unavailable(onUnavailable);
            }
        });
    }

    private static void unavailable(Runnable onUnavailable) {
        if (onUnavailable != null) onUnavailable.run();
    }
}
