/*
 * Runs a waterfall of full-screen ads across several ad networks. A list of "<id>_<type>" entries
 * becomes an ordered queue of slots, and loading walks that queue one slot at a time: each
 * network's failure callback calls loadNext, so the next slot is tried until one loads or the
 * queue runs out. Loaded ad objects and per-slot ready flags live in two maps keyed by slot, and a
 * single adLoaded flag halts further loading. showAd shows the first ready slot in queue order and
 * then clears it, so the next loadAd starts a fresh round; every load and show step first checks
 * consent through AdsConsentManager.
 */
package com.gallafen.hq.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.gallafen.hq.App;
import com.gallafen.hq.util.Fun;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.techappinnovation.lib.AdConfigHolder;
import com.techappinnovation.lib.PrefManager;
import com.techappinnovation.lib.auth.User;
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

public class AdsManager {

    public static final String TAG = "Ad_Manager: ";

    /**
     * Called from onReward when a network reports an earned reward, or from the direct fallbacks
     * in showRewarded.
     */
    public interface OnResponseListener {
        void onRewarded();
    }

    private Context ctx;
    private OnResponseListener listener;

    /**
     * Built by prepareAd; its order is both the load priority and the order showAd scans for a
     * ready slot.
     */
    private final List<Slot> queue = new ArrayList<>();
    /**
     * Index of the next slot loadNext will try; it is advanced before the load starts, so a
     * failure callback that calls loadNext moves on to the following slot.
     */
    private int cursor = 0;
    /**
     * Set by any load-success callback; while true, loadAd returns early and loadNext does
     * nothing, and it is cleared by resetState and after each show.
     */
    private boolean adLoaded = false;
    private boolean withoutAdCredit = false;

    public boolean getAdNotLoadCredit(){
        return withoutAdCredit;
    }
    /**
     * Holds each network's loaded object per slot: the AdMob or AppLovin ad instance, or the
     * placement id string for Unity; the custom network (id 7) puts nothing here.
     */
    private final Map<Slot, Object> adObjects = new HashMap<>();
    /**
     * A TRUE value marks a slot as ready to show; showAd tests Boolean.TRUE.equals, so a missing
     * entry counts as not loaded.
     */
    private final Map<Slot, Boolean> adLoadedStates = new HashMap<>();

    /**
     * Registering a listener also makes this instance the target of the static
     * notifyRewardForCurrentInstance; the most recent caller wins.
     */
    public void setListener(OnResponseListener listener) {
        this.listener = listener;
        // remember the current active manager via WeakReference to avoid leaks
        currentAdsManagerRef = new WeakReference<>(this);
    }

    // manager that last set a listener; held weakly so it can be collected
    private static WeakReference<AdsManager> currentAdsManagerRef = null;

    /**
     * Notifies the current AdsManager instance of a reward.
     */
    public static void notifyRewardForCurrentInstance() {
        // If the weak reference was never set or its manager was collected, only a debug line is
        // logged; any exception thrown by the listener is caught and logged rather than
        // propagated.
        try {
            AdsManager mgr = (currentAdsManagerRef == null) ? null : currentAdsManagerRef.get();
            if (mgr != null) {
                mgr.onReward();
            } else {
                Log.d(TAG, "notifyRewardForCurrentInstance: no AdsManager instance alive");
            }
        } catch (Exception e) {
            Log.e(TAG, "notifyRewardForCurrentInstance error", e);
        }
    }

    /* ---------- slot types ---------- */
    private enum SlotType { INTERSTITIAL, REWARDED }
    /**
     * Equality uses only network id and type, so duplicate entries such as two "1_i" produce two
     * queue items that share one key in both maps.
     */
    private static class Slot {
        final int       networkId;
        final SlotType  type;
        Slot(int id, SlotType t) { networkId = id; type = t; }
        @Override public boolean equals(Object o) {
            return o instanceof Slot &&
                    ((Slot) o).networkId == networkId &&
                    ((Slot) o).type      == type;
        }
        @Override public int hashCode() { return Objects.hash(networkId, type); }
    }

    /**
     * The context is used for consent checks, AdMob loads, the AppLovin rewarded instance, user
     * token and country lookups, and starting the custom ad activities.
     */
    public AdsManager(Context context) {
        this.ctx = context;
    }

    /**
     * Entries look like "<networkId>_<type>"; a type starting with 'r' is rewarded,
     * anything else is interstitial.
     */
    public void prepareAd(String[] entries) {
        // Each call replaces the previous queue rather than appending to it.
        queue.clear();
        for (String e : entries) {
            System.out.println("ad_entries___ "+entries);
            // A limit of 2 keeps everything after the first underscore together, so "5_rewarded_x"
            // yields "5" and "rewarded_x".
            String[] p = e.split("_", 2);
            // Entries without an underscore are dropped.
            if (p.length != 2) continue;
            try {
                int id = Integer.parseInt(p[0]);
                // Only the first character decides: "3_r" becomes Slot(3, REWARDED), while "3_i"
                // or "3_x" both become interstitial slots.
                SlotType t =
                        (p[1].charAt(0) == 'r')
                                ? SlotType.REWARDED
                                : SlotType.INTERSTITIAL;
                queue.add(new Slot(id, t));
            } catch (NumberFormatException ignored) { }
        }
        // Loaded state from the old queue is discarded, since it was keyed by slots that may no
        // longer be queued.
        resetState();
    }

    public void loadAd() {
        // Network gate for the entire ad pipeline. Always read fresh
        // UMP consent state before starting a new load round.
        if (!AdsConsentManager.getInstance(ctx).canRequestAds()) {
            Log.d(TAG, "loadAd skipped: UMP has not allowed ad requests yet");
            return;
        }
        // An ad already waiting to be shown is kept; otherwise a new round starts from the first
        // slot.
        if (adLoaded) return;
        resetState();
        loadNext();
    }

    public void showAd(Activity a) {
        // Defensive show gate: consent may have changed between load and show.
        if (!AdsConsentManager.getInstance(a).canRequestAds()) {
            Log.d(TAG, "showAd skipped: UMP has not allowed ad requests yet");
            return;
        }
        // Slots are checked in queue order and the first ready one is shown; when none is ready
        // the call does nothing and grants no reward.
        for (Slot s : queue) {
            if (Boolean.TRUE.equals(adLoadedStates.get(s))) {
                Object ad = adObjects.get(s);
                if (s.type == SlotType.INTERSTITIAL)
                    showInterstitial(a, s, ad);
                else
                    showRewarded(a, s, ad);
                // Only one ad is shown per call.
                return;
            }
        }
    }

    /* ------------------------------------------------------------- */
    /* internal helpers                                              */
    /* ------------------------------------------------------------- */

    private void resetState() {
        cursor = 0;
        adLoaded = false;
        adObjects.clear();
        adLoadedStates.clear();
    }

    private void loadNext() {
        // Re-check consent before every nested load call. The queue can
        // span networks and must stop immediately when consent is no
        // longer allowed.
        if (!AdsConsentManager.getInstance(ctx).canRequestAds()) return;
        // Stops once something has loaded or every slot has been tried; after an exhausted queue
        // adLoaded stays false, so isAdLoaded reports false.
        if (adLoaded || cursor >= queue.size()) return;

        // Post-increment: the cursor already points past this slot while its asynchronous load
        // runs.
        Slot s = queue.get(cursor++);
        if (s.type == SlotType.INTERSTITIAL)
            loadInterstitial(s);
        else
            loadRewarded(s);
    }

    /* ----------  network-specific loaders ---------- */

    private void loadInterstitial(Slot s) {
        // Network ids 1, 3, 5 and 7 are handled; any other id goes straight to the next slot, so
        // for ["9_i", "1_i"] slot 9 is skipped and AdMob is tried.
        switch (s.networkId) {
            case 1: loadAdMOb(s, true);    break;
            case 3: loadUnity(s,true);      break;
            case 5:  loadApplovin(s,true);   break;
            case 7: loadCustomAd(s,"INT");                          break;
            default: loadNext();
        }
    }

    private void loadUnity(final Slot slot, boolean istAd){

        PrefManager pref = App.getPrefs();
        String adUnit=(istAd)? pref.getInterAdUnit(3):pref.getRewardAdUnit(3);
        // A network is used only when getAd returns non-zero for its id and it has a non-empty
        // unit; otherwise the waterfall moves on at once.
        if(App.getPrefs().getAd(3) == 0 || TextUtils.isEmpty(adUnit)) {
            loadNext();
            return;
        }

        // Unity's load callback hands back only the placement id, so that string is stored as the
        // slot's ad object.
        UnityAds.load(adUnit, new IUnityAdsLoadListener(){
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                adObjects.put(slot,placementId);
                adLoadedStates.put(slot, true);
                adLoaded = true;
                Log.d(TAG,"unity interstitial ad loaded");
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                // A failed Unity load advances the waterfall before the error is logged.
                loadNext();
                Log.e(TAG, "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
            }
        });
    }

    private void loadApplovin(final Slot slot,boolean istAd){

        PrefManager pref = App.getPrefs();
        String adUnit=(istAd)? pref.getInterAdUnit(5):pref.getRewardAdUnit(5);

        if(App.getPrefs().getAd(5) == 0 || TextUtils.isEmpty(adUnit)) {
            loadNext();
            return;
        }


        if(istAd) {
            // A new interstitial instance is created on each load and is stored only once it
            // reports success, so showInterstitial can call showAd on it.
            final MaxInterstitialAd maxInterstitialAd = new MaxInterstitialAd( adUnit);
            maxInterstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    adObjects.put(slot, maxInterstitialAd);
                    adLoadedStates.put(slot, true);
                    adLoaded = true;
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    // The failure message is printed, then the waterfall advances to the next
                    // slot.
                    System.out.println("on_ad_failed____ "+error.getMessage());
                    loadNext();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }
            });
            maxInterstitialAd.loadAd();
        }else{
            // The rewarded instance is obtained from AppLovin for this unit and context, and this
            // listener is attached before loading.
            final MaxRewardedAd appLovinRewardedAd = MaxRewardedAd.getInstance( adUnit,ctx );
            appLovinRewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    // The reward arrives through this listener while the ad is showing, not
                    // through showRewarded itself.
                    onReward();
                }

                @Override
                public void onAdLoaded(MaxAd ad) {
                    adObjects.put(slot, appLovinRewardedAd);
                    adLoadedStates.put(slot, true);
                    adLoaded = true;
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {

                }

                @Override
                public void onAdHidden(MaxAd ad) {

                }

                @Override
                public void onAdClicked(MaxAd ad) {

                }

                @Override
                public void onAdLoadFailed(String adUnitId, MaxError error) {
                    loadNext();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                }
            });
            appLovinRewardedAd.loadAd();
        }
    }

    private void loadAdMOb(final Slot slot,boolean istAd) {

        PrefManager pref = App.getPrefs();
        String adUnit=(istAd)? pref.getInterAdUnit(1):pref.getRewardAdUnit(1);
        if(App.getPrefs().getAd(1) == 0 || TextUtils.isEmpty(adUnit)) {
            loadNext();
            return;
        }

        if(istAd)
            InterstitialAd.load(ctx, adUnit, new AdRequest.Builder().build(),
                    new InterstitialAdLoadCallback() {
                        @Override public void onAdLoaded(InterstitialAd ad) {
                            adObjects.put(slot, ad);
                            adLoadedStates.put(slot, true);
                            adLoaded = true;
                            // The full-screen callback is attached at load time, before the ad is
                            // ever shown.
                            ad.setFullScreenContentCallback(new FullScreenContentCallback(){
                                @Override
                                public void onAdClicked() {
                                    super.onAdClicked();
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    super.onAdDismissedFullScreenContent();
                                }
                            });
                        }
                        @Override public void onAdFailedToLoad(LoadAdError e) {
                            Fun.log("AdManager__Admob_Inter ","onAdFailedToLoad "+e.getMessage());
                            loadNext();
                        }
                    });
        else{
            Fun.log("AdManager__Admob_Reward ","come in func");
            AdRequest adRequest = new AdRequest.Builder().build();

            // A failed rewarded load logs the error and advances the waterfall; on success the
            // RewardedAd is stored for showRewarded.
            RewardedAd.load(ctx, adUnit,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Fun.log("AdManager__Admob_Reward ","onAdFailedToLoad "+loadAdError.getMessage());
                            loadNext();
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            adObjects.put(slot, rewardedAd);
                            adLoadedStates.put(slot, true);
                            adLoaded = true;
                            Log.d("TAG", "Ad was loaded.");
                        }
                    });

        }
    }

    private void loadRewarded(Slot s) {
        switch (s.networkId) {
            case 1: loadAdMOb(s,false);    break;
            case 3: loadUnity(s,false);      break;
            case 5:  loadApplovin(s,false);   break;
            case 7: loadCustomAd(s,"VID");                        break;
            default: loadNext();
        }
    }

    /* ----------  custom-ad network ---------- */

    private void loadCustomAd(final Slot slot, String type) {

        // Asks the app's backend for an ad config through Retrofit, passing the user token,
        // country code and "INT" or "VID".
        Api.bridge()
                .create(Request.class)
                .getAd(User.tok(ctx), User.getCc(ctx),type)
                .enqueue(new Callback<List<AdConfigModal>>() {
                    @Override
                    public void onResponse(Call<List<AdConfigModal>> call,
                                           Response<List<AdConfigModal>> response) {
                        try {
                            // Only a successful, non-empty list counts as loaded; an error code,
                            // null body or empty list moves to the next slot.
                            if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                                // The first config is stored globally for the ad activities; no ad
                                // object is stored for this slot, so the show methods receive null
                                // and read AdConfigHolder instead.
                                AdConfigHolder.adsConfig = response.body().get(0);
                                adLoadedStates.put(slot, true);
                                adLoaded = true;
                            } else loadNext();
                        } catch (Exception ex) {
                            // Any exception while handling the response falls through to the next
                            // slot, the same way a network failure does.
                            System.out.println("loadCustomAd___ Exception "+ex.getMessage());
                            loadNext();
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AdConfigModal>> call, Throwable t) {
                        System.out.println("loadCustomAd___ onFailure "+t.getMessage());

                        loadNext();
                    }
                });
    }


    /* ----------  show implementations ---------- */

    private void  showInterstitial(Activity a, Slot s, Object ad) {
        // Each case casts the ad back to the type its network's loader stored.
        switch (s.networkId) {
            case 1: ((InterstitialAd) ad).show(a);                      break;
            case 3: UnityAds.show(a, App.getPrefs().getInterAdUnit(3), new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    Log.e(TAG, "Unity interstitial show failed: " + message);
                }

                @Override
                public void onUnityAdsShowStart(String placementId) {

                }

                @Override
                public void onUnityAdsShowClick(String placementId) {

                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {

                }
            }); break;
            case 5: ((MaxInterstitialAd) ad).showAd(a);                     break;
            // InterAdActivity is launched only when a custom config is present, with a "callback"
            // extra of "false".
            case 7: if (AdConfigHolder.adsConfig != null)
                ctx.startActivity(
                        new Intent(a, InterAdActivity.class).putExtra("callback", "false"));
                break;
        }
        // consume 'ad'
        adObjects.remove(s);
        // Runs right after the show call returns, not when the ad closes; clearing adLoaded lets
        // the next loadAd start a new round.
        adLoadedStates.put(s, false);
        adLoaded = false;
    }

    private void showRewarded(Activity a, Slot s, Object ad) {
        switch (s.networkId) {
            // The reward is granted from AdMob's earned-reward callback.
            case 1: ((RewardedAd) ad).show(a, reward -> onReward());    break;
            case 3:
                UnityAds.show(a, App.getPrefs().getRewardAdUnit(3), new UnityAdsShowOptions(), new IUnityAdsShowListener() {
                @Override
                public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                    Log.e(TAG, "Unity rewarded show failed: " + message);
                }

                @Override
                public void onUnityAdsShowStart(String placementId) {

                }

                @Override
                public void onUnityAdsShowClick(String placementId) {

                }

                @Override
                public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                    // Only a COMPLETED show grants the reward; a skipped ad grants nothing.
                    if (state == UnityAds.UnityAdsShowCompletionState.COMPLETED) {
                        onReward();
                    }
                }
            }); break;
            // The reward comes through onUserRewarded, set on this instance when it was loaded.
            case 5: ((MaxRewardedAd) ad).showAd(a);                     break;
            // With a custom config, VideoAdActivity is started; without one, the reward is granted
            // directly.
            case 7: if (AdConfigHolder.adsConfig != null)
                ctx.startActivity(
                        new Intent(a, VideoAdActivity.class).putExtra("callback", "false"));
                else onReward();                               break;
            // Any other network id grants the reward without showing anything.
            default: onReward();   // fallback
        }
        adObjects.remove(s);
        adLoadedStates.put(s, false);
        adLoaded = false;
    }

    private boolean shouldSkip(Slot s, String adUnit){
        // The same disabled-or-missing-unit test that each loader performs inline.
        return App.getPrefs().getAd(s.networkId) == 0 || TextUtils.isEmpty(adUnit);
    }

    /* ---------- misc ---------- */

    protected void onReward() {
        // Without a registered listener a reward is silently dropped.
        if (listener != null) listener.onRewarded();
    }

    /**
     * True while a loaded ad is waiting to be shown.
     */
    public boolean isAdLoaded() { return adLoaded; }
}
