/*
 * Runs a waterfall of full-screen ads across several networks, trying configured slots one after
 * another until one loads and is shown. prepareAd parses entries into an ordered slot queue.
 * showAd checks consent, shows a loading dialog and calls loadNext, which takes the slot at the
 * cursor and dispatches it by type and network id to an AdMob, Unity, AppLovin or server-driven
 * custom loader. Each skipped slot or load failure calls loadNext again until an ad shows or the
 * queue runs out. The close, completion or reward callback ends in onReward, and a static weak
 * reference lets the custom ad activities reach the manager that last ran showAd.
 */
package com.gallafen.hq.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.util.Const;
import com.gallafen.hq.util.Fun;
import com.gallafen.hq.util.LoadingDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.techappinnovation.lib.PrefManager;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.RuntimeHolder;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.Request;
import com.techappinnovation.lib.req.call.AdConfigModal;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GlobalAdsManager {

    /**
     * Slots are held in the order prepareAd read them. cursor is the index of the next slot
     * loadNext will try, so it also counts the slots already attempted in the current run.
     */
    private final List<Slot> queue = new ArrayList<>();
    private int cursor = 0;
    /**
     * Both maps are keyed by Slot, which compares by network id and type, and resetState empties
     * both.
     */
    private final Map<Slot, Object> adObjects = new HashMap<>();
    private final Map<Slot, Boolean> adLoadedStates = new HashMap<>();

    public static final String TAG = "GlobalAd_Manager: ";
    /**
     * resetCounter zeroes Const.IMP_COUNT and clears this flag only while the flag is true; showAd
     * sets it false.
     */
    private boolean isBackAd = false;
    /**
     * showAd sets this, and loadCustomAd passes it as the callback_g extra. InterAdActivity only
     * checks that the extra is non-null, which sends its close back to this class.
     */
    private String callback = null;

    /**
     * Each showAd call replaces this. The loaders cast it to Activity to show ads, so it must be
     * an Activity by the time an ad loads.
     */
    private Context ctx;

    private OnResponseListener listener;

    public void setListener(OnResponseListener listener) {
        this.listener = listener;
    }

    public interface OnResponseListener {
        void onClosedORFailed();
    }


    public GlobalAdsManager(Context _ctx) {
        ctx = _ctx;

    }


    /**
     * Each entry has the form network_type. The part before the first underscore must parse as an
     * int, and the slot is rewarded when the type starts with 'r' and interstitial otherwise. For
     * example, '5_r' gives an AppLovin rewarded slot and '1_i' an AdMob interstitial, while
     * 'abc_r' and entries with no underscore are dropped. Calling this again replaces the whole
     * queue and resets the cursor.
     */
    public void prepareAd(String[] entries) {
        queue.clear();
        for (String e : entries) {
            System.out.println("ad_entries___ " + entries);
            // The limit of 2 keeps any further underscores in the type part, so '3_r_x' splits
            // into '3' and 'r_x' and still counts as rewarded.
            String[] p = e.split("_", 2);
            if (p.length != 2) continue;
            try {
                int net = Integer.parseInt(p[0]);
                SlotType t = p[1].charAt(0) == 'r' ? SlotType.REWARDED : SlotType.INTERSTITIAL;
                queue.add(new Slot(net, t));
            } catch (NumberFormatException ignore) {
            }
        }
        resetState();

    }

    /**
     * The reference is static so that activities holding no manager can find the one that last ran
     * showAd. Because it is weak, it does not keep that manager alive.
     */
    private static WeakReference<GlobalAdsManager> currentAdsManagerRef = null;

    /**
     * When consent does not allow ad requests, this returns without showing the dialog or calling
     * any listener. Otherwise it replaces any listener set earlier with one that does nothing,
     * registers itself as the current instance, shows the loading dialog and starts the queue from
     * its first slot.
     */
    public void showAd(Context ctx) {
        if (!AdsConsentManager.getInstance(ctx).canRequestAds()) {
            Log.d(TAG, "showAd skipped: UMP has not allowed ad requests yet");
            return;
        }

        callback = "a";
        isBackAd = false;
        currentAdsManagerRef = new WeakReference<>(this);
        setListener(() -> {
        });
        this.ctx = ctx;
        showLoading();
        resetState();
        loadNext();
    }

    /**
     * Never loads or shows an ad; it only calls the given listener at once, if one is passed.
     */
    public void showBackAd(Context ctx, OnResponseListener mlistener) {
        Log.d(TAG, "showBackAd disabled by GALLAFEN policy-safe placement rules");
        if (mlistener != null) {
            mlistener.onClosedORFailed();
        }
    }


    /**
     * Each loader calls this right after an ad loads and before that ad is shown.
     */
    void resetCounter() {
        if (isBackAd) {
            isBackAd = false;
            Const.IMP_COUNT = 0;
        }

    }


    private void showLoading() {
        LoadingDialog.showAnimationDialog(ctx, ctx.getString(R.string.loading_ad));
    }

    void dismissLoading() {
        LoadingDialog.dismiss(ctx);
    }

    /**
     * Static entry point used by InterAdActivity. If the last manager has already been collected,
     * it only logs, and any exception from the listener is caught and logged so it never reaches
     * the calling activity.
     */
    public static void notifyRewardForCurrentInstance() {
        try {
            GlobalAdsManager mgr = currentAdsManagerRef == null ? null : currentAdsManagerRef.get();
            if (mgr != null) {
                mgr.onReward();
            } else {
                Log.d(TAG, "notifyRewardForCurrentInstance: no AdsManager instance alive");
            }
        } catch (Exception e) {
            Log.e(TAG, "notifyRewardForCurrentInstance error", e);
        }
    }



    /* ---------------- loading helpers ---------------- */

    private void resetState() {
        // Clearing the cursor here makes every new run start at the first slot, even after an
        // earlier run stopped midway.
        cursor = 0;
        adObjects.clear();
        adLoadedStates.clear();
    }


    /**
     * Consent is checked before every slot, not only in showAd. When consent is missing, or no
     * slot is left, the loading dialog is dismissed and the listener is told.
     */
    private void loadNext() {
        if (!AdsConsentManager.getInstance(ctx).canRequestAds() || cursor >= queue.size()) {
            dismissLoading();
            if (listener != null) {
                listener.onClosedORFailed();
            }
            return;
        }

        // The post-increment lets a failure callback resume at the following slot. For a queue of
        // [1_i, 5_r], the first call takes index 0 and sets cursor to 1, a failure then takes
        // index 1 and sets cursor to 2, and a second failure finds cursor >= 2, dismisses the
        // dialog and notifies the listener.
        Slot slot = queue.get(cursor++);

        if (slot.type == SlotType.INTERSTITIAL) {
            loadInterstitial(slot);
        } else {
            loadRewarded(slot);
        }
    }


    private void loadInterstitial(Slot slot) {
        // Network ids 1, 3, 5 and 7 go to the AdMob, Unity, AppLovin and server custom loaders.
        // Any other id is skipped by moving straight to the next slot.
        switch (slot.networkId) {
            case 1:
                loadAdMOb(slot, true);
                break;

            case 3:
                loadUnity(slot, true);
                break;

            case 5:
                loadApplovin(slot, true);
                break;

            case 7:
                loadCustomAd(slot, "INT");  // custom interstitial slot
                break;

            default:
                loadNext();
                break;
        }

    }

    /**
     * The ad unit is read from preferences by network id, and the slot is skipped when that
     * network's ad flag is 0 or the unit is empty. Once the placement loads, it is shown at once.
     */
    private void loadUnity(Slot slot, boolean isInterstitialAd) {
        PrefManager prefs = App.getPrefs();
        String id = isInterstitialAd ? prefs.getInterAdUnit(slot.networkId)
                : prefs.getRewardAdUnit(slot.networkId);

        if (App.getPrefs().getAd(slot.networkId) == 0 || TextUtils.isEmpty(id)) {
            loadNext();
            return;
        }

        UnityAds.load(id, new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(final String placementId) {
                dismissLoading();
                resetCounter();
                // Only show completion reaches the listener, through onReward.
                UnityAds.show((Activity) ctx, placementId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        Log.e(TAG, "onUnityAdsShowFailure: unity failder");


                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {

                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {

                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        onReward();
                    }
                });

                Log.d(TAG, "unity interstitial ad loaded");
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                // The next slot is requested before logging, and this placement is not retried.
                loadNext();
                Log.e(TAG, "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            }
        });
    }

    private void loadApplovin(Slot slot, boolean isInterstitialAd) {

        PrefManager prefs = App.getPrefs();
        String id = isInterstitialAd ? prefs.getInterAdUnit(slot.networkId)
                : prefs.getRewardAdUnit(slot.networkId);

        if (App.getPrefs().getAd(slot.networkId) == 0 || TextUtils.isEmpty(id)) {
            loadNext();
            return;
        }

        // Interstitials create a new MaxInterstitialAd on each call, while rewarded ads use
        // MaxRewardedAd.getInstance for the unit id.
        if (isInterstitialAd) {
            MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd(id);
            maxInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    dismissLoading();
                    resetCounter();
                    maxInterstitialAd.showAd((Activity) ctx);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    System.out.println("on_ad_failed____ " + error.getMessage());
                    loadNext();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    // The listener fires when the interstitial is hidden.
                    onReward();
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }
            });

            maxInterstitialAd.loadAd();

        } else {
            MaxRewardedAd appLovinRewardedAd = MaxRewardedAd.getInstance(id, ctx);

            appLovinRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {

                }

                @Override
                public void onAdLoaded(MaxAd a) {
                    dismissLoading();
                    resetCounter();
                    appLovinRewardedAd.showAd((Activity) ctx);
                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    loadNext();
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    onReward();
                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }
            });

            appLovinRewardedAd.loadAd();

        }

    }

    private void loadAdMOb(Slot slot, boolean isInterstitialAd) {

        PrefManager prefs = App.getPrefs();
        String id = isInterstitialAd ? prefs.getInterAdUnit(slot.networkId)
                : prefs.getRewardAdUnit(slot.networkId);

        if (App.getPrefs().getAd(slot.networkId) == 0 || TextUtils.isEmpty(id)) {
            loadNext();
            return;
        }

        if (isInterstitialAd) {
            InterstitialAd.load(ctx, id, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(@NonNull InterstitialAd ad) {
                            dismissLoading();
                            resetCounter();
                            ad.show((Activity) ctx);
                            // The content callback is attached after show is called. Dismissing
                            // the ad ends in onReward.
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {

                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                    onReward();
                                }

                            });
                        }

                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Fun.log("AdManager__Admob_Inter ", "onAdFailedToLoad " + loadAdError.getMessage());
                            loadNext();
                        }
                    });
        } else {
            Fun.log("AdManager__Admob_Reward ", "come in func");

            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(ctx, id, adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    Fun.log("AdManager__Admob_Reward ", "onAdFailedToLoad " + loadAdError.getMessage());

                    loadNext();
                }

                @Override
                public void onAdLoaded(RewardedAd mad) {
                    dismissLoading();
                    resetCounter();
                    // Here only the earned-reward callback reaches onReward, because no dismissal
                    // callback is attached to this ad.
                    mad.show((Activity) ctx, rewardItem -> onReward());
                    Log.d("TAG", "Ad was loaded.");
                }
            });

        }
    }

    private void loadRewarded(Slot slot) {
        switch (slot.networkId) {
            case 1:
                loadAdMOb(slot, false);
                break;

            case 3:
                loadUnity(slot, false);
                break;

            case 5:
                loadApplovin(slot, false);
                break;

            case 7:
                loadCustomAd(slot, "VID");  // custom rewarded slot
                break;

            default:
                loadNext();
                break;
        }

    }

    /**
     * Asks the server for custom ads of type mtype ('INT' or 'VID'), passing User.tok and
     * User.getCc. The first config returned goes to RuntimeHolder.adsConfig for the ad activity to
     * read, and the matching activity is started. An unsuccessful or empty response, an exception
     * while handling it, or a network failure moves on to the next slot.
     */
    private void loadCustomAd(Slot slot, String mtype) {
        Api.bridge().create(Request.class)
                .getAd(User.tok(ctx), User.getCc(ctx), mtype)
                .enqueue(new Callback<List<AdConfigModal>>() {
                    @Override
                    public void onResponse(Call<List<AdConfigModal>> call, Response<List<AdConfigModal>> response) {

                        try {

                            if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                                dismissLoading();

                                // This must be set before the activity starts, because
                                // InterAdActivity finishes at once when adsConfig is null.
                                RuntimeHolder.adsConfig = response.body().get(0);

                                if (mtype.equals("VID")) {
                                    resetCounter();

                                    ctx.startActivity(new Intent(ctx, VideoAdActivity.class).putExtra("callback_g", callback));

                                } else {
                                    resetCounter();
                                    ctx.startActivity(new Intent(ctx, InterAdActivity.class).putExtra("callback_g", callback));

                                }

                            } else {
                                loadNext();
                            }


                        } catch (Exception e) {
                            System.out.println("loadCustomAd___ Exception " + e.getMessage());

                            loadNext();
                        }
                    }

                    @Override
                    public void onFailure
                            (Call<List<AdConfigModal>> call, Throwable t) {
                        System.out.println("loadCustomAd___ onFailure " + t.getMessage());
                        loadNext();
                    }
                });
    }


    /* ---- utilities ---- */

    private boolean shouldSkip(Slot slot, String id) {
        return App.getPrefs().getAd(slot.networkId) == 0 || TextUtils.isEmpty(id);
    }

    /**
     * Shared ending for every network. It runs on close, completion or reward depending on the
     * network, and through notifyRewardForCurrentInstance for custom ads.
     */
    protected void onReward() {
        if (listener != null) {
            listener.onClosedORFailed();
        }
    }

    /* ---- slot data classes ---- */

    private enum SlotType {INTERSTITIAL, REWARDED}

    /**
     * Equality is by network id and type. Two identical entries in prepareAd therefore give equal
     * map keys, yet both are still tried in the queue.
     */
    private static class Slot {
        final int networkId;
        final SlotType type;

        Slot(int id, SlotType t) {
            this.networkId = id;
            this.type = t;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Slot && ((Slot) o).networkId == networkId
                    && ((Slot) o).type == type;
        }

        @Override
        public int hashCode() {
            return Objects.hash(networkId, type);
        }
    }
}
