/*
 * Requests a rewarded ad for the given unit and shows it right after loading, holding no ad
 * between calls. The request is skipped when any argument is missing, when getAd(1) returns 0, or
 * when consent forbids ads. Each failure path runs onUnavailable: blocked request, load error,
 * show error, or closing the ad before a reward.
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

public final class TaskChoiceRewardedAd {
    public void loadAndShow(Activity activity, String adUnit, String serverTicket, Runnable onEarned, Runnable onUnavailable) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(adUnit)
                || TextUtils.isEmpty(serverTicket)
                || App.getPrefs().getAd(1) == 0
                || !AdsConsentManager.getInstance(activity).canRequestAds()) {
            unavailable(onUnavailable);
            return;
        }
        RewardedAd.load(activity, adUnit, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override public void onAdLoaded(RewardedAd ad) {
                // The load is asynchronous; if the activity has finished by now, the ad is
                // discarded and reported unavailable.
                if (activity.isFinishing()) {
                    unavailable(onUnavailable);
                    return;
                }
                ServerSideVerificationOptions.Builder ssv = new ServerSideVerificationOptions.Builder()
                        .setCustomData(serverTicket);
                String userId = User.getUserId(activity);
                // The user id is optional; when it is empty, only the ticket goes into the
                // verification options.
                if (!TextUtils.isEmpty(userId)) ssv.setUserId(userId);
                ad.setServerSideVerificationOptions(ssv.build());
                // Mutable one-element flag shared by the reward lambda and the dismiss callback. A
                // reward sets it, so a later dismissal does not also run onUnavailable.
                final boolean[] rewarded = {false};
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override public void onAdFailedToShowFullScreenContent(AdError adError) {
                        unavailable(onUnavailable);
                    }
                    @Override public void onAdDismissedFullScreenContent() {
                        if (!rewarded[0]) unavailable(onUnavailable);
                    }
                });
                ad.show(activity, rewardItem -> {
                    rewarded[0] = true;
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
