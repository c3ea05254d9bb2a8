/*
 * Runs a sign-up screen that collects name, gender, birthday, phone with country code, email, an
 * emailed one-time code, password and referral, and mirrors every edit into a SignupViewModel that
 * keeps the draft and the flow state across recreation. Button handlers validate input locally and
 * then call model actions such as sendOtp, verifyOtp and complete. The model's LiveData state
 * flows back into render, which enables controls, picks labels and timers, and opens the main
 * screen once a login succeeds. A main-thread handler ticks the model every second between onStart
 * and onStop. Google sign-in signs out, opens the account chooser through an activity-result
 * launcher, and hands the returned ID token to GoogleOnboardingFlow, whose callbacks route back
 * into the model.
 */
package com.gallafen.hq.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.lifecycle.ViewModelProvider;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivitySignupBinding;
import com.gallafen.hq.security.GoogleAuthDiagnostics;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.PageActivity;
import com.gallafen.hq.util.BirthdayUtils;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.onesignal.OneSignal;

import java.util.Arrays;
import java.util.List;

public class SignupActivity extends AppCompatActivity {

    private ActivitySignupBinding bind;
    private SignupViewModel model;
    private GoogleOnboardingFlow googleOnboarding;
    /**
     * Main-looper handler shared by the once-a-second refresh and the delayed Google chooser
     * fallback; onDestroy drops everything still queued on it.
     */
    private final Handler ticker = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself 1000 ms after each run, so the model ticks once a second until onStop
     * removes it.
     */
    private final Runnable refresh = new Runnable() {
        @Override public void run() {
            if (model != null) model.tick();
            ticker.postDelayed(this, 1000);
        }
    };
    /**
     * Set once navigation to the main screen starts, so later loggedIn emissions cannot start it a
     * second time.
     */
    private boolean navigating;
    /**
     * Pending marks a Google attempt that is waiting for its chooser, and opened lets only one of
     * the two triggers (sign-out completion or the 4 s fallback) launch it; both are reset when a
     * result arrives or the launch fails.
     */
    private boolean googleChooserPending;
    private boolean googleChooserOpened;
    /**
     * The verified flag from the previous render, used to detect the moment verification is gained
     * or lost.
     */
    private boolean previousVerified;

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the activity reaches STARTED.
     */
    private final ActivityResultLauncher<Intent> googleLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        googleChooserPending = false;
                        googleChooserOpened = false;
                        if (model == null) return;
                        // A cancelled chooser, or a result with no data, counts as a cancellation
                        // rather than an error.
                        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                            model.cancelGoogle();
                            return;
                        }
                        try {
                            // getResult rethrows a sign-in failure as ApiException; an account
                            // without an ID token is treated as a cancellation because onboarding
                            // needs the token.
                            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(result.getData())
                                    .getResult(ApiException.class);
                            if (account == null || account.getIdToken() == null) model.cancelGoogle();
                            else googleOnboarding.start(account.getIdToken(), model.draftReferral);
                        } catch (ApiException | RuntimeException failure) {
                            // The model is reset to its non-Google state first, and then the
                            // failure details are shown.
                            model.cancelGoogle();
                            GoogleAuthDiagnostics.show(this, failure);
                        }
                    });

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivitySignupBinding.inflate(getLayoutInflater());
        Window window = getWindow();
        // The status and navigation bars take the app background colour, and ADJUST_RESIZE shrinks
        // the layout so the keyboard does not cover the fields.
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.app_background));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.app_background));
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowCompat.setDecorFitsSystemWindows(window, true);
        // Night mode is read from the UI mode mask; bar icons are set to the light appearance only
        // when the theme is not dark.
        boolean dark = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightStatusBars(!dark);
        new WindowInsetsControllerCompat(window, window.getDecorView()).setAppearanceLightNavigationBars(!dark);
        setContentView(bind.getRoot());

        // The ViewModel is scoped to this activity, so the draft and state survive rotation;
        // recoverGoogleUiIfNeeded runs before any callbacks or views are wired.
        model = new ViewModelProvider(this).get(SignupViewModel.class);
        model.recoverGoogleUiIfNeeded();
        // An existing Google user logs in with zero welcome rewards, and a completed profile
        // passes along the granted coins and diamonds; an error shows a toast only if its message
        // is non-blank.
        googleOnboarding = new GoogleOnboardingFlow(this, new GoogleOnboardingFlow.Callback() {
            @Override public void onExistingUser(String idToken) { model.googleLegacyLogin(idToken, 0, 0); }
            @Override public void onProfileCompleted(String idToken, int welcomeCoins, int welcomeDiamonds) {
                model.googleLegacyLogin(idToken, welcomeCoins, welcomeDiamonds);
            }
            @Override public void onCancelled() { model.cancelGoogle(); }
            @Override public void onError(String message) {
                model.googleOnboardingFailed();
                if (message != null && !message.trim().isEmpty()) {
                    Toast.makeText(SignupActivity.this, message, Toast.LENGTH_LONG).show();
                }
            }
        });
        // A non-blank referral_code extra takes priority; otherwise the deep link is checked for
        // referrer_id, then ref, then referral_code. For example, an empty extra with a link
        // ending in ?ref=AB12 yields AB12. With no extra and no link, null goes to the model.
        String launchReferral = getIntent().getStringExtra("referral_code");
        Uri launchUri = getIntent().getData();
        if ((launchReferral == null || launchReferral.trim().isEmpty()) && launchUri != null) {
            launchReferral = launchUri.getQueryParameter("referrer_id");
            if (launchReferral == null) launchReferral = launchUri.getQueryParameter("ref");
            if (launchReferral == null) launchReferral = launchUri.getQueryParameter("referral_code");
        }
        model.applyReferralCandidate(launchReferral);

        // Fields are filled from the draft before their watchers are attached, so restoring text
        // does not echo back into the model. etRefer is set after applyReferralCandidate, so it
        // shows whatever the model holds at that point.
        bind.etUserName.setText(model.draftName);
        restoreGender();
        bind.etEmail.setText(model.email());
        bind.etPhone.setText(model.draftPhone);
        bind.etDateOfBirth.setText(model.draftDateOfBirth);
        // The picker opens only while the field is enabled and the model is idle; its callback
        // checks isFinishing and isDestroyed because the dialog can return after the activity has
        // closed.
        bind.etDateOfBirth.setOnClickListener(v -> {
            if (!model.busy() && bind.etDateOfBirth.isEnabled()) {
                String current = value(bind.etDateOfBirth);
                BirthdayUtils.pick(this, current, value -> {
                    if (isFinishing() || isDestroyed()) return;
                    model.draftDateOfBirth = value;
                    bind.etDateOfBirth.setText(value);
                    bind.etDateOfBirth.setError(null);
                });
            }
        });
        bind.etRefer.setText(model.draftReferral);
        watch(bind.etUserName, () -> model.draftName = value(bind.etUserName));
        watch(bind.etPhone, () -> model.phoneChanged(value(bind.etPhone)));
        watch(bind.etRefer, () -> model.draftReferral = value(bind.etRefer));
        // Maps the checked radio id to the draft value; any other id, such as after the group is
        // cleared, stores an empty string.
        bind.genderGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbGenderMale) model.draftGender = "male";
            else if (checkedId == R.id.rbGenderFemale) model.draftGender = "female";
            else if (checkedId == R.id.rbGenderOther) model.draftGender = "other";
            else model.draftGender = "";
        });
        // Reacts only when the normalized typed email differs from the model's, so edits that
        // normalize to the same address keep the flow. A real change clears the code and
        // passwords, which belonged to the old address.
        watch(bind.etEmail, () -> {
            String typed = value(bind.etEmail);
            if (!SignupFlow.email(typed).equals(model.email())) {
                bind.etOtp.setText("");
                bind.etPassword.setText("");
                bind.etConfirmPassword.setText("");
                model.emailChanged(typed);
            }
        });

        // The code is sent only after every identity check passes and those values are committed
        // to the model.
        bind.btnSendOtp.setOnClickListener(v -> {
            if (validateIdentity()) model.sendOtp();
        });
        // The trimmed code must be exactly six ASCII digits: " 012345 " passes, and "12345" or
        // "12a456" mark the field.
        bind.btnVerifyOtp.setOnClickListener(v -> {
            String code = value(bind.etOtp).trim();
            if (!code.matches("[0-9]{6}")) fieldError(bind.etOtp, R.string.av_signup_otp_error);
            else model.verifyOtp(code);
        });
        // Checks run in order (identity, password rule, confirmation match, referral format), and
        // only the first failing field is marked; complete still receives both the password and
        // the confirmation.
        bind.btnSignUp.setOnClickListener(v -> {
            if (!validateIdentity()) return;
            String password = value(bind.etPassword), confirmation = value(bind.etConfirmPassword);
            if (!SignupFlow.validPassword(password)) fieldError(bind.etPassword, R.string.av_signup_password_error);
            else if (!password.equals(confirmation)) fieldError(bind.etConfirmPassword, R.string.av_signup_confirmation_error);
            else if (!SignupFlow.validReferral(value(bind.etRefer))) fieldError(bind.etRefer, R.string.av_signup_referral_format);
            else model.complete(password, confirmation);
        });
        bind.tvPhoneCountryCode.setOnClickListener(v -> chooseCountry());
        bind.tvlogin.setOnClickListener(v -> openLogin());
        // Google sign-in starts when a swipe completes, not on a tap.
        bind.loginGoogle.setSwipeEnabled(true);
        bind.loginGoogle.setOnSwipeCompleteListener(this::startGoogle);
        setUpPrivacyText();
        model.state().observe(this, this::render);
        // While the model is busy, Back only shows a toast. Otherwise the callback disables itself
        // and re-dispatches, so the default behaviour finishes the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override public void handleOnBackPressed() {
                if (model.busy()) {
                    Toast.makeText(SignupActivity.this, R.string.av_signup_please_wait, Toast.LENGTH_SHORT).show();
                    return;
                }
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
    }

    /**
     * editable is false while busy, awaiting login or logged in. Email also locks once verified.
     * Password, confirmation and referral open only after verification, and the code field only
     * while a code is out and not yet verified.
     */
    private void render(SignupViewModel.UiState state) {
        if (state == null || bind == null) return;
        boolean editable = !state.busy && !state.needsLogin && !state.loggedIn;
        boolean identityEditable = editable && !state.verified;
        bind.etUserName.setEnabled(editable);
        bind.genderGroup.setEnabled(editable);
        for (int i = 0; i < bind.genderGroup.getChildCount(); i++) {
            bind.genderGroup.getChildAt(i).setEnabled(editable);
        }
        bind.emailLayout.setEnabled(identityEditable);
        bind.etPhone.setEnabled(editable);
        bind.etDateOfBirth.setEnabled(editable);
        // Fields keep full opacity even when disabled; only buttons passed through enable are
        // dimmed.
        bind.etDateOfBirth.setAlpha(1f);
        bind.tvPhoneCountryCode.setEnabled(editable);
        bind.passwordLayout.setEnabled(editable && state.verified);
        bind.confirmPasswordLayout.setEnabled(editable && state.verified);
        bind.etRefer.setEnabled(editable && state.verified);
        bind.etOtp.setEnabled(editable && state.codeReady && !state.verified);
        bind.tvlogin.setEnabled(!state.busy);
        bind.tvPolicy.setEnabled(!state.busy);
        // The Google row shows when the feature list is null or blank, or when its comma split
        // contains exactly "gl". "ab,gl" shows it, but "ab, gl" hides it because the parts are not
        // trimmed.
        String features = App.getFeature();
        boolean nativeGoogle = features == null || features.trim().isEmpty()
                || Arrays.asList(features.split(",")).contains("gl");
        bind.loginGoogle.setVisibility(nativeGoogle ? View.VISIBLE : View.GONE);
        bind.signupGoogleDivider.setVisibility(nativeGoogle ? View.VISIBLE : View.GONE);
        enable(bind.loginGoogle, editable);
        bind.btnSendOtp.setVisibility(state.verified ? View.GONE : View.VISIBLE);
        // Send waits for the resend countdown, while verify and sign-up wait for the separate
        // action countdown.
        enable(bind.btnSendOtp, editable && !state.verified && state.resendSeconds == 0);
        enable(bind.btnVerifyOtp, editable && state.codeReady && state.actionSeconds == 0);
        enable(bind.btnSignUp, editable && state.verified && state.actionSeconds == 0);
        // Label priority is in-flight send, then verified, then resend countdown, then resend once
        // a code exists, then plain send. For example, resendSeconds 42 with no operation gives
        // the resend-in label with 42.
        bind.btnSendOtp.setText(state.operation.equals("send")
                ? getString(R.string.av_signup_sending)
                : state.verified ? getString(R.string.av_signup_email_verified)
                : state.resendSeconds > 0
                ? getString(R.string.av_signup_resend_in, state.resendSeconds)
                : state.codeReady ? getString(R.string.av_signup_resend)
                : getString(R.string.av_signup_send));
        bind.btnVerifyOtp.setText(state.operation.equals("verify")
                ? getString(R.string.av_signup_verifying)
                : state.actionSeconds > 0
                ? getString(R.string.av_signup_wait_in, state.actionSeconds)
                : getString(R.string.av_signup_verify_button));
        // An in-flight complete or login operation takes priority over the action countdown label.
        bind.btnSignUp.setText(state.operation.equals("complete")
                ? getString(R.string.av_signup_creating)
                : state.operation.equals("login")
                ? getString(R.string.av_signup_signing_in)
                : state.actionSeconds > 0
                ? getString(R.string.av_signup_wait_in, state.actionSeconds)
                : getString(R.string.av_signup_create_button));
        // The verification line switches between a success-coloured check mark and error-coloured
        // unverified text.
        if (state.verified) {
            bind.tvEmailVerified.setText("✓ " + getString(R.string.av_signup_email_verified));
            bind.tvEmailVerified.setTextColor(ContextCompat.getColor(this, R.color.auth_success));
        } else {
            bind.tvEmailVerified.setText(getString(R.string.av_signup_not_verified));
            bind.tvEmailVerified.setTextColor(ContextCompat.getColor(this, R.color.auth_error_text));
        }

        bind.otpContainer.setVisibility(state.codeReady && !state.verified ? View.VISIBLE : View.GONE);
        // The post-verify section is always visible; its fields are locked through enabled state
        // alone.
        bind.postVerifyContainer.setVisibility(View.VISIBLE);
        bind.etPassword.setAlpha(1f);
        bind.etConfirmPassword.setAlpha(1f);
        bind.etRefer.setAlpha(1f);
        bind.etOtp.setAlpha(1f);
        bind.tvSignupStatus.setText(state.message);
        bind.tvSignupStatus.setTextColor(ContextCompat.getColor(this,
                state.error ? R.color.auth_error_text : R.color.auth_helper_text));
        // After verification the signup countdown shows; before that, the code countdown shows
        // while a code is out. Seconds split into minutes and remainder, so 125 renders as 2 and
        // 5. The label hides when empty.
        String timer = state.verified
                ? getString(R.string.av_signup_grant_timer, state.signupSeconds / 60, state.signupSeconds % 60)
                : state.codeReady
                ? getString(R.string.av_signup_otp_timer, state.codeSeconds / 60, state.codeSeconds % 60)
                : "";
        bind.tvSignupTimer.setText(timer);
        bind.tvSignupTimer.setVisibility(timer.isEmpty() ? View.GONE : View.VISIBLE);
        // With no country chosen, both labels prompt the user to pick one.
        PhoneCountryData.Item codeCountry = model.selectedPhoneCountry();
        bind.tvPhoneCountryCode.setText(codeCountry == null
                ? getString(R.string.av_signup_select_code)
                : codeCountry.compactLabel());
        bind.tvPhoneCountryName.setText(codeCountry == null
                ? getString(R.string.av_signup_select_code_help)
                : getString(R.string.av_signup_phone_country_selected, codeCountry.name));

        // On a change from unverified to verified, the used code is cleared, a brief toast is
        // shown, and focus moves to the referral field.
        if (state.verified && !previousVerified) {
            bind.etOtp.setText("");
            Toast.makeText(this, R.string.av_signup_verified_brief, Toast.LENGTH_SHORT).show();
            bind.etRefer.requestFocus();
        }
        // Losing verification outside a busy operation clears the passwords typed for the old
        // verification.
        if (previousVerified && !state.verified && !state.busy) {
            bind.etPassword.setText("");
            bind.etConfirmPassword.setText("");
        }
        // Updated only after both transition checks, so each comparison uses the previous render's
        // value.
        previousVerified = state.verified;

        // Password and code text are wiped once the flow ends in login, whether a login is still
        // needed or already done.
        if (state.needsLogin || state.loggedIn) {
            bind.etPassword.setText("");
            bind.etConfirmPassword.setText("");
            bind.etOtp.setText("");
        }
        // An empty uid returns without setting navigating, so a later render can try again.
        // OneSignal errors, including LinkageError, are swallowed so navigation still happens. The
        // clear-task flags make the main screen the new task root.
        if (state.loggedIn && !navigating) {
            String signedInUid = model.consumeSignedInUid();
            if (signedInUid.isEmpty()) return;
            navigating = true;
            try { OneSignal.login(signedInUid); } catch (Exception | LinkageError ignored) {}
            startActivity(new Intent(this, MainActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        }
    }

    /**
     * No match leaves every radio unchecked, which is how an empty draft gender is restored.
     */
    private void restoreGender() {
        if ("male".equals(model.draftGender)) {
            bind.rbGenderMale.setChecked(true);
        } else if ("female".equals(model.draftGender)) {
            bind.rbGenderFemale.setChecked(true);
        } else if ("other".equals(model.draftGender)) {
            bind.rbGenderOther.setChecked(true);
        }
    }

    /**
     * Checks run in order: name, gender (shown as a toast because the group has no error field),
     * birthday, country (opens the picker instead of an error), phone against the chosen country
     * and dial code, and email. The birthday is stored once valid; the other values go to the
     * model only after every check passes.
     */
    private boolean validateIdentity() {
        if (!SignupFlow.validName(value(bind.etUserName))) {
            fieldError(bind.etUserName, R.string.av_signup_name_error);
            return false;
        }
        if (!SignupFlow.validGender(model.draftGender)) {
            Toast.makeText(this, R.string.av_signup_gender_error, Toast.LENGTH_SHORT).show();
            bind.genderGroup.requestFocus();
            return false;
        }
        String birthday = value(bind.etDateOfBirth).trim();
        if (!SignupFlow.validDateOfBirth(birthday)) {
            fieldError(bind.etDateOfBirth, R.string.av_signup_birthday_error);
            return false;
        }
        model.draftDateOfBirth = birthday;
        if (model.selectedPhoneCountry() == null) {
            chooseCountry();
            return false;
        }
        if (!SignupFlow.validPhone(model.country, model.countryDialCode, value(bind.etPhone))) {
            fieldError(bind.etPhone, R.string.av_signup_phone_error);
            return false;
        }
        if (!SignupFlow.validEmail(value(bind.etEmail))) {
            fieldError(bind.etEmail, R.string.av_signup_email_error);
            return false;
        }
        model.draftName = value(bind.etUserName);
        // Pushes the current phone, referral and email text into the model before the caller's
        // action runs.
        model.phoneChanged(value(bind.etPhone));
        model.draftReferral = value(bind.etRefer);
        model.emailChanged(value(bind.etEmail));
        return true;
    }

    /**
     * Ignored while busy. Builds one label per country and checks the entry whose iso equals
     * model.country; -1 means none is checked.
     */
    private void chooseCountry() {
        if (model.busy()) return;
        List<PhoneCountryData.Item> countries = PhoneCountryData.all();
        String[] labels = new String[countries.size()];
        int selected = -1;
        for (int i = 0; i < countries.size(); i++) {
            PhoneCountryData.Item item = countries.get(i);
            labels[i] = item.pickerLabel();
            if (item.iso.equals(model.country)) selected = i;
        }
        // Effectively final copy of the selected index, for use inside the show listener.
        int selectedIndex = selected;
        // Restyles each row with the primary text colour, a 17sp size and a 56dp minimum height.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_single_choice, labels) {
            @Override public android.view.View getView(int position,
                                                       @Nullable android.view.View convertView,
                                                       android.view.ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setTextColor(ContextCompat.getColor(SignupActivity.this, R.color.text_primary));
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setMinHeight(dp(56));
                row.setPadding(dp(16), 0, dp(16), 0);
                return row;
            }
        };
        // A custom bold title view replaces the dialog's default title.
        TextView titleView = new TextView(this);
        titleView.setText(R.string.av_signup_country_code_title);
        titleView.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        titleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        titleView.setPadding(dp(24), dp(22), dp(24), dp(14));
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.GallafenSignupCountryDialog)
                .setCustomTitle(titleView)
                .setSingleChoiceItems(adapter, selected, (d, which) -> {
                    // Choosing an entry stores its iso code, moves focus to the phone field and
                    // closes the dialog.
                    model.selectCountry(countries.get(which).iso);
                    bind.etPhone.requestFocus();
                    d.dismiss();
                })
                .setNegativeButton(R.string.av_signup_cancel, null)
                .create();
        // The negative button and list view are styled here because they can be null before the
        // dialog is shown; the list also scrolls to the checked country.
        dialog.setOnShowListener(d -> {
            if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(ContextCompat.getColor(this, R.color.google_focus_stroke));
            }
            if (dialog.getListView() != null) {
                dialog.getListView().setDividerHeight(0);
                dialog.getListView().setCacheColorHint(android.graphics.Color.TRANSPARENT);
                if (selectedIndex >= 0) {
                    dialog.getListView().setSelection(selectedIndex);
                }
            }
        });
        dialog.show();
    }

    /**
     * Converts dp to pixels with rounding; at density 2.75, 56 becomes 154.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Does nothing if the model refuses to begin a Google attempt. The client is signed out first,
     * so the chooser is opened after its cached account is cleared; the 4 s fallback covers a
     * sign-out that never completes.
     */
    private void startGoogle() {
        if (!model.beginGoogle()) return;
        try {
            GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.g_server_client_id)).requestEmail().build();
            GoogleSignInClient client = GoogleSignIn.getClient(this, options);
            googleChooserPending = true;
            googleChooserOpened = false;
            client.signOut().addOnCompleteListener(task -> openGoogleChooser(client));
            // Fallback in case the sign-out completion never arrives; the chooser opens at most once.
            ticker.postDelayed(() -> openGoogleChooser(client), 4_000);
        } catch (RuntimeException failure) {
            // Resetting both flags here keeps a queued fallback from opening the chooser after the
            // failure.
            googleChooserPending = false;
            googleChooserOpened = false;
            model.cancelGoogle();
            Toast.makeText(this, R.string.av_auth_google_launch_error,
                    Toast.LENGTH_LONG).show();
        }
    }

    private void openGoogleChooser(GoogleSignInClient client) {
        // Opens only for a pending, not-yet-opened attempt on a live activity; whichever trigger
        // arrives second returns here.
        if (!googleChooserPending || googleChooserOpened || isFinishing() || isDestroyed()) return;
        googleChooserOpened = true;
        try {
            googleLauncher.launch(client.getSignInIntent());
        } catch (RuntimeException failure) {
            googleChooserPending = false;
            googleChooserOpened = false;
            model.cancelGoogle();
            Toast.makeText(this, R.string.av_auth_google_launch_error,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Refused while busy. Otherwise secret fields are cleared and this screen is replaced by the
     * login screen.
     */
    private void openLogin() {
        if (model.busy()) return;
        bind.etPassword.setText("");
        bind.etConfirmPassword.setText("");
        bind.etOtp.setText("");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void setUpPrivacyText() {
        // Policy text and its links are set up entirely by AuthPolicyLinks.
        AuthPolicyLinks.bind(this, bind.tvPolicy);
    }

    /**
     * Links only the first occurrence of label and does nothing if it is absent. A tap opens
     * PageActivity with the slug and the label as its title, but is ignored while the model is
     * busy.
     */
    private void privacyLink(SpannableString linked, String text, String label, String slug) {
        int start = text.indexOf(label); if (start < 0) return;
        int end = start + label.length();
        linked.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
                if (!model.busy())
                    startActivity(new Intent(SignupActivity.this, PageActivity.class).putExtra("slug", slug).putExtra("title", label));
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        linked.setSpan(new ForegroundColorSpan(Color.parseColor("#9781FF")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Null text reads as an empty string, so callers never handle null.
     */
    private static String value(TextView input) { return input.getText() == null ? "" : input.getText().toString(); }
    private void fieldError(TextView input, int resource) { input.setError(getString(resource)); input.requestFocus(); }
    /**
     * Disabled buttons are dimmed to 45% opacity; enabled ones are fully opaque.
     */
    private static void enable(View button, boolean value) { button.setEnabled(value); button.setAlpha(value ? 1f : .45f); }

    /**
     * The callback runs on every text change, including setText calls made after registration.
     */
    private static void watch(TextView input, Runnable callback) {
        input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { callback.run(); }
            @Override public void afterTextChanged(Editable s) {}
        });
    }

    /**
     * The refresh loop starts on onStart and is removed on onStop, so ticking only runs while the
     * screen is visible.
     */
    @Override protected void onStart() { super.onStart(); ticker.post(refresh); }
    @Override protected void onStop() { ticker.removeCallbacks(refresh); super.onStop(); }
    /**
     * Clears every queued callback, including a pending chooser fallback, closes the onboarding
     * flow, and nulls the binding so a late render returns early.
     */
    @Override protected void onDestroy() {
        ticker.removeCallbacksAndMessages(null);
        if (googleOnboarding != null) { googleOnboarding.close(); googleOnboarding = null; }
        bind = null; super.onDestroy();
    }
}
