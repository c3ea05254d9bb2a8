/*
 * Signs in by email through LoginActivity, reached from the launcher by emailSignIn. Success must
 * store the server session, the push service's external id, the account type and a device id tied
 * to the session. Refusals must leave the login flag off and start no screen. An empty email must
 * fail on the form without opening a session.
 */
package com.gallafen.hq.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ui.MainActivity;
import com.onesignal.OneSignal;
import com.techappinnovation.lib.auth.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Email and password sign-in from the launcher, and its refusals. */
public class EmailSignInTest extends SignInTestBase {

    /**
     * Fills both fields and taps sign-in; the answer arrives asynchronously, so callers wait
     * through next, alert or waitFor.
     */
    private static void signIn(LoginActivity login, String email, String password) {
        login.<EditText>findViewById(R.id.etEmail).setText(email);
        login.<EditText>findViewById(R.id.etPassword).setText(password);
        login.findViewById(R.id.btnSignin).performClick();
    }

    @Test
    public void emailSignInFromTheLauncherOpensHome() throws Exception {
        LoginActivity login = emailSignIn();
        signIn(login, DEMO_EMAIL, DEMO_PASSWORD);
        next(login, MainActivity.class);
        // The stored token must map to a server session for the demo user.
        assertEquals(DEMO_ID, (long) state().session(User.tok(RuntimeEnvironment.getApplication())).id);
        assertEquals(String.valueOf(DEMO_ID), OneSignal.getUser().getExternalId());
        assertEquals("email", App.getPrefs().getString("ac_type"));
        // A fresh install's login sends this phone's id, kept for the next one, so its session names the device.
        String device = App.getPrefs().getString("sdv");
        assertFalse(device == null || device.isEmpty());
        assertEquals(device, state().sessionDevices.get(User.tok(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void wrongPasswordShowsTheRefusalInTheAppsAlert() throws Exception {
        LoginActivity login = emailSignIn();
        signIn(login, DEMO_EMAIL, "not-the-password");
        // The server's refusal text is shown in the app's alert.
        assertEquals("Wrong email or password.", alert(login));
        assertFalse(App.getPrefs().getBoolean("login"));
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyEmailIsRefusedOnTheFormWithoutAsking() throws Exception {
        LoginActivity login = emailSignIn();
        // The session count before the attempt; an empty email must not add to it.
        int sessions = state().sessions.size();
        signIn(login, "", DEMO_PASSWORD);
        assertEquals(login.getString(R.string.enter_valid_email), String.valueOf(login.<EditText>findViewById(R.id.etEmail).getError()));
        // A wait that passes at once lets queued work run, so any request sent would already have
        // added a session before the count is compared.
        waitFor("a moment", () -> true);
        assertEquals(sessions, state().sessions.size());
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }
}
