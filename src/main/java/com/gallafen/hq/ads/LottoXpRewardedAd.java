/*
 * Keeps one preloaded rewarded ad for a caller-chosen ad unit and shows it with server-side
 * verification data attached. load checks the unit, consent and current state, then fills ad
 * asynchronously. show takes the cached ad and clears the field so the same ad cannot be shown
 * twice, then passes the user id and ticket to it. When a shown ad is dismissed or fails to show,
 * its full-screen callback reloads the same unit with the same onReady, so the cache refills
 * without caller action.
 */
package com.gallafen.hq.ads;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions;
import com.techappinnovation.lib.auth.User;

public final class LottoXpRewardedAd {
    private RewardedAd ad;
    /**
     * Set while a request is in flight, so overlapping load calls return early instead of starting
     * a second request.
     */
    private boolean loading;
    /**
     * Unit that the cached or pending ad was requested for; load compares it to skip reloading a
     * unit that is already cached.
     */
    private String loadedUnit = "";

    public boolean isReady() {
        return ad != null;
    }

    public void load(Activity activity, String unit, Runnable onReady) {
        // Only unit strings shaped as "ca-app-pub-", ten or more digits, a slash and six or more
        // digits pass; anything else is ignored with no callback.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(unit) || !unit.matches("ca-app-pub-[0-9]{10,}/[0-9]{6,}")) return;
        if (!AdsConsentManager.getInstance(activity).canRequestAds()) return;
        // A cached ad for a different unit does not return here, so it is dropped below and
        // replaced.
        if (ad != null && unit.equals(loadedUnit)) return;
        if (loading) return;

        ad = null;
        loadedUnit = unit;
        loading = true;

        RewardedAd.load(activity, unit, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override public void onAdLoaded(RewardedAd loaded) {
                loading = false;
                ad = loaded;
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override public void onAdDismissedFullScreenContent() {
                        ad = null;
                        load(activity, unit, onReady);
                    }
                    @Override public void onAdFailedToShowFullScreenContent(AdError adError) {
                        ad = null;
                        load(activity, unit, onReady);
                    }
                });
                if (onReady != null) onReady.run();
            }

            @Override public void onAdFailedToLoad(LoadAdError loadAdError) {
                loading = false;
                ad = null;
            }
        });
    }

    public void show(Activity activity, String serverTicket, Runnable onEarned, Runnable onUnavailable) {
        RewardedAd current = ad;
        // The ticket must be exactly 64 lowercase hex characters; an uppercase or shorter ticket
        // reports unavailable.
        if (current == null || activity == null || activity.isFinishing() || serverTicket == null || !serverTicket.matches("[a-f0-9]{64}")) {
            if (onUnavailable != null) onUnavailable.run();
            return;
        }
        String uid = User.getUserId(activity);
        if (TextUtils.isEmpty(uid)) {
            if (onUnavailable != null) onUnavailable.run();
            return;
        }
        ServerSideVerificationOptions ssv = new ServerSideVerificationOptions.Builder()
                .setUserId(uid)
                .setCustomData(serverTicket)
                .build();
        current.setServerSideVerificationOptions(ssv);
        ad = null;
        current.show(activity, reward -> {
            if (onEarned != null) onEarned.run();
        });
    }
}
