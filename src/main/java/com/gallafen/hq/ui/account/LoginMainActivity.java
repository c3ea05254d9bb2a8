/*
 * Login entry screen that offers email and Google sign-in, gated by an optional consent dialog,
 * and sends a verified Google user to the main screen. Feature flags from App decide which swipe
 * buttons appear and whether consent is needed. A swipe records the login type, then either shows
 * consent or routes straight on. For Google, goLogin opens the account chooser, onActivityResult
 * extracts the ID token, GoogleOnboardingFlow decides between existing and new user, and its
 * callback ends in signInGoogle, which calls the server. Two chooser flags shared by goLogin,
 * openGoogleAccountChooser and onActivityResult keep the chooser from being launched twice.
 */
package com.gallafen.hq.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ConsentScreenBinding;
import com.gallafen.hq.databinding.ActivityLoginMainBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.security.GoogleAuthDiagnostics;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.PageActivity;
import com.gallafen.hq.ui.fragdialog.AlertFragment;
import com.gallafen.hq.util.DialogUtils;
import com.gallafen.hq.util.LoadingDialog;
import com.gallafen.hq.util.Ui;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.onesignal.OneSignal;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.cnst.cnst;
import com.techappinnovation.lib.listener.onServerResponse;
import com.techappinnovation.lib.req.call.DefResponse;
import com.techappinnovation.lib.util.Utility;

import org.json.JSONObject;

import retrofit2.Call;

public class LoginMainActivity extends AppCompatActivity {

    private ActivityLoginMainBinding bind;
    private ConsentScreenBinding consentBinding;
    private AlertDialog consentDialog;
    /**
     * Remembers which button started the flow, so that openLogin can route correctly after the
     * consent dialog is accepted.
     */
    private String loginType = "email";
    private boolean isConsentAllow = false;
    /**
     * Request code that onActivityResult matches to recognise the Google chooser result.
     */
    private static final int RC_SIGN_IN = 123;
    /**
     * Passed to GetAuth.login; in this class it is only ever set to null.
     */
    private String nid;
    private GoogleOnboardingFlow googleOnboarding;


    private Activity activity;
    /**
     * Pending is true from the start of goLogin until the chooser result arrives or the launch
     * fails; opened marks that the chooser intent was already started, so the second of the two
     * launch triggers does nothing.
     */
    private boolean googleChooserPending = false;
    private boolean googleChooserOpened = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        bind = ActivityLoginMainBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());

        // EdgeToEdge lets the layout draw behind the system bars, so the root is padded by their
        // insets to keep the buttons clear of them.
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        activity = this;
        nid = null;
        googleOnboarding = new GoogleOnboardingFlow(this, new GoogleOnboardingFlow.Callback() {
            @Override
            public void onExistingUser(String idToken) {
                signInGoogle(idToken, 0, 0);
            }

            @Override
            public void onProfileCompleted(String idToken, int welcomeCoins, int welcomeDiamonds) {
                signInGoogle(idToken, welcomeCoins, welcomeDiamonds);
            }

            @Override
            public void onCancelled() {
            }

            @Override
            public void onError(String message) {
                // A blank or missing message falls back to the generic Google sign-up failure
                // text.
                showAlert(message == null || message.trim().isEmpty()
                        ? getString(R.string.av_signup_google_failed)
                        : message);
            }
        });

        loadAvailableLoginMethods();
        setupClickListeners();
        setUpPrivacyText();

    }

    /**
     * Reads the feature string and makes each login button visible and swipeable only when
     * enabled. An empty or null string enables both buttons. Checks are substring matches, so
     * "gl,cs" shows only the Google button and turns on consent. Consent is only required when
     * "cs" is present, never by default.
     */
    private void loadAvailableLoginMethods() {
        String features = App.getFeature();
        if (features == null) {
            features = "";
        }

        boolean noFeatures = features.trim().isEmpty();

        if (noFeatures || features.contains("gl")) {
            bind.googleLogin.setVisibility(View.VISIBLE);
            bind.googleLogin.setSwipeEnabled(true);
        }

        if (noFeatures || features.contains("el")) {
            bind.emailLogin.setVisibility(View.VISIBLE);
            bind.emailLogin.setSwipeEnabled(true);
        }

        if (features.contains("cs")) {
            isConsentAllow = true;
        }
    }

    private void setupClickListeners() {
        bind.emailLogin.setOnSwipeCompleteListener(() -> {
            bind.emailLogin.startAnimation(Ui.viewAnimation(activity));
            loginType = "email";

            if (isConsentAllow) {
                // The stored consent flag makes the dialog a one-time step: once accepted, later
                // swipes skip it.
                if (App.getPrefs().getBoolean("consent")) {
                    openLogin();
                } else {
                    showConsent();
                }
            } else {
                openLogin();
            }
        });

        bind.googleLogin.setOnSwipeCompleteListener(() -> {
            loginType = "google";

            if (isConsentAllow) {
                if (!App.getPrefs().getBoolean("consent")) {
                    showConsent();
                } else {
                    goLogin();
                }
            } else {
                goLogin();
            }
        });


    }

    /**
     * Builds a fresh binding and dialog on every call. Accepting persists the consent flag and
     * continues through openLogin, which uses loginType to pick email or Google. Declining only
     * shows an alert, so no login starts.
     */
    private void showConsent() {
        consentBinding = ConsentScreenBinding.inflate(getLayoutInflater());
        consentDialog = DialogUtils.consentDialog(activity, consentBinding);
        consentDialog.show();

        consentBinding.btnAccept.setOnClickListener(v -> {
            consentDialog.dismiss();
            App.getPrefs().setBoolean("consent", true);
            openLogin();
        });

        consentBinding.btnDecline.setOnClickListener(v -> {
            consentDialog.dismiss();
            showAlert(getString(R.string.consent_error_msg));

        });
        setupFooterLinks();

    }

    /**
     * Turns the two phrases in the consent footer into tappable links to PageActivity. indexOf
     * returns -1 when a phrase is missing, for example in a translated string; then neither span
     * is set and plain text is shown. Example: "Read our Terms & Conditions and Privacy Policy"
     * gives tcStart 9 and tcEnd 9 + 18 = 27.
     */
    private void setupFooterLinks() {
        String text = getString(R.string.consent_footer);
        SpannableString ss = new SpannableString(text);

        int tcStart = text.indexOf("Terms & Conditions");
        int tcEnd   = tcStart + "Terms & Conditions".length();

        int ppStart = text.indexOf("Privacy Policy");
        int ppEnd   = ppStart + "Privacy Policy".length();

        if (tcStart >= 0 && ppStart >= 0) {
            ClickableSpan privacyClick = new ClickableSpan() {
                @Override public void onClick(View widget) {
                    startActivity(new Intent(activity, PageActivity.class)
                            .putExtra("slug", "privacy-policy")
                            .putExtra("title", "Privacy Policy"));
                }
            };
            ClickableSpan tcClick = new ClickableSpan() {
                @Override public void onClick(View widget) {
                    startActivity(new Intent(activity, PageActivity.class)
                            .putExtra("slug", "terms-of-use")
                            .putExtra("title", "Terms of Use"));
                }
            };

            ss.setSpan(tcClick, tcStart, tcEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#806CFF")), tcStart, tcEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ss.setSpan(privacyClick, ppStart, ppEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#806CFF")), ppStart, ppEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        consentBinding.footerNote.setText(ss);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
        consentBinding.footerNote.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Starts the Google chooser, ignoring repeat swipes while a launch is pending.
     */
    private void goLogin() {
        if (googleChooserPending) {
            return;
        }

        googleChooserPending = true;
        googleChooserOpened = false;
        LoadingDialog.show(activity, null);

        try {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.g_server_client_id))
                    .requestEmail()
                    .build();

            GoogleSignInClient androidEvMngr = GoogleSignIn.getClient(activity, gso);
            // Signing out first clears the previously chosen account, so the chooser is shown
            // again instead of silently reusing it. The 4000 ms delayed call is a fallback in case
            // the sign-out never completes. Whichever runs first opens the chooser, and the opened
            // flag turns the other into a no-op.
            androidEvMngr.signOut().addOnCompleteListener(task -> openGoogleAccountChooser(androidEvMngr));
            new Handler(Looper.getMainLooper()).postDelayed(() -> openGoogleAccountChooser(androidEvMngr), 4000);
        } catch (RuntimeException e) {
            // Resetting both flags lets the user try again with a new swipe.
            googleChooserPending = false;
            googleChooserOpened = false;
            LoadingDialog.dismiss(activity);
            Toast.makeText(this, R.string.av_auth_google_launch_error, Toast.LENGTH_LONG).show();
        }
    }

    private void openGoogleAccountChooser(GoogleSignInClient androidEvMngr) {
        // Skips the launch if the result already came back, the other trigger already launched it,
        // or the activity is going away.
        if (!googleChooserPending || googleChooserOpened || isFinishing() || isDestroyed()) {
            return;
        }

        googleChooserOpened = true;
        try {
            LoadingDialog.dismiss(activity);
            Intent signInIntent = androidEvMngr.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        } catch (RuntimeException e) {
            googleChooserPending = false;
            googleChooserOpened = false;
            LoadingDialog.dismiss(activity);
            Toast.makeText(this, R.string.av_auth_google_launch_error, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if (requestCode == RC_SIGN_IN) {
            googleChooserPending = false;
            googleChooserOpened = false;
            // A cancelled chooser or missing data just removes the loading dialog, with no error
            // shown.
            if (resultCode != RESULT_OK || data == null) {
                LoadingDialog.dismiss(activity);
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (null != account) {
                    LoadingDialog.dismiss(activity);
                    String idToken = account.getIdToken();
                    // The server login needs the token; a null or blank one ends the flow with an
                    // alert.
                    if (idToken == null || idToken.trim().isEmpty()) {
                        showAlert(getString(R.string.av_signup_google_failed));
                        super.onActivityResult(requestCode, resultCode, data);
                        return;
                    }
                    // The onboarding flow receives any stored referral code and reports back
                    // through the callbacks set in onCreate.
                    googleOnboarding.start(idToken, pendingReferralCandidate());
                } else {
                    LoadingDialog.dismiss(activity);
                }
            } catch (ApiException e) {
                LoadingDialog.dismiss(activity);
                // ApiException carries the Google status code, which GoogleAuthDiagnostics
                // presents to the user.
                GoogleAuthDiagnostics.show(activity, e);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the Google ID token to the server as login type "G" and, on code "201", finishes
     * login. A null code or message is dropped with only the loader dismissed, and any other code
     * shows the server message.
     */
    private void signInGoogle(String idToken, int welcomeCoins, int welcomeDiamonds) {

        LoadingDialog.showHorizontal(activity, getString(R.string.verifying));

        GetAuth.login(activity, "G", idToken, null, nid, App.getPrefs().getSharedPref(), new onServerResponse() {
            @Override
            public void onSuccess(String code, String message, JSONObject jsonObject) {

                LoadingDialog.dismiss(activity);

                if (code == null || message == null) {
                    return;
                }

                try {

                    if (code.equals("201")) {
                        App.getPrefs().setString("ac_type", "google");

                        // Bonuses are stored only when at least one is positive, with negatives
                        // clamped. Example: coins 50 and diamonds -3 store wl_bonus 50 and
                        // wl_dbonus 0.
                        if (welcomeCoins > 0 || welcomeDiamonds > 0) {
                            App.getPrefs().setInt("wl_bonus", Math.max(0, welcomeCoins));
                            App.getPrefs().setInt("wl_dbonus", Math.max(0, welcomeDiamonds));
                        }
                        // Both referral keys are cleared after a successful login so a code is not
                        // applied again to a later sign-in.
                        App.getPrefs().getSharedPref().edit().remove("gallafen_pending_referral").apply();
                        if (cnst.from_ref != null) {
                            App.getPrefs().getSharedPref().edit().remove(cnst.from_ref).apply();
                        }
                        // Links the push notification identity to the logged-in user before moving
                        // on.
                        OneSignal.login(User.getUserId(activity));
                        startActivity(new Intent(activity, MainActivity.class));
                        Ui.activityAnim(activity);
                        // Finishing removes this screen from the back stack, so back from
                        // MainActivity does not return here.
                        finish();

                    } else {
                        showAlert(message);
                    }

                } catch (Exception e) {
                    // ignore safely
                }
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t, String errorMessage) {
                // Shows the error derived from the network throwable; the failure path never
                // reaches MainActivity.
                Ui.apiResponseError(activity, Utility.apiResponseError(t));
                LoadingDialog.dismiss(activity);
            }


        });

    }

    /**
     * Returns a referral code to offer onboarding, or "" when none is valid. The dedicated pending
     * key is tried first. If its value fails validReferral or is blank, the key named by
     * cnst.from_ref is read instead, when that key name is set. The chosen value is checked again
     * and trimmed, so " abc " becomes "abc" if valid.
     */
    private String pendingReferralCandidate() {
        String stored = App.getPrefs().getSharedPref().getString("gallafen_pending_referral", "");
        if (!SignupFlow.validReferral(stored) || stored.trim().isEmpty()) {
            stored = cnst.from_ref == null ? "" : App.getPrefs().getSharedPref().getString(cnst.from_ref, "");
        }
        return SignupFlow.validReferral(stored) ? stored.trim() : "";
    }

    private void setUpPrivacyText() {
        AuthPolicyLinks.bind(this, bind.tvPolicy);
    }

    /**
     * Shared continuation for the consent accept button, which can be reached from either swipe.
     */
    private void openLogin() {
        if (loginType.equals("email")) {
            startActivity(new Intent(activity, LoginActivity.class));
            Ui.activityAnim(activity);
        } else {
            goLogin();
        }
    }

    private void showAlert(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        // Both listener methods are empty, so the alert is informational only.
        AlertFragment dialog = AlertFragment.newInstance(bundle, new BtnListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onClick() {
            }
        });

        // Non-cancelable, so it must be closed through its own button rather than by tapping
        // outside it.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "my_dialog");
    }

    @Override
    public void onBackPressed() {
    }


    @Override
    protected void onDestroy() {
        // Closes the onboarding flow with the activity and drops the reference so it is released.
        if (googleOnboarding != null) {
            googleOnboarding.close();
            googleOnboarding = null;
        }
        super.onDestroy();
    }
}
