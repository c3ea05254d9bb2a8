/*
 * Runs signup for a Google account against the backend in two exchanges. The start exchange posts
 * the Google ID token and either reports an existing user or opens a bottom sheet prefilled from
 * the response. The complete exchange posts the sheet's phone, birthday, country and referral
 * together with device data built on a single worker thread, then sent back from the UI thread.
 * All state lives in fields shared by the click handlers and the response handlers: completing and
 * renewingGrant block new submissions while a request is pending, and two one-shot guards bound
 * the automatic account checks and token renewals. close ends the flow, and the response handlers
 * return early afterwards.
 */
package com.gallafen.hq.ui.account;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.databinding.BottomSheetGoogleProfileBinding;
import com.gallafen.hq.util.BirthdayUtils;
import com.gallafen.hq.util.LoadingDialog;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.onesignal.OneSignal;
import com.techappinnovation.lib.cnst.cnst;
import com.techappinnovation.lib.sec.NativeBridge;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Signup flow for Google accounts: the start/complete exchange with the
 * backend and the profile sheet collecting phone, birthday and referral.
 */
final class GoogleOnboardingFlow {
    /**
     * Outcome sink for the host. onExistingUser and onProfileCompleted both hand back the trimmed
     * Google ID token. onCancelled comes from the back button or a user cancel of the sheet.
     * onError is only raised from start, before the sheet opens; once the sheet is showing,
     * failures are shown inside it instead.
     */
    interface Callback {
        void onExistingUser(@NonNull String idToken);
        /**
         * coins and diamonds come from the wl_bonus and wl_dbonus response fields, clamped so they
         * are never negative.
         */
        void onProfileCompleted(@NonNull String idToken, int coins, int diamonds);
        void onCancelled();
        void onError(@Nullable String message);
    }

    private final AppCompatActivity activity;
    private final Callback callback;
    /**
     * Built from the protocol and domain string resources joined together; requests name only the
     * relative paths start and complete.
     */
    private final GoogleAuthApi api;
    /**
     * Used only to build the device payload, so preference reads and native calls stay off the UI
     * thread; shut down in close.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Set only by close; every entry point and response handler checks it before touching the UI
     * or the callback.
     */
    private boolean closed;
    /**
     * True from the moment validation passes until the complete response or a device error
     * arrives; while set, Complete, Back and the country picker do nothing.
     */
    private boolean completing;
    /**
     * Set whenever the flow itself ends the sheet; the cancel listener reports onCancelled only
     * while this is false.
     */
    private boolean dismissWithoutCancel;
    /**
     * Set when the server reports the signup session expired or invalid; while set, Complete
     * renews the signup token instead of submitting.
     */
    private boolean renewalNeeded;
    /**
     * True while a renewal start request is pending; it blocks Complete, Back and a second
     * renewal.
     */
    private boolean renewingGrant;
    /**
     * One-shot guard: the first network failure or 5xx on complete triggers an account check
     * through a renewal, and a second one shows a plain error.
     */
    private boolean reconciledAmbiguousCompletion;
    /**
     * Counts session-expiry responses since start; only the first one renews and resubmits
     * automatically.
     */
    private int automaticRenewalCount;
    /**
     * Trimmed token kept for every renewal request and handed to the success callbacks.
     */
    private String googleIdToken = "";
    /**
     * Issued by the start response, sent with complete, and replaced by each successful renewal.
     */
    private String signupToken = "";
    /**
     * Null until the backend country matches a known one or the user picks one; while null,
     * Complete opens the picker instead of submitting.
     */
    private PhoneCountryData.Item selectedCountry;
    /**
     * sheet and bind are non-null only while the sheet exists; the dismiss listener and close null
     * them, so helpers check bind before touching views.
     */
    private BottomSheetDialog sheet;
    private BottomSheetGoogleProfileBinding bind;

    GoogleOnboardingFlow(@NonNull AppCompatActivity activity, @NonNull Callback callback) {
        this.activity = activity;
        this.callback = callback;
        this.api = new GoogleAuthApi(activity.getString(R.string.protocol) + activity.getString(R.string.domain));
    }

    /**
     * Resets all per-attempt state so the same object can be started again, shows a loader and
     * posts the token to start. The loader is dismissed first in the response handler, even when
     * the flow was closed meanwhile.
     */
    void start(@Nullable String rawIdToken, @Nullable String referral) {
        // A null, empty or whitespace-only token, or a closed flow, reports failure without
        // sending any request.
        if (closed || rawIdToken == null || rawIdToken.trim().isEmpty()) {
            callback.onError(activity.getString(R.string.av_signup_google_failed));
            return;
        }
        googleIdToken = rawIdToken.trim();
        signupToken = "";
        selectedCountry = null;
        completing = false;
        dismissWithoutCancel = false;
        renewingGrant = false;
        renewalNeeded = false;
        automaticRenewalCount = 0;
        reconciledAmbiguousCompletion = false;

        LoadingDialog.showHorizontal(activity, activity.getString(R.string.av_google_checking));
        try {
            JSONObject body = new JSONObject().put("google_token", googleIdToken);
            api.post("start", body, (status, response, error) -> {
                LoadingDialog.dismiss(activity);
                if (closed) return;
                if (error != null || response == null) {
                    callback.onError(activity.getString(R.string.av_signup_network));
                    return;
                }
                // Routing: success with GOOGLE_EXISTING_USER ends at onExistingUser, and success
                // with GOOGLE_PROFILE_REQUIRED and a valid token opens the sheet. Anything else,
                // including a non-200 status, goes to onError with the server message.
                String code = response.optString("code", "");
                if (status == 200 && response.optBoolean("success", false)
                        && "GOOGLE_EXISTING_USER".equals(code)) {
                    callback.onExistingUser(googleIdToken);
                    return;
                }
                if (status == 200 && response.optBoolean("success", false)
                        && "GOOGLE_PROFILE_REQUIRED".equals(code)) {
                    String token = response.optString("signup_token", "");
                    // A rejected token aborts before any sheet opens and leaves signupToken empty.
                    if (!SignupFlow.validToken(token)) {
                        callback.onError(activity.getString(R.string.av_signup_invalid_response));
                        return;
                    }
                    signupToken = token;
                    // A missing name falls back to "Google User" and the other fields to empty
                    // strings, which the sheet treats as not yet known.
                    showProfileSheet(
                            response.optString("name", "Google User"),
                            response.optString("email", ""),
                            response.optString("avatar", ""),
                            response.optString("phone", ""),
                            response.optString("country_code", ""),
                            response.optString("date_of_birth", ""),
                            referral);
                    return;
                }
                callback.onError(serverMessage(response, activity.getString(R.string.av_signup_google_failed)));
            });
        } catch (Exception e) {
            // Covers a synchronous failure while building or posting the body, clearing the loader
            // that the response handler would otherwise dismiss.
            LoadingDialog.dismiss(activity);
            callback.onError(activity.getString(R.string.av_signup_google_failed));
        }
    }

    /**
     * Builds a fresh binding and dialog on each call. The locks computed here, existingDob and
     * phoneAlreadySaved, are captured by the listeners, so they hold for the whole life of the
     * sheet.
     */
    private void showProfileSheet(String name, String email, String avatar,
                                  String existingPhone, String existingCountryCode,
                                  String existingDateOfBirth,
                                  String initialReferral) {
        if (closed) return;
        bind = BottomSheetGoogleProfileBinding.inflate(activity.getLayoutInflater());
        sheet = new BottomSheetDialog(activity);
        sheet.setContentView(bind.getRoot());
        // Tapping outside no longer cancels the sheet; the back key and swipe still can, unless
        // setCompleteButton has made it non-cancelable.
        sheet.setCanceledOnTouchOutside(false);

        bind.tvGoogleName.setText(name == null || name.trim().isEmpty() ? "Google User" : name.trim());
        // The email is shown as read-only context and is not sent to the backend.
        bind.tvGoogleEmail.setText(email == null ? "" : email.trim());
        // The avatar is only loaded for a non-blank URL; the user icon is shown while it loads and
        // when loading fails.
        if (avatar != null && !avatar.trim().isEmpty()) {
            Glide.with(activity)
                    .load(avatar.trim())
                    .placeholder(R.drawable.ic_user)
                    .error(R.drawable.ic_user)
                    .into(bind.ivGoogleAvatar);
        }

        // Prefer the explicit referral; otherwise fall back to a valid stored one.
        String referral = cleanReferral(initialReferral);
        // Each candidate passes through cleanReferral, so an invalid stored value is never
        // prefilled. For example, an argument of "  " becomes "", so the pending key is read next,
        // then the cnst.from_ref key; if all of them fail, the field stays empty.
        if (referral.isEmpty()) {
            SharedPreferences prefs = App.getPrefs().getSharedPref();
            referral = cleanReferral(prefs.getString("gallafen_pending_referral", ""));
            // cnst.from_ref holds a preference key name that may be null; the lookup is skipped in
            // that case.
            if (referral.isEmpty() && cnst.from_ref != null) {
                referral = cleanReferral(prefs.getString(cnst.from_ref, ""));
            }
        }
        bind.etGoogleReferral.setText(referral);

        // A valid birthday already known to the backend cannot be edited.
        String dob = existingDateOfBirth == null ? "" : existingDateOfBirth.trim();
        // An empty or invalid date, for example "", leaves the field editable; a valid one
        // disables it.
        boolean existingDob = BirthdayUtils.isValid(dob);
        bind.etGoogleDateOfBirth.setText(dob);
        bind.etGoogleDateOfBirth.setEnabled(!existingDob);
        // Full opacity and the primary text colour keep a disabled field as readable as an
        // editable one.
        bind.etGoogleDateOfBirth.setAlpha(1f);
        bind.etGoogleDateOfBirth.setTextColor(ContextCompat.getColor(activity, R.color.text_primary));
        // The picker starts from the field's current text and writes the chosen date back into it;
        // when the birthday is locked, the click does nothing.
        bind.etGoogleDateOfBirth.setOnClickListener(v -> {
            if (existingDob) return;
            BirthdayUtils.pick(activity, text(bind.etGoogleDateOfBirth), selected -> bind.etGoogleDateOfBirth.setText(selected));
        });

        // An empty or unmatched code leaves selectedCountry at the null that start set, so the
        // user must pick a country before submitting.
        PhoneCountryData.Item existingCountry = PhoneCountryData.findByIso(existingCountryCode);
        if (existingCountry != null) {
            selectedCountry = existingCountry;
            bind.tvGoogleCountryCode.setText(selectedCountry.compactLabel());
            bind.tvGoogleCountryName.setText(activity.getString(R.string.av_signup_phone_country_selected, selectedCountry.name));
        }
        // A phone already returned by the backend is locked.
        boolean phoneAlreadySaved = existingPhone != null && !existingPhone.trim().isEmpty();
        if (phoneAlreadySaved) {
            bind.etGooglePhone.setText(existingPhone.trim());
            bind.etGooglePhone.setEnabled(false);
            bind.etGooglePhone.setAlpha(1f);
            bind.etGooglePhone.setTextColor(ContextCompat.getColor(activity, R.color.text_primary));
            if (existingCountry != null) {
                // An unknown country may remain editable; a known phone plus
                // country is immutable.
                bind.cardGoogleCountryCode.setEnabled(false);
                bind.cardGoogleCountryCode.setAlpha(1f);
            }
        }
        // Clicks are ignored whenever a phone was saved, even when the card stays enabled because
        // the country was unknown. In that case the picker opens only through Complete, because
        // selectedCountry is null.
        bind.cardGoogleCountryCode.setOnClickListener(v -> {
            if (!phoneAlreadySaved) chooseCountry();
        });
        bind.btnGoogleComplete.setOnClickListener(v -> completeProfile());
        // Ignored while a request is pending. It flags the dismissal as the flow's own and reports
        // onCancelled directly.
        bind.btnGoogleBack.setOnClickListener(v -> {
            if (completing || renewingGrant) return;
            dismissWithoutCancel = true;
            if (sheet != null) sheet.dismiss();
            callback.onCancelled();
        });

        // Runs once the sheet's container view exists. For example, a display 2400 px tall gives a
        // sheet of 2136 px, opened straight into the expanded state.
        sheet.setOnShowListener(d -> {
            View bottomSheet = sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet == null) return;
            BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            ViewGroup.LayoutParams params = bottomSheet.getLayoutParams();
            // The sheet takes most, but not all, of the screen height.
            params.height = (int) (height * 0.89f);
            bottomSheet.setLayoutParams(params);
            behavior.setSkipCollapsed(true);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        // Fires only for user cancels, such as the back key or a swipe; it is skipped after the
        // flow's own dismissals and after close.
        sheet.setOnCancelListener(d -> {
            if (!dismissWithoutCancel && !closed) callback.onCancelled();
        });
        // Runs on every dismissal, so later handlers see bind as null and skip their view updates.
        sheet.setOnDismissListener(d -> {
            bind = null;
            sheet = null;
        });
        sheet.show();
    }

    /**
     * Checks run in order: the state flags, a pending renewal, the country, the phone, the
     * birthday and the referral. Each failure sets that field's error, focuses it and returns
     * without a request; each pass clears the previous error. Only then are the button and the
     * sheet locked and the body built on the worker.
     */
    private void completeProfile() {
        if (closed || completing || renewingGrant || bind == null) return;
        // With a renewal pending, the button, now labelled for refreshing, runs a manual renewal
        // without resubmitting; the user presses it again afterwards.
        if (renewalNeeded) {
            renewGoogleGrant(false);
            return;
        }
        if (selectedCountry == null) {
            chooseCountry();
            return;
        }
        String phone = text(bind.etGooglePhone);
        if (!SignupFlow.validPhone(selectedCountry.iso, selectedCountry.dialCode, phone)) {
            bind.googlePhoneLayout.setError(activity.getString(R.string.av_signup_phone_error));
            bind.etGooglePhone.requestFocus();
            return;
        }
        bind.googlePhoneLayout.setError(null);
        String dateOfBirth = text(bind.etGoogleDateOfBirth).trim();
        if (!SignupFlow.validDateOfBirth(dateOfBirth)) {
            bind.googleBirthdayLayout.setError(activity.getString(R.string.av_signup_birthday_error));
            bind.etGoogleDateOfBirth.requestFocus();
            return;
        }
        bind.googleBirthdayLayout.setError(null);
        String referral = text(bind.etGoogleReferral).trim();
        if (!SignupFlow.validReferral(referral)) {
            bind.googleReferralLayout.setError(activity.getString(R.string.av_signup_referral_format));
            bind.etGoogleReferral.requestFocus();
            return;
        }
        bind.googleReferralLayout.setError(null);
        // Set only after every check has passed, so a validation failure leaves the form usable.
        completing = true;
        showSheetError("");
        setCompleteButton(false, activity.getString(R.string.av_google_creating));

        // Values are captured on the UI thread so that the worker never reads views, which may be
        // gone by the time it runs.
        String fullPhone = SignupFlow.fullPhone(selectedCountry.iso, selectedCountry.dialCode, phone);
        String country = selectedCountry.iso;
        String finalReferral = referral;
        // The worker only builds the body; sending happens back on the UI thread. LinkageError is
        // caught as well, so a failing native call restores the button instead of killing the
        // task.
        worker.execute(() -> {
            try {
                JSONObject body = deviceInput();
                body.put("signup_token", signupToken)
                        .put("phone", fullPhone)
                        .put("date_of_birth", dateOfBirth)
                        .put("country_code", country)
                        .put("referral_code", finalReferral);
                activity.runOnUiThread(() -> sendComplete(body));
            } catch (Exception | LinkageError e) {
                // Undoes the submit state so the user can retry.
                activity.runOnUiThread(() -> {
                    completing = false;
                    setCompleteButton(true, activity.getString(R.string.av_google_continue));
                    showSheetError(activity.getString(R.string.av_signup_device_error));
                });
            }
        });
    }

    private void sendComplete(JSONObject body) {
        if (closed) return;
        // Handled in order: transport failure, success, 409 with GOOGLE_ACCOUNT_EXISTS, the first
        // 5xx, field codes, session expiry, then the generic message.
        api.post("complete", body, (status, response, error) -> {
            if (closed) return;
            if (error != null || response == null) {
                // On the reconciliation path, the renewal start call decides the outcome.
                // GOOGLE_EXISTING_USER means the profile was saved and leads to onExistingUser;
                // GOOGLE_PROFILE_REQUIRED gives a fresh token and asks the user to confirm the
                // retry.
                completing = false;
                setCompleteButton(true, activity.getString(R.string.av_google_continue));
                // The server may have committed the profile; check the account
                // once before reporting a network error.
                if (!reconciledAmbiguousCompletion) {
                    reconciledAmbiguousCompletion = true;
                    showSheetError(activity.getString(R.string.av_google_checking_account));
                    renewGoogleGrant(false);
                } else {
                    showSheetError(activity.getString(R.string.av_signup_network));
                }
                return;
            }
            String code = response.optString("code", "");
            if ((status == 200 || status == 201)
                    && response.optBoolean("success", false)
                    && ("GOOGLE_ACCOUNT_CREATED".equals(code)
                    || "GOOGLE_PROFILE_UPDATED".equals(code))) {
                // A negative or missing bonus becomes 0; for example, a wl_bonus of -5 gives 0
                // coins.
                int coins = Math.max(0, response.optInt("wl_bonus", 0));
                int diamonds = Math.max(0, response.optInt("wl_dbonus", 0));
                // Stored referrals are cleared only on success, so a failed attempt keeps them for
                // the next sheet.
                clearPendingReferral();
                dismissWithoutCancel = true;
                if (sheet != null) sheet.dismiss();
                completing = false;
                callback.onProfileCompleted(googleIdToken, coins, diamonds);
                return;
            }
            // Only this status and code pair takes the existing-user path; other 409 responses
            // fall through to the field and generic handling.
            if (status == 409 && "GOOGLE_ACCOUNT_EXISTS".equals(code)) {
                // The account already exists: continue through the existing-user path.
                dismissWithoutCancel = true;
                if (sheet != null) sheet.dismiss();
                completing = false;
                callback.onExistingUser(googleIdToken);
                return;
            }
            completing = false;
            setCompleteButton(true, activity.getString(R.string.av_google_continue));
            // On the first server error, check the account once before asking
            // the user to retry.
            if (status >= 500 && !reconciledAmbiguousCompletion) {
                reconciledAmbiguousCompletion = true;
                showSheetError(activity.getString(R.string.av_google_checking_account));
                renewGoogleGrant(false);
                return;
            }
            // The field-error paths need live views; if the sheet is already gone, the response is
            // dropped.
            if (bind == null) return;
            if ("PHONE_REGISTERED".equals(code)) {
                bind.googlePhoneLayout.setError(activity.getString(R.string.av_signup_phone_registered));
                bind.etGooglePhone.requestFocus();
                return;
            }
            if ("INVALID_REFERRAL".equals(code)) {
                bind.googleReferralLayout.setError(activity.getString(R.string.av_signup_referral_error));
                bind.etGoogleReferral.requestFocus();
                return;
            }
            if ("GOOGLE_SIGNUP_SESSION_EXPIRED".equals(code)
                    || "GOOGLE_SIGNUP_SESSION_INVALID".equals(code)) {
                // Renew the signup token and retry automatically once; after
                // that the user has to refresh manually.
                renewalNeeded = true;
                // The post-increment makes the first expiry see 0 and renew with resubmission, so
                // no extra tap is needed. Any later expiry sees 1 or more and asks for a manual
                // refresh; only start resets the counter.
                if (automaticRenewalCount++ == 0) {
                    renewGoogleGrant(true);
                } else {
                    showSheetError(activity.getString(R.string.av_google_session_expired_retry));
                    setCompleteButton(true, activity.getString(R.string.av_google_refresh_session));
                }
                return;
            }
            // The server message is used when present, with any error reference appended.
            showSheetError(serverMessage(response, activity.getString(R.string.av_google_profile_error)));
        });
    }

    /**
     * Reruns start with the stored Google token, either to get a fresh signup token or to learn
     * that the account now exists. The argument decides whether a successful renewal resubmits the
     * form. It does nothing when the flow is closed, the sheet is gone, a renewal is already
     * running or the token is empty.
     */
    private void renewGoogleGrant(boolean resumeCompletionAfterSuccess) {
        if (closed || renewingGrant || bind == null || googleIdToken.isEmpty()) return;
        renewingGrant = true;
        setCompleteButton(false, activity.getString(R.string.av_google_refreshing));
        showSheetError(activity.getString(R.string.av_google_refreshing));
        try {
            JSONObject body = new JSONObject().put("google_token", googleIdToken);
            api.post("start", body, (status, response, error) -> {
                // Cleared before any other check so that completeProfile, which refuses while this
                // is set, can run from the resume branch below.
                renewingGrant = false;
                if (closed || bind == null) return;
                if (error != null || response == null) {
                    showSheetError(activity.getString(R.string.av_google_reconnect_error));
                    setCompleteButton(true, activity.getString(R.string.av_google_refresh_session));
                    return;
                }
                String code = response.optString("code", "");
                if (status == 200 && response.optBoolean("success", false)
                        && "GOOGLE_EXISTING_USER".equals(code)) {
                    dismissWithoutCancel = true;
                    if (sheet != null) sheet.dismiss();
                    callback.onExistingUser(googleIdToken);
                    return;
                }
                if (status == 200 && response.optBoolean("success", false)
                        && "GOOGLE_PROFILE_REQUIRED".equals(code)) {
                    String token = response.optString("signup_token", "");
                    // An invalid token in a GOOGLE_PROFILE_REQUIRED response falls through to the
                    // error below and leaves renewalNeeded unchanged.
                    if (SignupFlow.validToken(token)) {
                        signupToken = token;
                        renewalNeeded = false;
                        // When resuming, the error is cleared and completeProfile revalidates the
                        // current field values; otherwise the user is asked to confirm and press
                        // again.
                        showSheetError(resumeCompletionAfterSuccess
                                ? "" : activity.getString(R.string.av_google_confirm_retry));
                        setCompleteButton(true, activity.getString(R.string.av_google_continue));
                        if (resumeCompletionAfterSuccess) completeProfile();
                        return;
                    }
                }
                // The INVALID_GOOGLE_TOKEN code gets the choose-again prompt instead of the server
                // message.
                showSheetError("INVALID_GOOGLE_TOKEN".equals(code)
                        ? activity.getString(R.string.av_google_choose_again)
                        : serverMessage(response, activity.getString(R.string.av_google_reconnect_error)));
                setCompleteButton(true, activity.getString(R.string.av_google_refresh_session));
            });
        } catch (Exception e) {
            // Covers a synchronous failure while building or posting the body; it leaves the
            // button set to refresh again.
            renewingGrant = false;
            showSheetError(activity.getString(R.string.av_google_reconnect_error));
            setCompleteButton(true, activity.getString(R.string.av_google_refresh_session));
        }
    }

    /**
     * Runs on the worker. The device id comes from the "sdv" preference, or from the native calls,
     * which are validated and then cached there. Any unusable identity or signal throws
     * IllegalStateException, which completeProfile turns into the device error.
     */
    private JSONObject deviceInput() throws Exception {
        SharedPreferences prefs = App.getPrefs().getSharedPref();
        String deviceId = prefs.getString("sdv", null);
        if (deviceId == null || deviceId.trim().isEmpty()) {
            // MediaDRM id first, Android id as fallback; the result is cached.
            deviceId = NativeBridge.nativeGetMediaDrmId();
            if (deviceId == null || deviceId.trim().isEmpty()) {
                deviceId = NativeBridge.nativeGetAndroidId();
            }
            // Values over 150 characters are rejected rather than truncated; nothing is cached, so
            // the next attempt reads the native values again.
            if (deviceId == null || deviceId.trim().isEmpty() || deviceId.length() > 150) {
                throw new IllegalStateException("Device identity unavailable");
            }
            prefs.edit().putString("sdv", deviceId).apply();
        }
        // A cached emulator flag is reused; otherwise it is read from native code.
        int vpn = NativeBridge.nativeIsVpnActive();
        // This method never writes "em"; it only reuses the value when the key already exists.
        int emulator = prefs.contains("em")
                ? prefs.getInt("em", 0)
                : NativeBridge.nativeIsEmulator();
        if ((vpn != 0 && vpn != 1) || (emulator != 0 && emulator != 1)) {
            throw new IllegalStateException("Device signals unavailable");
        }
        JSONObject body = new JSONObject()
                .put("device_id", deviceId)
                .put("app_version", "1.0")
                .put("version_code", 1)
                .put("vpn", vpn)
                .put("emulator", emulator)
                .put("brand", Build.BRAND)
                .put("model", Build.MODEL)
                .put("language", App.getSavedAppLanguage(activity));
        // When a key name is non-null, the field is always sent, with "" if nothing is stored
        // under it.
        if (cnst.utm_source != null) body.put("utm_source", prefs.getString(cnst.utm_source, "") );
        if (cnst.utm_medium != null) body.put("utm_medium", prefs.getString(cnst.utm_medium, "") );
        // The push token is optional; any SDK failure is ignored.
        try {
            String pushToken = OneSignal.getUser().getPushSubscription().getId();
            if (pushToken != null && !pushToken.trim().isEmpty()) {
                body.put("push_token", pushToken.trim());
            }
        } catch (Exception | LinkageError ignored) {
        }
        return body;
    }

    /**
     * Lists every country, preselects the current one by ISO code, and opens a single-choice
     * dialog. A pick updates selectedCountry and both labels, clears the phone error and focuses
     * the phone. Cancel leaves the selection unchanged.
     */
    private void chooseCountry() {
        if (closed || bind == null || completing) return;
        List<PhoneCountryData.Item> countries = PhoneCountryData.all();
        String[] labels = new String[countries.size()];
        // Stays -1, meaning no row is preselected, when no country is selected or its ISO code is
        // not in the list.
        int checked = -1;
        for (int i = 0; i < countries.size(); i++) {
            labels[i] = countries.get(i).pickerLabel();
            if (selectedCountry != null && countries.get(i).iso.equals(selectedCountry.iso)) {
                checked = i;
            }
        }
        // Restyles each single-choice row using sizes converted through dp.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                activity, android.R.layout.simple_list_item_single_choice, labels) {
            @NonNull
            @Override public View getView(int position, View convertView, @NonNull ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextColor(ContextCompat.getColor(activity, R.color.text_primary));
                view.setTextSize(17f);
                view.setGravity(Gravity.CENTER_VERTICAL);
                view.setMinHeight(dp(56));
                view.setPadding(dp(16), 0, dp(16), 0);
                return view;
            }
        };
        TextView title = new TextView(activity);
        title.setText(R.string.av_signup_country_code_title);
        title.setTextColor(ContextCompat.getColor(activity, R.color.text_primary));
        title.setTextSize(20f);
        title.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        title.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        title.setPadding(dp(24), dp(22), dp(24), dp(14));
        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.GallafenSignupCountryDialog)
                .setCustomTitle(title)
                .setSingleChoiceItems(adapter, checked, (d, which) -> {
                    // The selection is stored even when the sheet was dismissed while the dialog
                    // was open; bind is checked before labels are updated.
                    selectedCountry = countries.get(which);
                    if (bind != null) {
                        bind.tvGoogleCountryCode.setText(selectedCountry.compactLabel());
                        bind.tvGoogleCountryName.setText(activity.getString(
                                R.string.av_signup_phone_country_selected, selectedCountry.name));
                        bind.googlePhoneLayout.setError(null);
                        bind.etGooglePhone.requestFocus();
                    }
                    d.dismiss();
                })
                .setNegativeButton(R.string.av_signup_cancel, null)
                .create();
        // AlertDialog creates its buttons and list view only when shown, so they are styled here.
        dialog.setOnShowListener(d -> {
            if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(activity, R.color.google_focus_stroke));
            }
            if (dialog.getListView() != null) dialog.getListView().setDividerHeight(0);
        });
        dialog.show();
    }

    /**
     * Every submit or renewal calls this with false, and each of their end paths calls it with
     * true, so the sheet is cancelable exactly while the button is enabled.
     */
    private void setCompleteButton(boolean enabled, String label) {
        if (bind == null) return;
        bind.btnGoogleComplete.setEnabled(enabled);
        // The button stays fully opaque; its state is shown by the label.
        bind.btnGoogleComplete.setAlpha(1f);
        bind.btnGoogleComplete.setText(label);
        // The sheet cannot be cancelled while a request is in flight.
        if (sheet != null) sheet.setCancelable(enabled);
    }

    /**
     * Null or blank text hides the error view; other text is shown trimmed.
     */
    private void showSheetError(@Nullable String text) {
        if (bind == null) return;
        if (text == null || text.trim().isEmpty()) {
            bind.tvGoogleError.setText("");
            bind.tvGoogleError.setVisibility(View.GONE);
        } else {
            bind.tvGoogleError.setText(text.trim());
            bind.tvGoogleError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the pending referral key, and the cnst.from_ref key only when that name is non-null,
     * in a single edit.
     */
    private void clearPendingReferral() {
        SharedPreferences prefs = App.getPrefs().getSharedPref();
        SharedPreferences.Editor editor = prefs.edit()
                .remove("gallafen_pending_referral");
        if (cnst.from_ref != null) editor.remove(cnst.from_ref);
        editor.apply();
    }

    /**
     * Returns the trimmed value, or "" when it is null or invalid, so callers treat "" as no
     * referral.
     */
    private static String cleanReferral(@Nullable String raw) {
        if (raw == null) return "";
        String value = raw.trim();
        return SignupFlow.validReferral(value) ? value : "";
    }

    /**
     * Returns the untrimmed text, or "" when the view has none.
     */
    private static String text(TextView view) {
        return view.getText() == null ? "" : view.getText().toString();
    }

    /**
     * Examples: an empty message with reference "A1" gives the fallback plus a new line and "Ref:
     * A1"; "Phone blocked" with no reference gives "Phone blocked"; with neither, the fallback is
     * returned.
     */
    private String serverMessage(@Nullable JSONObject response, String fallback) {
        if (response == null) return fallback;
        String message = response.optString("message", "").trim();
        String reference = response.optString("error_reference", "").trim();
        if (!reference.isEmpty()) {
            message = (message.isEmpty() ? fallback : message) + "\nRef: " + reference;
        }
        return message.isEmpty() ? fallback : message;
    }

    /**
     * Rounds to the nearest pixel; for example, at density 2.75, dp(56) gives 154.
     */
    private int dp(int value) {
        float density = activity.getResources().getDisplayMetrics().density;
        return Math.round(value * density);
    }

    /**
     * Sets closed and dismissWithoutCancel before dismissing, so the sheet's listeners do not
     * report onCancelled and pending handlers return early. shutdownNow interrupts a payload build
     * that is still running.
     */
    void close() {
        closed = true;
        dismissWithoutCancel = true;
        LoadingDialog.dismiss(activity);
        if (sheet != null) sheet.dismiss();
        api.close();
        worker.shutdownNow();
        bind = null;
        sheet = null;
    }
}
