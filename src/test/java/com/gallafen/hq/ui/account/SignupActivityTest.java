/*
 * Walks the email sign-up from the launcher: identity fields, an emailed code that is sent and
 * then verified, and a password, after which the created user, its session and its coin balance
 * are checked. The long test goes on through two sign-outs, signing back in first by email and
 * then by Google, and checks that each session belongs to the same user id. The other tests cover
 * a wrong code and an already registered email. They read the status line, which starts with the
 * app's message and also contains the server's error code. Codes are read back from server state
 * with lastOtp, as a user would read them from the email.
 */
package com.gallafen.hq.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.server.State;
import com.gallafen.hq.ui.MainActivity;
import com.techappinnovation.lib.auth.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SignupActivityTest extends SignInTestBase {
    /**
     * A fresh address and a password used both for signing up and for the later email sign-in.
     */
    static final String EMAIL = "nadia@example.com", PASSWORD = "newpass123";

    /** From the launcher: the sign-in choice (consent accepted), email sign-in, "Create account". */
    private static SignupActivity openSignup() throws Exception {
        LoginActivity login = emailSignIn();
        login.findViewById(R.id.tvCreateAccount).performClick();
        return next(login, SignupActivity.class);
    }

    /** Fills the identity fields as a user does (the first send opens the dial-country picker), then sends the code. */
    private static SignupActivity openSignupAndSendCode(String email) throws Exception {
        SignupActivity signup = openSignup();
        signup.<EditText>findViewById(R.id.etUserName).setText("Nadia Rahman");
        signup.<android.widget.RadioButton>findViewById(R.id.rbGenderFemale).setChecked(true);
        signup.<TextView>findViewById(R.id.etDateOfBirth).setText("1998-04-12");
        signup.<EditText>findViewById(R.id.etEmail).setText(email);
        signup.<EditText>findViewById(R.id.etPhone).setText("01712345678");
        // With no dial country chosen yet, this first tap opens the country picker instead of
        // sending a code.
        signup.findViewById(R.id.btnSendOtp).performClick();
        pickCountry("880");
        // The second tap sends the code, now with 880 chosen.
        signup.findViewById(R.id.btnSendOtp).performClick();
        return signup;
    }

    private static String status(SignupActivity signup) {
        return signup.<TextView>findViewById(R.id.tvSignupStatus).getText().toString();
    }

    @Test
    public void newUserSignsUpByEmailReachesHomeSignsOutAndSignsInAgainByEmailAndGoogle() throws Exception {
        SignupActivity signup = openSignupAndSendCode(EMAIL);
        waitFor("the code", () -> signup.findViewById(R.id.otpContainer).getVisibility() == View.VISIBLE);
        signup.<EditText>findViewById(R.id.etOtp).setText(state().lastOtp(EMAIL));
        signup.findViewById(R.id.btnVerifyOtp).performClick();
        // Sign-up becomes enabled only once the code has been verified.
        waitFor("verification", () -> signup.findViewById(R.id.btnSignUp).isEnabled());
        signup.<EditText>findViewById(R.id.etPassword).setText(PASSWORD);
        signup.<EditText>findViewById(R.id.etConfirmPassword).setText(PASSWORD);
        signup.findViewById(R.id.btnSignUp).performClick();
        MainActivity home = next(signup, MainActivity.class);

        State.User u = state().userByEmail(EMAIL);
        assertEquals("+8801712345678", u.phone);
        // Dial code 880 is recorded as country "BD" and prefixes the stored phone.
        assertEquals("BD", u.cc);
        assertEquals(String.valueOf(u.id), User.getUserId(RuntimeEnvironment.getApplication()));
        // A new account starts with 100 coins.
        assertEquals(100, u.bal("coin"));

        LoginMainActivity choice = signOut(home);
        assertFalse(App.getPrefs().getBoolean("login"));
        choice.findViewById(R.id.email_login).performClick(); // consent was kept: no dialog this time
        LoginActivity login = next(choice, LoginActivity.class);
        login.<EditText>findViewById(R.id.etEmail).setText(EMAIL);
        login.<EditText>findViewById(R.id.etPassword).setText(PASSWORD);
        login.findViewById(R.id.btnSignin).performClick();
        home = next(login, MainActivity.class);
        // The new email session must belong to the account just created.
        assertEquals(u.id, (long) state().session(User.tok(RuntimeEnvironment.getApplication())).id);

        choice = signOut(home);
        choice.findViewById(R.id.google_login).performClick();
        // This Google address matches the existing email account, so next goes straight to home
        // with no profile sheet, unlike the new Google account in GoogleSignInTest.
        chooseGoogleAccount(choice, EMAIL, "Nadia Rahman");
        next(choice, MainActivity.class);
        assertEquals(u.id, (long) state().session(User.tok(RuntimeEnvironment.getApplication())).id);
        assertEquals("google", App.getPrefs().getString("ac_type"));
    }

    @Test
    public void wrongCodeIsRefusedWithTheAppsMessage() throws Exception {
        SignupActivity signup = openSignupAndSendCode(EMAIL);
        waitFor("the code", () -> signup.findViewById(R.id.otpContainer).getVisibility() == View.VISIBLE);
        // Picks a code that is certain to differ: if the real code happens to be "000000",
        // "111111" is used instead.
        String wrong = state().lastOtp(EMAIL).equals("000000") ? "111111" : "000000";
        signup.<EditText>findViewById(R.id.etOtp).setText(wrong);
        signup.findViewById(R.id.btnVerifyOtp).performClick();
        waitFor("the refusal", () -> status(signup).contains("INVALID_CODE"));
        assertTrue(status(signup).startsWith(signup.getString(R.string.av_signup_wrong_code)));
        // A refused code leaves sign-up disabled.
        assertFalse(signup.findViewById(R.id.btnSignUp).isEnabled());
    }

    @Test
    public void registeredEmailGetsNoCode() throws Exception {
        SignupActivity signup = openSignupAndSendCode(DEMO_EMAIL);
        waitFor("the refusal", () -> status(signup).contains("EMAIL_REGISTERED"));
        assertTrue(status(signup).startsWith(signup.getString(R.string.av_signup_email_registered)));
        // No code is stored for the registered email, so the refusal happens before any code is
        // made.
        assertEquals(null, state().lastOtp(DEMO_EMAIL));
    }
}
