// Stand-in for Google's User Messaging Platform (UMP) UserMessagingPlatform: one process-wide consent state.
// Ads may not be requested until a consent-info update has run. Outside a regulated region (the default) the
// update finds no consent form and no privacy options required, after which canRequestAds() is true. In a
// regulated region the update requires consent: the consent form (and later the privacy options form) is a
// dialog where the user consents or declines; the answer is kept as consent SDKs publish it, in the app's
// default SharedPreferences as IAB TCF keys (IABTCF_gdprApplies, IABTCF_PurposeConsents), and ads may be
// requested once the user has answered. Callbacks are posted to the main Looper.
// Test hooks: setRegulatedRegion(boolean) places the device in or out of a regulated region;
// ConsentInformation.reset() forgets the update, the answer and the region.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public final class UserMessagingPlatform {
    private static final State STATE = new State();
    private static final int PURPOSES = 11;

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return STATE;
    }

    /** Test hook: whether the device is in a region where consent is required (EEA, UK...). */
    public static void setRegulatedRegion(boolean regulated) {
        STATE.regulated = regulated;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> {
            if (!STATE.updated) listener.onConsentFormDismissed(new FormError(3, "Consent information has not been updated"));
            else if (STATE.regulated && !STATE.answered) showForm(activity, listener);
            else listener.onConsentFormDismissed(null);
        });
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        post(() -> {
            if (STATE.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)
                showForm(activity, listener);
            else listener.onConsentFormDismissed(new FormError(3, "Privacy options form is not required"));
        });
    }

    /** The form: the user consents to the use of their data for ads, or declines; either answer closes it. */
    private static void showForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            listener.onConsentFormDismissed(new FormError(1, "The activity is finishing"));
            return;
        }
        // This stub shows a fixed AlertDialog, while UMP loads and renders the consent form
        // configured for the app from the network.
        new AlertDialog.Builder(activity)
                .setTitle("Your privacy choices")
                .setMessage("We and our partners use data such as device identifiers to personalise and measure ads.")
                .setCancelable(false)
                .setPositiveButton("Consent", (d, w) -> answer(activity, true, listener))
                .setNegativeButton("Do not consent", (d, w) -> answer(activity, false, listener))
                .show();
    }

    private static void answer(Context context, boolean consent, ConsentForm.OnConsentFormDismissedListener listener) {
        STATE.answered = true;
        // Only these two keys are written, unlike a real TCF consent form, which also stores the
        // TC string under IABTCF_TCString among other IABTCF keys.
        PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).edit()
                .putInt("IABTCF_gdprApplies", 1)
                .putString("IABTCF_PurposeConsents", (consent ? "1" : "0").repeat(PURPOSES))
                .apply();
        listener.onConsentFormDismissed(null);
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static final class State implements ConsentInformation {
        volatile boolean updated, regulated, answered;

        @Override
        public boolean canRequestAds() {
            return updated && (!regulated || answered);
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            if (!updated) return PrivacyOptionsRequirementStatus.UNKNOWN;
            return regulated ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                             OnConsentInfoUpdateSuccessListener onSuccess,
                                             OnConsentInfoUpdateFailureListener onFailure) {
            // The activity and parameters are ignored and onFailure is never called, unlike UMP,
            // which fetches consent info over the network and can report failure.
            post(() -> {
                updated = true;
                onSuccess.onConsentInfoUpdateSuccess();
            });
        }

        @Override
        public void reset() {
            updated = false;
            answered = false;
            regulated = false;
        }
    }
}
