// Stand-in for the Unity Ads SDK's UnityAds: a placement loads when its id is non-empty and can then be shown
// once, without UI; every callback is posted to the main Looper (loaded; then show start, show complete).
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum UnityAdsLoadError { INVALID_ARGUMENT }

    public enum UnityAdsShowError { INVALID_ARGUMENT, NOT_READY }

    public enum UnityAdsShowCompletionState { COMPLETED }

    private static final Set<String> LOADED = new HashSet<>();

    private UnityAds() {
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        post(() -> {
            if (placementId == null || placementId.trim().isEmpty()) {
                if (listener != null) listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "Placement id is empty");
                return;
            }
            synchronized (LOADED) { LOADED.add(placementId); }
            if (listener != null) listener.onUnityAdsAdLoaded(placementId);
        });
    }

    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        if (activity == null || activity.isFinishing()) {
            post(() -> { if (listener != null) listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.INVALID_ARGUMENT, "Activity is not usable"); });
            return;
        }
        boolean ready;
        synchronized (LOADED) { ready = LOADED.remove(placementId); }
        if (!ready) {
            post(() -> { if (listener != null) listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not ready"); });
            return;
        }
        // No ad plays and onUnityAdsShowClick is never called: start and complete are posted at
        // once, while Unity Ads reports completion only after the ad ends.
        post(() -> { if (listener != null) listener.onUnityAdsShowStart(placementId); });
        post(() -> { if (listener != null) listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED); });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
