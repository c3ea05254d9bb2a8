/*
 * Drives the Google route from the sign-in choice through the consent dialog and an account picked
 * in the chooser, up to the profile sheet a new Google account must complete. googleProfileSheet
 * leaves the dial country and birth date filled but the phone empty, so each test types its own
 * number. One test completes the sheet and checks the stored user, its prefixed phone, the saved
 * user id and the bonus preference. The other first gives the DEMO_ID account the same phone and
 * expects the sheet to refuse it without creating a user.
 */
package com.gallafen.hq.ui.account;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.server.State;
import com.gallafen.hq.ui.MainActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Continue with Google from the sign-in choice; a new Google account finishes its profile first. */
public class GoogleSignInTest extends SignInTestBase {
    /**
     * The address the chosen Google account reports; tests look the created user up by it, and the
     * refusal test expects no user under it at all.
     */
    static final String EMAIL = "rafi.google@example.com";

    /** The sign-in choice's Google row, consent accepted, the account chosen: the profile sheet a new account gets. */
    private static Dialog googleProfileSheet(LoginMainActivity choice) {
        choice.findViewById(R.id.google_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();
        chooseGoogleAccount(choice, EMAIL, "Rafi Karim");
        // The sheet appears only after the chooser's result is processed, so this polls until the
        // newest dialog holds the complete button rather than still being the consent dialog.
        waitFor("the profile sheet", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnGoogleComplete) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.cardGoogleCountryCode).performClick();
        // The picker the country card opened is now the newest dialog; choosing 880 is what turns
        // the local number typed later into a "+880" phone.
        pickCountry("880");
        sheet.<TextView>findViewById(R.id.etGoogleDateOfBirth).setText("1995-09-30");
        return sheet;
    }

    @Test
    public void newGoogleAccountCompletesItsProfileAndReachesHome() throws Exception {
        LoginMainActivity choice = launch(LoginMainActivity.class);
        Dialog sheet = googleProfileSheet(choice);
        assertEquals("Rafi Karim", sheet.<TextView>findViewById(R.id.tvGoogleName).getText().toString());
        sheet.<EditText>findViewById(R.id.etGooglePhone).setText("01811112222");
        sheet.findViewById(R.id.btnGoogleComplete).performClick();
        next(choice, MainActivity.class);
        State.User u = state().userByEmail(EMAIL);
        assertEquals("google", u.authType);
        // Worked example: "01811112222" with dial code 880 is stored as "+880" followed by
        // "1811112222", so the local number's leading 0 is dropped before the code is prefixed.
        assertEquals("+8801811112222", u.phone);
        assertEquals(String.valueOf(u.id), App.getPrefs().getString("user_id"));
        assertEquals(100, App.getPrefs().getInt("wl_bonus"));
    }

    @Test
    public void phoneOfAnotherAccountIsRefusedOnTheSheet() throws Exception {
        // Seeds the clash: the existing account already owns the number the sheet is about to
        // submit.
        state().user(DEMO_ID).phone = "+8801811112222";
        LoginMainActivity choice = launch(LoginMainActivity.class);
        Dialog sheet = googleProfileSheet(choice);
        sheet.<EditText>findViewById(R.id.etGooglePhone).setText("01811112222");
        sheet.findViewById(R.id.btnGoogleComplete).performClick();
        TextInputLayout phone = sheet.findViewById(R.id.googlePhoneLayout);
        waitFor("the refusal", () -> phone.getError() != null);
        assertEquals(choice.getString(R.string.av_signup_phone_registered), phone.getError().toString());
        // The refusal must come before any account is created for the Google address.
        assertEquals(null, state().userByEmail(EMAIL));
    }
}
