/*
 * Resets a forgotten password in ForgetPasswordActivity's three stages: the email, then the code
 * the server last sent to that address for "reset", then a new password. Each stage answers with
 * an alert sheet, whose title closeAlert returns. openReset reaches the screen from email sign-in.
 * The refusal tests check which stage's layout stays visible, and the full reset ends by signing
 * in with the new password.
 */
package com.gallafen.hq.ui.account;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.MainActivity;

import org.junit.Test;

/** A forgotten password reset by email code, from the email sign-in screen. */
public class ForgetPasswordActivityTest extends SignInTestBase {

    private static ForgetPasswordActivity openReset() throws Exception {
        // The reset screen opens from the forgotten-password link on the email sign-in screen.
        LoginActivity login = emailSignIn();
        login.findViewById(R.id.tvForgotPassword).performClick();
        return next(login, ForgetPasswordActivity.class);
    }

    private static String closeAlert(ForgetPasswordActivity reset) {
        // Must follow an action that raises the alert; the sheet's title carries the server's
        // answer.
        View alert = sheetAlert(reset);
        String title = ((TextView) alert.findViewById(R.id.title)).getText().toString();
        alert.findViewById(R.id.btn).performClick();
        // Waiting until the "alert" fragment is gone keeps the next closeAlert from reading this
        // same sheet again.
        waitFor("the alert to close", () -> reset.getSupportFragmentManager().findFragmentByTag("alert") == null);
        return title;
    }

    @Test
    public void resetByEmailCodeThenSignInWithTheNewPassword() throws Exception {
        ForgetPasswordActivity reset = openReset();
        reset.<EditText>findViewById(R.id.email).setText(DEMO_EMAIL);
        reset.findViewById(R.id.btnCheckEmail).performClick();
        assertEquals("We sent a 6-digit code to " + DEMO_EMAIL + ".", closeAlert(reset));
        // The code the server sent for "reset" to this address is read from its state and typed
        // in.
        reset.<EditText>findViewById(R.id.otp).setText(state().lastOtp("reset", DEMO_EMAIL));
        reset.findViewById(R.id.btnVerifyOtp).performClick();
        // An accepted code reveals the new password form.
        waitFor("the new password form", () -> reset.findViewById(R.id.layoutPassword).getVisibility() == View.VISIBLE);
        reset.<EditText>findViewById(R.id.newPassword).setText("fresh-pass-42");
        reset.<EditText>findViewById(R.id.confirmPassword).setText("fresh-pass-42");
        reset.findViewById(R.id.btnUpdatePass).performClick();
        assertEquals("Password updated. Sign in with your new password.", closeAlert(reset));
        // After the update the screen goes on to email sign-in, where the new password must work.
        LoginActivity login = next(reset, LoginActivity.class);
        login.<EditText>findViewById(R.id.etEmail).setText(DEMO_EMAIL);
        login.<EditText>findViewById(R.id.etPassword).setText("fresh-pass-42");
        login.findViewById(R.id.btnSignin).performClick();
        next(login, MainActivity.class);
    }

    @Test
    public void wrongCodeKeepsTheUserOnCodeEntry() throws Exception {
        ForgetPasswordActivity reset = openReset();
        reset.<EditText>findViewById(R.id.email).setText(DEMO_EMAIL);
        reset.findViewById(R.id.btnCheckEmail).performClick();
        closeAlert(reset);
        // Picks a code that cannot equal the real one: "000000", unless the real code is that,
        // then "111111".
        String wrong = state().lastOtp("reset", DEMO_EMAIL).equals("000000") ? "111111" : "000000";
        reset.<EditText>findViewById(R.id.otp).setText(wrong);
        reset.findViewById(R.id.btnVerifyOtp).performClick();
        assertEquals("The code is not correct.", closeAlert(reset));
        // A refused code keeps the code entry visible so the user can try again.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.layoutOtp).getVisibility());
    }

    @Test
    public void unknownEmailIsToldSo() throws Exception {
        ForgetPasswordActivity reset = openReset();
        reset.<EditText>findViewById(R.id.email).setText("nobody@example.com");
        reset.findViewById(R.id.btnCheckEmail).performClick();
        assertEquals("No account uses this email address.", closeAlert(reset));
        // An unknown address keeps the user on the email stage.
        assertEquals(View.VISIBLE, reset.findViewById(R.id.layoutEmail).getVisibility());
    }
}
