/*
 * Runs the user-consent flow and starts the Mobile Ads SDK only once consent information allows ad
 * requests. gatherConsent refreshes consent info and shows the form if required.
 * resolveConsentFlow then marks the flow done and calls the queued listeners and the completion
 * callback on the UI thread. listenerLock guards the running and resolved flags and the pending
 * list, so a listener added before resolution is queued and one added after is called at once. The
 * SDK start is tried after each step of the flow and of the privacy options form, and an atomic
 * flag lets it begin only once.
 */
package com.gallafen.hq.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Central UMP consent gate.
 *
 * Google Mobile Ads is initialized only after UMP confirms ad requests are allowed.
 */
public final class AdsConsentManager {
    private static final String TAG = "GallafenAdsConsent";
    /**
     * The field is volatile so that the unlocked first check in getInstance sees a fully built
     * instance when it is created on another thread.
     */
    private static volatile AdsConsentManager instance;

    public interface ConsentResolvedListener {
        void onResolved(boolean canRequestAds);
    }

    private final ConsentInformation consentInformation;
    private final AtomicBoolean mobileAdsInitialized = new AtomicBoolean(false);
    private final Object listenerLock = new Object();
    private final List<ConsentResolvedListener> pendingListeners = new ArrayList<>();
    /**
     * Both flags are read and written only under listenerLock. The resolved flag is cleared when a
     * new flow starts, so listeners added during a rerun wait for that run's result.
     */
    private boolean consentFlowResolved = false;
    private boolean consentFlowRunning = false;

    private AdsConsentManager(@NonNull Context context) {
        // Only the application context is passed on, so building the singleton from an activity
        // does not tie it to that activity.
        consentInformation = UserMessagingPlatform.getConsentInformation(context.getApplicationContext());
    }

    @NonNull
    public static AdsConsentManager getInstance(@NonNull Context context) {
        if (instance == null) {
            synchronized (AdsConsentManager.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance. The first caller's context is the one used.
                if (instance == null) {
                    instance = new AdsConsentManager(context);
                }
            }
        }
        return instance;
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    public boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    public void addConsentResolvedListener(@NonNull ConsentResolvedListener listener) {
        boolean resolved;
        boolean canRequestAds;
        synchronized (listenerLock) {
            resolved = consentFlowResolved;
            // The flag and canRequestAds are read together under the lock. The listener is called
            // after the lock is released, on the caller's thread, so a slow listener does not
            // block other threads waiting on the lock.
            canRequestAds = consentInformation.canRequestAds();
            if (!resolved) pendingListeners.add(listener);
        }
        if (resolved) listener.onResolved(canRequestAds);
    }

    public void gatherConsent(@NonNull Activity activity, @Nullable Runnable onComplete) {
        // A finishing or destroyed activity cannot show a form, so the flow is skipped and only
        // onComplete runs, posted to the UI thread. The flags and the queued listeners are left
        // untouched.
        if (activity.isFinishing() || activity.isDestroyed()) {
            runCompletion(activity, onComplete);
            return;
        }

        synchronized (listenerLock) {
            // A second call while a flow is running does not start another. Its onComplete is
            // wrapped as a listener that ignores the result and runs when the current flow
            // resolves.
            if (consentFlowRunning) {
                if (onComplete != null) pendingListeners.add(canRequestAds -> onComplete.run());
                return;
            }
            consentFlowRunning = true;
            consentFlowResolved = false;
        }

        ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(
                activity,
                parameters,
                () -> {
                    // A previous consent session may already allow ads, so initialize before opening forms.
                    initializeGoogleMobileAdsIfAllowed(activity.getApplicationContext());
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                            activity,
                            formError -> {
                                // Whether the form showed, was not needed or failed, the SDK start
                                // is tried again, because the form may have changed canRequestAds.
                                // The flow is then resolved so that queued listeners are released.
                                if (formError != null) logFormError("Consent form", formError);
                                initializeGoogleMobileAdsIfAllowed(activity.getApplicationContext());
                                resolveConsentFlow(activity, onComplete);
                            }
                    );
                },
                updateError -> {
                    // A failed update still resolves the flow, so queued listeners and onComplete
                    // run instead of waiting.
                    if (updateError != null) logFormError("Consent update", updateError);
                    initializeGoogleMobileAdsIfAllowed(activity.getApplicationContext());
                    resolveConsentFlow(activity, onComplete);
                }
        );
    }

    public void showPrivacyOptionsForm(@NonNull Activity activity, @Nullable Runnable onComplete) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            runCompletion(activity, onComplete);
            return;
        }
        // Unlike gatherConsent, this path leaves the flags and pending listeners alone. It only
        // tries the SDK start again and runs onComplete.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, formError -> {
            if (formError != null) logFormError("Privacy options", formError);
            initializeGoogleMobileAdsIfAllowed(activity.getApplicationContext());
            runCompletion(activity, onComplete);
        });
    }

    public void initializeGoogleMobileAdsIfAllowed(@NonNull Context context) {
        if (!consentInformation.canRequestAds()) {
            Log.d(TAG, "Ads remain gated: UMP canRequestAds() is false");
            return;
        }
        // compareAndSet lets exactly one caller through. Later calls return here, even while the
        // first start is still in progress.
        if (!mobileAdsInitialized.compareAndSet(false, true)) return;
        try {
            MobileAds.initialize(context.getApplicationContext(), initializationStatus -> {
                Log.d(TAG, "Google Mobile Ads initialized after UMP gate");
                logMediationAdapterStatus(initializationStatus);
            });
        } catch (Exception e) {
            // Clearing the flag after a thrown exception lets a later call try initialization
            // again.
            mobileAdsInitialized.set(false);
            Log.e(TAG, "Google Mobile Ads initialization failed", e);
        }
    }

    private void logMediationAdapterStatus(@Nullable InitializationStatus initializationStatus) {
        if (initializationStatus == null || initializationStatus.getAdapterStatusMap() == null) {
            Log.w("GallafenMediation", "No adapter initialization status was returned");
            return;
        }

        for (Map.Entry<String, AdapterStatus> entry : initializationStatus.getAdapterStatusMap().entrySet()) {
            String className = entry.getKey();
            AdapterStatus status = entry.getValue();
            if (className == null || status == null) continue;

            String normalizedName = className.toLowerCase(Locale.US);
            // Names are lowercased with a fixed locale so the substring checks do not depend on
            // the device language. Adapters matching neither substring are skipped.
            if (!normalizedName.contains("applovin") && !normalizedName.contains("unity")) continue;

            Log.i(
                    "GallafenMediation",
                    className
                            + " | state="
                            + status.getInitializationState()
                            + " | latencyMs="
                            + status.getLatency()
                            + " | "
                            + status.getDescription()
            );
        }
    }

    private void resolveConsentFlow(@NonNull Activity activity, @Nullable Runnable onComplete) {
        // canRequestAds is read once, before taking the lock, so every listener in this batch gets
        // the same value.
        boolean canRequestAds = consentInformation.canRequestAds();
        List<ConsentResolvedListener> listenersToResolve;
        synchronized (listenerLock) {
            consentFlowRunning = false;
            consentFlowResolved = true;
            // The queue is copied and cleared under the lock, and the callbacks then run without
            // holding it. Listeners added after this point take the immediate path in
            // addConsentResolvedListener, since the resolved flag is already set.
            listenersToResolve = new ArrayList<>(pendingListeners);
            pendingListeners.clear();
        }
        activity.runOnUiThread(() -> {
            for (ConsentResolvedListener listener : listenersToResolve) {
                try {
                    // Each listener call is wrapped so that one that throws does not stop the rest
                    // or the completion callback.
                    listener.onResolved(canRequestAds);
                } catch (Exception e) {
                    Log.e(TAG, "Consent listener failed", e);
                }
            }
            if (onComplete != null) onComplete.run();
        });
    }

    private void runCompletion(@NonNull Activity activity, @Nullable Runnable onComplete) {
        if (onComplete == null) return;
        // runOnUiThread runs the callback at once when the caller is already on the UI thread;
        // otherwise it posts it there.
        activity.runOnUiThread(onComplete);
    }

    private void logFormError(@NonNull String stage, @NonNull FormError error) {
        Log.w(TAG, stage + " error " + error.getErrorCode() + ": " + error.getMessage());
    }
}
