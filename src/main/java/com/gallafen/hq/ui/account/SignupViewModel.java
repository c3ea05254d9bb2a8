/*
 * Runs the account signup screen and keeps its state across configuration changes, exposing each
 * change as an immutable UiState snapshot through LiveData. The email path goes sendOtp, then
 * verifyOtp, then complete, which gathers device signals on a worker thread, posts the create
 * request back on the main thread, and finally signs in through existingLogin. The Google path
 * goes beginGoogle, then googleLegacyLogin, which reuses existingLogin, or ends through
 * cancelGoogle, recoverGoogleUiIfNeeded or googleOnboardingFailed. The flags busy, needsLogin,
 * loggedIn and closed, plus the operation string, gate every entry point, and apiError maps server
 * codes to messages and timers.
 */
package com.gallafen.hq.ui.account;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.onesignal.OneSignal;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.cnst.cnst;
import com.techappinnovation.lib.listener.onServerResponse;
import com.techappinnovation.lib.req.call.DefResponse;
import com.techappinnovation.lib.sec.NativeBridge;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Holds the signup state (email OTP, verification grant, form drafts) across the
 * Activity/Fragment lifecycle and publishes it as {@link UiState}.
 */
public class SignupViewModel extends AndroidViewModel {
    /**
     * Preferences key for a referral code kept between launches; the constructor reads it back,
     * applyReferralCandidate writes it, and it is removed only after a confirmed sign-in.
     */
    public static final String PREF_PENDING_REFERRAL = "gallafen_pending_referral";

    /**
     * Holds the email, the OTP challenge, the verification grant and the cooldown timers; UiState
     * reads all of its countdowns from it.
     */
    @NonNull private final SignupFlow flow = new SignupFlow();
    @NonNull private final MutableLiveData<UiState> state = new MutableLiveData<>();
    /**
     * Lets complete hand the create request from the worker thread back to the main thread;
     * onCleared drops anything still queued here.
     */
    @NonNull private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so the device-signal reads for overlapping complete calls run one at a
     * time; busy already blocks a second call from starting.
     */
    @NonNull private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private SignupApi api;
    /**
     * True while a request or the Google sheet is in flight; most entry points return at once
     * while it is set.
     */
    private boolean busy;
    /**
     * Set once an account exists but must be signed into; it blocks resending, completing and
     * editing, and it selects the created-then-sign-in failure text.
     */
    private boolean needsLogin;
    private boolean loggedIn;
    private boolean error;
    /**
     * Set first in onCleared; publish and the late callbacks check it, so nothing emits after the
     * ViewModel is cleared.
     */
    private boolean closed;
    /**
     * Empty when idle, otherwise one of send, verify, complete, google or login; the Google
     * handlers act only when it matches.
     */
    @NonNull private String operation = "";
    @NonNull private String message = "";
    /**
     * The user id stored after a successful sign-in, handed out once by consumeSignedInUid.
     */
    @NonNull private String signedInUid = "";
    @NonNull String draftName = "";
    @NonNull String draftGender = "";
    @NonNull String draftPhone = "";
    @NonNull String draftDateOfBirth = "";
    @NonNull String draftReferral = "";
    @NonNull String country = "";
    @NonNull String countryDialCode = "";

    /**
     * The referral draft comes from PREF_PENDING_REFERRAL, or from the key named by cnst.from_ref
     * when the first is empty and that constant is non-null. An invalid value becomes "". Country
     * starts empty, so complete rejects the form until selectCountry succeeds.
     */
    public SignupViewModel(@NonNull Application application) {
        super(application);
        SharedPreferences prefs = App.getPrefs().getSharedPref();
        country = "";
        countryDialCode = "";
        String pending = prefs.getString(PREF_PENDING_REFERRAL, "");
        if ((pending == null || pending.isEmpty()) && cnst.from_ref != null) {
            pending = prefs.getString(cnst.from_ref, "");
        }
        draftReferral = cleanReferral(pending);
        try {
            // If the protocol-plus-domain base is rejected with IllegalArgumentException, api
            // stays null. sendOtp, verifyOtp and complete then return silently, and the config
            // error is shown instead of the intro.
            api = new SignupApi(application.getString(R.string.protocol)
                    + application.getString(R.string.domain));
            message = text(R.string.av_signup_intro);
        } catch (IllegalArgumentException ignored) {
            error = true;
            message = text(R.string.av_signup_config_error);
        }
        publish();
    }

    @NonNull LiveData<UiState> state() { return state; }
    @NonNull String email() { return flow.currentEmail(); }
    boolean busy() { return busy; }

    /**
     * Returns the uid and then clears it, so a second call returns "" and the sign-in is acted on
     * at most once.
     */
    @MainThread
    @NonNull
    String consumeSignedInUid() {
        String value = signedInUid;
        signedInUid = "";
        return value;
    }

    @NonNull private String text(int resource) { return getApplication().getString(resource); }
    /**
     * Each call builds a fresh snapshot, so countdowns are read again every time.
     * LiveData.setValue must run on the main thread.
     */
    private void publish() { if (!closed) state.setValue(new UiState(this)); }
    private void note(int resource, boolean isError) {
        message = text(resource);
        error = isError;
        publish();
    }

    @MainThread
    void emailChanged(@Nullable String value) {
        // Edits are ignored while busy or once the signup has moved on to sign-in.
        if (busy || needsLogin || loggedIn) return;
        String normalized = SignupFlow.email(value);
        // Re-entering the same normalized address keeps the current challenge. A different address
        // invalidates the flow before the switch, and the intro message replaces any error.
        if (normalized.equals(flow.currentEmail())) return;
        flow.invalidate();
        flow.changeEmail(normalized);
        operation = "";
        error = false;
        message = text(R.string.av_signup_intro);
        publish();
    }

    @MainThread
    void phoneChanged(@Nullable String value) {
        if (busy || needsLogin || loggedIn) return;
        String normalized = value == null ? "" : value;
        // The phone draft is stored as typed, with null turned into "", and no snapshot is
        // published; validation happens only in sendOtp and complete.
        if (normalized.equals(draftPhone)) return;
        draftPhone = normalized;
    }

    @MainThread
    void selectCountry(@Nullable String iso) {
        if (busy || needsLogin || loggedIn) return;
        // An unknown or null ISO code leaves the previous country and dial code in place.
        PhoneCountryData.Item item = PhoneCountryData.findByIso(iso);
        if (item == null) return;
        country = item.iso;
        countryDialCode = item.dialCode;
        publish();
    }

    @Nullable PhoneCountryData.Item selectedPhoneCountry() {
        return PhoneCountryData.findByIso(country);
    }

    @MainThread
    void applyReferralCandidate(@Nullable String value) {
        String cleaned = cleanReferral(value);
        // Unlike the other setters this is not blocked by needsLogin. An invalid candidate returns
        // early without clearing an existing draft. A valid one is also persisted, so it survives
        // a restart.
        if (cleaned.isEmpty() || busy || loggedIn) return;
        draftReferral = cleaned;
        App.getPrefs().setString(PREF_PENDING_REFERRAL, cleaned);
        publish();
    }

    @NonNull private static String cleanReferral(@Nullable String value) {
        if (value == null) return "";
        String cleaned = value.trim();
        // Trims first, so " ABC " is checked and stored as "ABC"; anything that fails the referral
        // check becomes "".
        return SignupFlow.validReferral(cleaned) ? cleaned : "";
    }

    @MainThread
    void tick() {
        // Expiry is checked only while idle, so an in-flight request is not cut off. The publish
        // always runs so the countdowns in UiState refresh even when nothing expired.
        if (!busy && flow.expire(SystemClock.elapsedRealtime())) {
            message = text(R.string.av_signup_expired);
            error = true;
        }
        publish();
    }

    @MainThread
    void sendOtp() {
        long initialMonotonicMs = SystemClock.elapsedRealtime();
        // Every failing condition returns silently with no message, including an active resend
        // cooldown and an email or phone that fails validation.
        if (busy || needsLogin || loggedIn || api == null
                || flow.isVerified(initialMonotonicMs)
                || flow.resendSeconds(initialMonotonicMs) > 0
                || !SignupFlow.validEmail(flow.currentEmail())
                || !SignupFlow.validPhone(country, countryDialCode, draftPhone)) return;
        busy = true;
        operation = "send";
        error = false;
        message = text(R.string.av_signup_sending);
        // Busy is published before the body is built, so a JSON failure goes through
        // finishLocalError, which clears busy again.
        flow.sending(initialMonotonicMs);
        publish();

        final JSONObject body = new JSONObject();
        try {
            body.put("email", flow.currentEmail())
                    .put("phone", SignupFlow.fullPhone(country, countryDialCode, draftPhone))
                    .put("country_code", country);
        } catch (JSONException ignored) {
            finishLocalError();
            return;
        }
        api.post("send-otp", body, (http, response, transportCode) -> {
            // Busy and operation are cleared first, so every branch below, including a transport
            // failure, leaves the screen idle.
            busy = false; operation = "";
            if (transportCode != null) {
                transportError(http, transportCode, false);
                return;
            }
            if (success(http, response, "OTP_SENT", 200)) {
                try {
                    // Any missing or mistyped field throws into the catch below, which reports an
                    // invalid response instead of starting a challenge.
                    flow.sent(response.getString("request_token"),
                            response.getInt("expires_in"),
                            response.getInt("resend_after"),
                            SystemClock.elapsedRealtime());
                    note(R.string.av_signup_sent, false);
                } catch (Exception ignored) {
                    note(R.string.av_signup_invalid_response, true);
                } finally {
                    // Runs whether parsing succeeded or not, so the response object no longer
                    // carries the request token after this callback.
                    response.remove("request_token");
                }
            } else {
                apiError(http, response, "send");
            }
        });
    }

    @MainThread
    void verifyOtp(@Nullable String otp) {
        long initialMonotonicMs = SystemClock.elapsedRealtime();
        // This guard does not check needsLogin or loggedIn; it relies on the flow having a live
        // challenge. The code must be exactly six ASCII digits, so "12345" or "12a456" returns
        // silently.
        if (busy || api == null || !flow.hasChallenge(initialMonotonicMs)
                || flow.actionSeconds(initialMonotonicMs) > 0
                || otp == null || !otp.matches("[0-9]{6}")) return;
        // Here the body is built before busy is set, so a JSON failure never publishes a busy
        // state.
        final JSONObject body = new JSONObject();
        try {
            body.put("email", flow.currentEmail())
                    .put("request_token", flow.requestToken())
                    .put("otp", otp);
        } catch (JSONException ignored) {
            finishLocalError();
            return;
        }
        busy = true; operation = "verify"; message = text(R.string.av_signup_verifying);
        error = false; publish();
        api.post("verify-otp", body, (http, response, transportCode) -> {
            busy = false; operation = "";
            if (transportCode != null) {
                transportError(http, transportCode, false);
                return;
            }
            // Success also needs email_verified to be true; an OTP_VERIFIED-style code without
            // that flag falls through to apiError.
            if (success(http, response, "EMAIL_VERIFIED", 200)
                    && response.optBoolean("email_verified", false)) {
                try {
                    flow.verified(response.getString("signup_token"),
                            response.getInt("signup_expires_in"),
                            SystemClock.elapsedRealtime());
                    note(R.string.av_signup_verified, false);
                } catch (Exception ignored) {
                    note(R.string.av_signup_invalid_response, true);
                } finally {
                    // Removes the signup token from the response object after the flow has taken
                    // it, or after parsing failed.
                    response.remove("signup_token");
                }
            } else {
                apiError(http, response, "verify");
            }
        });
    }

    @MainThread
    void complete(@Nullable String candidatePassword, @Nullable String candidateConfirm) {
        long initialMonotonicMs = SystemClock.elapsedRealtime();
        // Completing needs a grant that is still verified and no action cooldown; otherwise it
        // returns silently.
        if (busy || api == null || needsLogin || loggedIn || !flow.isVerified(initialMonotonicMs)
                || flow.actionSeconds(initialMonotonicMs) > 0) return;
        // Unlike the silent guard above, a failing field is reported with the check-fields error.
        // The country must also be non-empty, so a valid local number alone is not enough.
        if (!SignupFlow.validName(draftName) || !SignupFlow.validGender(draftGender)
                || !SignupFlow.validDateOfBirth(draftDateOfBirth)
                || !SignupFlow.validPhone(country, countryDialCode, draftPhone)
                || !SignupFlow.validPassword(candidatePassword)
                || !candidatePassword.equals(candidateConfirm)
                || !SignupFlow.validReferral(draftReferral)
                || country.isEmpty()) {
            note(R.string.av_signup_check_fields, true);
            return;
        }

        // The values are captured on the main thread before the worker runs, so draft edits made
        // meanwhile cannot change the request.
        final String name = draftName.trim();
        final String gender = draftGender;
        final String email = flow.currentEmail();
        final String phone = SignupFlow.fullPhone(country, countryDialCode, draftPhone);
        final String dateOfBirth = draftDateOfBirth.trim();
        final String referral = draftReferral.trim();
        final String selectedCountry = country;
        final String signupToken = flow.signupToken();
        busy = true; operation = "complete";
        message = text(R.string.av_signup_creating);
        error = false; publish();

        // Device signals are read off the main thread; the request itself is posted back to it.
        worker.execute(() -> {
            // deviceInput can throw for a missing identity or out-of-range signals; the catch
            // below turns that into the device error on the main thread.
            try {
                JSONObject input = deviceInput();
                input.put("name", name).put("gender", gender).put("email", email)
                        .put("phone", phone).put("date_of_birth", dateOfBirth)
                        .put("password", candidatePassword)
                        .put("password_confirmation", candidateConfirm)
                        .put("signup_token", signupToken)
                        .put("country_code", selectedCountry)
                        .put("referral_code", referral);
                main.post(() -> {
                    // The ViewModel may have been cleared while the worker ran; onCleared also
                    // removes pending posts, and this check covers one that was already dequeued.
                    if (closed) return;
                    api.post("complete", input,
                            (http, response, transportCode) -> {
                    // Busy is cleared only on failure branches here. On success it stays set
                    // through the sign-in, and passing true picks av_signup_unknown over the
                    // network text.
                    if (transportCode != null) {
                        busy = false; operation = "";
                        transportError(http, transportCode, true);
                        return;
                    }
                    if (success(http, response, "SIGNUP_CREATED", 201)) {
                        // The account was created, but the server did not confirm this same
                        // verified address. The flow is dropped and the user is told to sign in
                        // instead of being signed in automatically.
                        if (!response.optBoolean("email_verified", false)
                                || !SignupFlow.email(response.optString("email")).equals(email)) {
                            busy = false;
                            needsLogin = true;
                            flow.invalidate();
                            note(R.string.av_signup_created_signin, true);
                            return;
                        }
                        // Negative or missing bonus values become 0; for example, a wl_bonus of -5
                        // gives 0.
                        final int signupBonusTl = Math.max(0,
                                response.optInt("wl_bonus", 0));
                        final int signupBonusDiamond = Math.max(0,
                                response.optInt("wl_dbonus", 0));
                        // Strips token and message from the response before anything else runs, so
                        // sign-in goes only through existingLogin below.
                        response.remove("token");
                        response.remove("message");
                        flow.invalidate();
                        // needsLogin is set before the sign-in, so if existingLogin fails its
                        // messages choose the created-then-sign-in text rather than the Google
                        // failure.
                        needsLogin = true;
                        App.getPrefs().setString("cc", selectedCountry);
                        operation = "login"; message = text(R.string.av_signup_signing_in);
                        publish();
                        existingLogin("E", email, candidatePassword,
                                signupBonusTl, signupBonusDiamond);
                    } else {
                        busy = false; operation = "";
                        apiError(http, response, "complete");
                    }
                });
                });
            } catch (Exception | LinkageError ignored) {
                // Any exception or linkage error while reading the device or building the JSON
                // ends here; the post still checks closed before touching state.
                main.post(() -> {
                    if (!closed) {
                        busy = false;
                        operation = "";
                        note(R.string.av_signup_device_error, true);
                    }
                });
            }
        });
    }

    /**
     * Returns false when another operation or the post-signup state blocks it, so the caller
     * should launch the Google sheet only on true.
     */
    @MainThread
    boolean beginGoogle() {
        if (busy || needsLogin || loggedIn) return false;
        busy = true; operation = "google";
        error = false;
        message = text(R.string.av_signup_google_wait);
        publish();
        return true;
    }

    @MainThread
    void cancelGoogle() {
        // Acts only while the Google sheet is pending; once operation has moved to login, a late
        // cancel is ignored.
        if (!"google".equals(operation)) return;
        busy = false; operation = "";
        note(R.string.av_signup_google_cancelled, false);
    }

    /**
     * Same effect as cancelGoogle, for a UI that comes back with the Google operation still marked
     * pending.
     */
    @MainThread
    void recoverGoogleUiIfNeeded() {
        if (!"google".equals(operation)) return;
        busy = false; operation = "";
        note(R.string.av_signup_google_cancelled, false);
    }

    @MainThread
    void googleLegacyLogin(@Nullable String idToken, int welcomeTlCents,
                           int welcomeDiamonds) {
        // A call arriving outside the Google operation, or a missing token, takes the failure
        // path. That path only clears state when operation is google or login.
        if (!"google".equals(operation) || idToken == null || idToken.isEmpty()) {
            googleOnboardingFailed();
            return;
        }
        message = text(R.string.av_signup_signing_in);
        operation = "login"; error = false; publish();
        // "G" makes existingLogin record the account type as google; the password is empty for
        // this path.
        existingLogin("G", idToken, "", Math.max(0, welcomeTlCents),
                Math.max(0, welcomeDiamonds));
    }

    @MainThread
    void googleOnboardingFailed() {
        // Ignored unless a Google attempt or a sign-in is in progress, so a stray call cannot
        // clear another operation's busy state.
        if (!"google".equals(operation) && !"login".equals(operation)) return;
        busy = false; operation = ""; note(R.string.av_signup_google_failed, true);
    }

    /**
     * Shared by both paths. On any failure the needsLogin flag picks between the
     * created-then-sign-in text (email signup) and the Google failure text.
     */
    private void existingLogin(@NonNull String accountType, @NonNull String emailOrIdToken,
                               @NonNull String password, int expectedTlCents,
                               int expectedDiamonds) {
        // The push subscription id is optional; if the library throws or is missing, login
        // proceeds with null.
        String pushSubscriptionId = null;
        try {
            pushSubscriptionId = OneSignal.getUser().getPushSubscription().getId();
        } catch (Exception | LinkageError ignored) { }
        try {
            GetAuth.login(getApplication(), accountType, emailOrIdToken, password,
                    pushSubscriptionId,
                    App.getPrefs().getSharedPref(), new onServerResponse() {
                @Override
                public void onSuccess(String result, String loginMessage, JSONObject body) {
                    // Busy is cleared only after the closed check, since a cleared ViewModel
                    // publishes nothing.
                    if (closed) return;
                    busy = false; operation = "";
                    SharedPreferences prefs = App.getPrefs().getSharedPref();
                    String uid = prefs.getString("user_id", "");
                    // Success needs result "201" and, read from shared preferences after the
                    // response, a true login flag and a non-empty user_id; otherwise the failure
                    // text is shown.
                    if ("201".equals(result) && prefs.getBoolean("login", false)
                            && uid != null && !uid.isEmpty()) {
                        App.getPrefs().setString("ac_type",
                                accountType.equals("G") ? "google" : "email");
                        // Bonuses are written only when at least one is positive, so zero values
                        // never overwrite amounts already stored.
                        if (expectedTlCents > 0 || expectedDiamonds > 0) {
                            App.getPrefs().setInt("wl_bonus", expectedTlCents);
                            App.getPrefs().setInt("wl_dbonus", expectedDiamonds);
                        }
                        signedInUid = uid;
                        loggedIn = true;
                        needsLogin = false;
                        flow.invalidate();
                        // The pending referral is removed only after a confirmed sign-in, so a
                        // failed attempt keeps it for the next try.
                        prefs.edit().remove(PREF_PENDING_REFERRAL).apply();
                        if (cnst.from_ref != null) prefs.edit().remove(cnst.from_ref).apply();
                        draftReferral = "";
                        note(R.string.av_signup_signed_in, false);
                    } else {
                        note(needsLogin ? R.string.av_signup_created_signin
                                : R.string.av_signup_google_failed, true);
                    }
                }

                @Override
                public void onFailure(Call<DefResponse> call, Throwable cause, String status) {
                    if (closed) return;
                    busy = false; operation = "";
                    note(needsLogin ? R.string.av_signup_created_signin
                            : R.string.av_signup_google_failed, true);
                }
            });
        } catch (Exception | LinkageError ignored) {
            // Covers a synchronous throw from GetAuth.login itself, giving the same result as
            // onFailure.
            busy = false; operation = "";
            note(needsLogin ? R.string.av_signup_created_signin
                    : R.string.av_signup_google_failed, true);
        }
    }

    @NonNull
    private JSONObject deviceInput() throws JSONException {
        SharedPreferences prefs = App.getPrefs().getSharedPref();
        // The device id is cached under "sdv". On a miss it tries the first native id, then the
        // second; if both are blank or the id is over 150 characters it throws without caching
        // anything.
        String deviceId = prefs.getString("sdv", null);
        if (deviceId == null || deviceId.trim().isEmpty()) {
            deviceId = NativeBridge.nativeGetMediaDrmId();
            if (deviceId == null || deviceId.trim().isEmpty()) {
                deviceId = NativeBridge.nativeGetAndroidId();
            }
            if (deviceId == null || deviceId.trim().isEmpty() || deviceId.length() > 150)
                throw new IllegalStateException("Device identity unavailable");
            prefs.edit().putString("sdv", deviceId).apply();
        }
        int vpn = NativeBridge.nativeIsVpnActive();
        // A stored "em" value takes precedence over the native emulator check.
        int emulator = prefs.contains("em")
                ? prefs.getInt("em", 0) : NativeBridge.nativeIsEmulator();
        // Each signal must be exactly 0 or 1; a native result such as -1 aborts complete with the
        // device error.
        if ((vpn != 0 && vpn != 1) || (emulator != 0 && emulator != 1))
            throw new IllegalStateException("Device signals unavailable");
        JSONObject out = new JSONObject()
                .put("device_id", deviceId)
                .put("app_version", "1.0")
                .put("version_code", 1)
                .put("vpn", vpn)
                .put("emulator", emulator)
                .put("brand", Build.BRAND)
                .put("model", Build.MODEL)
                .put("language", App.getSavedAppLanguage(getApplication()));
        // The UTM fields are added only when the constants naming their keys are non-null; a
        // missing stored value is sent as "".
        if (cnst.utm_source != null) out.put("utm_source", prefs.getString(cnst.utm_source, ""));
        if (cnst.utm_medium != null) out.put("utm_medium", prefs.getString(cnst.utm_medium, ""));
        return out;
    }

    /**
     * All four conditions must hold. For example, HTTP 200 with success true and code OTP_SENT
     * passes for send-otp, but the same body at HTTP 201 fails.
     */
    private boolean success(int http, @Nullable JSONObject response, @NonNull String expectedCode,
                            int expectedHttp) {
        return http == expectedHttp && response != null
                && response.optBoolean("success", false)
                && expectedCode.equals(response.optString("code"));
    }

    private void apiError(int http, @Nullable JSONObject response, @NonNull String kind) {
        final String code = response == null
                ? "INVALID_RESPONSE" : response.optString("code", "INVALID_RESPONSE");
        // A code outside 1–64 upper-case letters, digits and underscores, such as "bad-code", is
        // shown and matched as INVALID_RESPONSE.
        final String safeCode = code.matches("[A-Z0-9_]{1,64}") ? code : "INVALID_RESPONSE";
        final int resource;
        // retry_after is applied before the switch for every error code, defaulting to 0. The send
        // kind feeds the send cooldown; verify and complete feed the action cooldown.
        int retryAfter = response == null ? 0 : response.optInt("retry_after", 0);
        if ("send".equals(kind)) flow.blockSend(retryAfter, SystemClock.elapsedRealtime());
        else flow.blockAction(retryAfter, SystemClock.elapsedRealtime());
        switch (safeCode) {
            case "EMAIL_REGISTERED":
                resource = R.string.av_signup_email_registered; break;
            case "PHONE_REGISTERED":
                resource = R.string.av_signup_phone_registered; break;
            case "ALREADY_VERIFIED":
                resource = R.string.av_signup_other_session; break;
            case "RESEND_COOLDOWN":
            case "RATE_LIMITED":
            case "BUSY":
            case "SIGNUP_BUSY":
                resource = R.string.av_signup_wait; break;
            case "INVALID_CODE":
                resource = R.string.av_signup_wrong_code; break;
            case "OTP_ATTEMPTS_EXCEEDED":
                // Too many wrong codes, or an expired or superseded grant, invalidates the flow,
                // so the user must request a new OTP.
                resource = R.string.av_signup_attempts; flow.invalidate(); break;
            case "VERIFICATION_EXPIRED": case "SIGNUP_VERIFICATION_EXPIRED":
            case "REQUEST_SUPERSEDED": case "SIGNUP_VERIFICATION_INVALID":
            case "SIGNUP_VERIFICATION_REQUIRED":
                resource = R.string.av_signup_expired; flow.invalidate(); break;
            case "VERIFICATION_USED":
            case "SIGNUP_VERIFICATION_USED":
            case "SIGNUP_CONFLICT":
                // A grant already used, or a conflicting signup, also sets needsLogin, which
                // blocks further signup attempts in favour of signing in.
                resource = R.string.av_signup_use_signin; flow.invalidate();
                needsLogin = true; break;
            case "INVALID_REFERRAL":
                resource = R.string.av_signup_referral_error; break;
            case "SIGNUP_NOT_ALLOWED":
                resource = R.string.av_signup_policy; break;
            case "OTP_UNAVAILABLE":
            case "SIGNUP_UNAVAILABLE":
                resource = R.string.av_signup_server_error; break;
            case "INVALID_INPUT":
                resource = R.string.av_signup_check_fields; break;
            default:
                resource = R.string.av_signup_invalid_response; break;
        }
        String ref = response == null ? "" : response.optString("error_reference", "");
        // The reference is kept only if it is 12–32 lower-case hex characters, so "abcdef012345"
        // is appended and anything else is dropped.
        if (!ref.matches("[a-f0-9]{12,32}")) ref = "";
        // For example: the localized wait text, then "HTTP 429 | RATE_LIMITED | Ref:
        // abcdef012345".
        message = text(resource) + "\nHTTP " + http + " | " + safeCode
                + (ref.isEmpty() ? "" : " | Ref: " + ref);
        error = true;
        publish();
    }

    /**
     * Changes neither the flow nor busy; each caller clears busy itself before calling.
     */
    private void transportError(int http, @NonNull String code, boolean completeRequest) {
        message = text(completeRequest
                ? R.string.av_signup_unknown : R.string.av_signup_network)
                + "\nHTTP " + http + " | " + code;
        error = true;
        publish();
    }

    /**
     * Used when a request body cannot be built; the request is never sent.
     */
    private void finishLocalError() {
        busy = false; operation = "";
        note(R.string.av_signup_check_fields, true);
    }

    @Override
    protected void onCleared() {
        // closed is set before anything else, so callbacks that arrive during or after teardown
        // become no-ops.
        closed = true;
        flow.invalidate();
        if (api != null) api.close();
        // Interrupts a device read still running; its catch then posts to main, and the next line
        // removes that post.
        worker.shutdownNow();
        main.removeCallbacksAndMessages(null);
        super.onCleared();
    }

    /**
     * An immutable copy for observers; it holds no reference back to the model.
     */
    static final class UiState {
        final boolean busy;
        final boolean verified;
        final boolean codeReady;
        final boolean needsLogin;
        final boolean loggedIn;
        final boolean error;
        final int resendSeconds;
        final int codeSeconds;
        final int signupSeconds;
        final int actionSeconds;
        @NonNull final String operation;
        @NonNull final String message;
        UiState(@NonNull SignupViewModel model) {
            // A single clock reading feeds every countdown, so resend, code, signup and action
            // seconds all agree within one snapshot.
            long monotonicMs = SystemClock.elapsedRealtime();
            busy = model.busy;
            verified = model.flow.isVerified(monotonicMs);
            codeReady = model.flow.hasChallenge(monotonicMs);
            needsLogin = model.needsLogin;
            loggedIn = model.loggedIn;
            error = model.error;
            resendSeconds = model.flow.resendSeconds(monotonicMs);
            codeSeconds = model.flow.otpSeconds(monotonicMs);
            signupSeconds = model.flow.signupSeconds(monotonicMs);
            actionSeconds = model.flow.actionSeconds(monotonicMs);
            operation = model.operation;
            message = model.message;
        }
    }
}
