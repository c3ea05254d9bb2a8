/*
 * Runs the login screen, which offers email and password sign-in and a Google sign-in started from
 * the swipe control. A completed swipe signs out any cached Google account, opens the account
 * chooser, and passes the returned ID token to GoogleOnboardingFlow. That flow calls back either
 * for an existing user or after a new profile is filled in, and both callbacks end in
 * signInGoogle. Both login methods go through GetAuth.login with a type letter and treat code
 * "201" as success. On success they log the user into OneSignal and replace this screen with
 * MainActivity.
 */
package com.gallafen.hq.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivityLoginBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.security.GoogleAuthDiagnostics;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.fragdialog.AlertFragment;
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

import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;

public class LoginActivity extends AppCompatActivity {
    /**
     * googleChooserPending lasts from the swipe until the chooser returns or a launch fails.
     * googleChooserOpened marks that one of the two launch attempts has already started the
     * chooser. nid is set to null in onCreate and passed to both logins as it is.
     */
    Activity activity; ActivityLoginBinding bind; String nid; private static final int RC_SIGN_IN = 123; private GoogleOnboardingFlow googleOnboarding; private boolean googleChooserPending, googleChooserOpened;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); bind = ActivityLoginBinding.inflate(getLayoutInflater()); activity = this; nid = null;
        // Both bars use the app background colour, and their icons are set for a light background
        // unless night mode is on, so they stay visible.
        Window windowEnt = getWindow(); windowEnt.setStatusBarColor(ContextCompat.getColor(this, R.color.app_background)); windowEnt.setNavigationBarColor(ContextCompat.getColor(this, R.color.app_background)); WindowCompat.setDecorFitsSystemWindows(windowEnt, true); WindowInsetsControllerCompat windowInsetsController = new WindowInsetsControllerCompat(windowEnt, windowEnt.getDecorView()); windowInsetsController.setAppearanceLightStatusBars((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES); windowInsetsController.setAppearanceLightNavigationBars((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES); setContentView(bind.getRoot());
        // An existing user signs in with no welcome bonus, while a completed profile carries its
        // coin and diamond amounts into signInGoogle. A cancel does nothing, and an error with a
        // null or blank message falls back to the generic failure text.
        googleOnboarding = new GoogleOnboardingFlow(this, new GoogleOnboardingFlow.Callback() { @Override public void onExistingUser(String idToken) { signInGoogle(idToken, 0, 0); } @Override public void onProfileCompleted(String idToken, int coins, int diamonds) { signInGoogle(idToken, coins, diamonds); } @Override public void onCancelled() { } @Override public void onError(String message) { showAlert(message != null && !message.trim().isEmpty() ? message : getString(R.string.av_signup_google_failed)); } });
        bind.btnSignin.setOnClickListener(view -> { bind.btnSignin.startAnimation(Ui.viewAnimation(activity)); if (!validateData()) return; signInEmail(Objects.requireNonNull(bind.etEmail.getText()).toString(), Objects.requireNonNull(bind.etPassword.getText()).toString()); });
        // The swipe listener opens the Google chooser, and a completed swipe is the only way into
        // the Google path.
        bind.googleLogin.setSwipeEnabled(true); bind.googleLogin.setOnSwipeCompleteListener(this::openGoogleSignIn);
        bind.tvForgotPassword.setOnClickListener(view -> { bind.tvForgotPassword.startAnimation(Ui.viewAnimation(activity)); startActivity(new Intent(activity, ForgetPasswordActivity.class)); });
        bind.tvCreateAccount.setOnClickListener(view -> { bind.tvCreateAccount.startAnimation(Ui.viewAnimation(activity)); startActivity(new Intent(activity, SignupActivity.class)); }); setUpPrivacyText();
    }

    private void openGoogleSignIn() {
        // Another swipe while a chooser is pending is ignored, and the loading dialog covers the
        // wait for signOut.
        if (googleChooserPending) return; googleChooserPending = true; googleChooserOpened = false; LoadingDialog.show(activity, null); try {
            // Signing out first clears the cached Google account, so the chooser asks again rather
            // than reusing the last account. The 4 s delayed launch covers a signOut that has not
            // completed by then; launchGoogleChooser lets only the first of the two calls through.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(getString(R.string.g_server_client_id)).requestEmail().build(); GoogleSignInClient client = GoogleSignIn.getClient(this, gso); client.signOut().addOnCompleteListener(task -> launchGoogleChooser(client)); new Handler(Looper.getMainLooper()).postDelayed(() -> launchGoogleChooser(client), 4000);
        } catch (RuntimeException e) { googleChooserPending = false; googleChooserOpened = false; LoadingDialog.dismiss(activity); Toast.makeText(this, R.string.av_auth_google_launch_error, Toast.LENGTH_LONG).show(); }
    }

    /**
     * The finishing and destroyed checks keep a late delayed call from launching after the screen
     * is closing.
     */
    private void launchGoogleChooser(GoogleSignInClient client) { if (!googleChooserPending || googleChooserOpened || isFinishing() || isDestroyed()) return; googleChooserOpened = true; try { LoadingDialog.dismiss(activity); startActivityForResult(client.getSignInIntent(), RC_SIGN_IN); } catch (RuntimeException e) { googleChooserPending = false; googleChooserOpened = false; LoadingDialog.dismiss(activity); Toast.makeText(this, R.string.av_auth_google_launch_error, Toast.LENGTH_LONG).show(); } }

    /**
     * Both flags are cleared on any chooser result, so the next swipe can open it again. A
     * cancelled chooser or missing data only closes the loading dialog. An ApiException goes to
     * GoogleAuthDiagnostics, and a null or blank ID token shows the generic failure instead of
     * starting onboarding.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) { if (requestCode == RC_SIGN_IN) { googleChooserPending = false; googleChooserOpened = false; if (resultCode != RESULT_OK || data == null) { LoadingDialog.dismiss(activity); super.onActivityResult(requestCode, resultCode, data); return; } try { Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data); GoogleSignInAccount acc = task.getResult(ApiException.class); if (acc != null) { LoadingDialog.dismiss(activity); String token = acc.getIdToken(); if (token != null && !token.trim().isEmpty()) googleOnboarding.start(token, pendingReferralCandidate()); else showAlert(getString(R.string.av_signup_google_failed)); } else LoadingDialog.dismiss(activity); } catch (ApiException e) { LoadingDialog.dismiss(activity); GoogleAuthDiagnostics.show(activity, e); } } super.onActivityResult(requestCode, resultCode, data); }

    /**
     * The coin and diamond amounts are stored only when at least one is positive, each floored at
     * 0. A zero-bonus login for an existing user therefore leaves any earlier wl_bonus values in
     * place. Success also removes both stored referral keys, since the referral was already passed
     * to onboarding. Any other code shows the server message, and exceptions raised while handling
     * a response are caught and dropped.
     */
    private void signInGoogle(String idToken, int wlCoin, int wlDiamond) { LoadingDialog.showHorizontal(activity, getString(R.string.verifying)); GetAuth.login(activity, "G", idToken, null, nid, App.getPrefs().getSharedPref(), new onServerResponse() { @Override public void onSuccess(String code, String message, JSONObject obj) { LoadingDialog.dismiss(activity); try { if (code != null && message != null) { if (code.equals("201")) { App.getPrefs().setString("ac_type", "google"); if (wlCoin > 0 || wlDiamond > 0) { App.getPrefs().setInt("wl_bonus", Math.max(0, wlCoin)); App.getPrefs().setInt("wl_dbonus", Math.max(0, wlDiamond)); } App.getPrefs().getSharedPref().edit().remove("gallafen_pending_referral").apply(); if (cnst.from_ref != null) App.getPrefs().getSharedPref().edit().remove(cnst.from_ref).apply(); OneSignal.login(User.getUserId(activity)); startActivity(new Intent(activity, MainActivity.class)); Ui.activityAnim(activity); finish(); } else showAlert(message); } } catch (Exception ignored) { } } @Override public void onFailure(Call<DefResponse> call, Throwable t, String error) { String msg = Utility.apiResponseError(t); Ui.apiResponseError(activity, msg); LoadingDialog.dismiss(activity); } }); }
    /**
     * Handles success and failure as the Google path does, without the bonus and referral
     * clean-up, and records the account type as email.
     */
    private void signInEmail(String email, String pass) { LoadingDialog.showHorizontal(activity, getString(R.string.verifying)); GetAuth.login(activity, "E", email, pass, nid, App.getPrefs().getSharedPref(), new onServerResponse() { @Override public void onSuccess(String code, String message, JSONObject jsonObject) { LoadingDialog.dismiss(activity); try { if (code != null && message != null) { if (code.equals("201")) { App.getPrefs().setString("ac_type", "email"); OneSignal.login(User.getUserId(activity)); startActivity(new Intent(activity, MainActivity.class)); Ui.activityAnim(activity); finish(); } else showAlert(message); } } catch (Exception ignored) { } } @Override public void onFailure(Call<DefResponse> call, Throwable t, String error) { String msg = Utility.apiResponseError(t); Ui.apiResponseError(activity, msg); LoadingDialog.dismiss(activity); } }); }

    /**
     * The referral saved under the pending key wins when validReferral accepts it and it is not
     * blank. Otherwise the value under the cnst.from_ref key is used if validReferral accepts it,
     * and an empty string means no referral. Any value returned is trimmed.
     */
    private String pendingReferralCandidate() { String saved = App.getPrefs().getSharedPref().getString("gallafen_pending_referral", ""); if (SignupFlow.validReferral(saved) && !saved.trim().isEmpty()) return saved.trim(); String refPref = cnst.from_ref == null ? "" : App.getPrefs().getSharedPref().getString(cnst.from_ref, ""); return SignupFlow.validReferral(refPref) ? refPref.trim() : ""; }

    private void setUpPrivacyText() { AuthPolicyLinks.bind(this, bind.tvPolicy); }
    /**
     * The message goes into the dialog's title slot, and setCancelable(false) stops back presses
     * and outside touches from dismissing it.
     */
    void showAlert(String msg){ Bundle bundle=new Bundle(); bundle.putString("title",msg); AlertFragment dialogFragment=AlertFragment.newInstance(bundle, new BtnListener(){ @Override public void onClose(){} @Override public void onClick(){} }); dialogFragment.setCancelable(false); dialogFragment.show(getSupportFragmentManager(), "my_dialog"); }
    /**
     * Every check runs even after one fails, so errors for an empty email and an empty password
     * show together. Both values are trimmed first, and the email pattern is tested only when the
     * email is not empty.
     */
    private boolean validateData(){ String email= bind.etEmail.getText().toString().trim(),pass= bind.etPassword.getText().toString().trim(); boolean dataValid=true; if(TextUtils.isEmpty(email)) { Ui.toastError(activity, getString(R.string.enter_valid_email)); bind.etEmail.setError(getString(R.string.enter_valid_email)); dataValid=false;} else if(!email.matches(User.emailPattern)){ Ui.toastError(activity,getString(R.string.error_invalid_email)); bind.etEmail.setError(getString(R.string.error_invalid_email)); dataValid=false; } if (TextUtils.isEmpty(pass)) { Ui.toastError(activity,getString(R.string.enter_valid_password)); bind.etPassword.setError(getString(R.string.enter_valid_password)); dataValid=false; } return dataValid; }
    /**
     * The onboarding flow is closed and dropped before the activity finishes its own teardown.
     */
    @Override protected void onDestroy() { if (googleOnboarding != null) { googleOnboarding.close(); googleOnboarding = null; } super.onDestroy(); }
    @Override public void onBackPressed() { super.onBackPressed(); }
}
