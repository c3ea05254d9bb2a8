package com.gallafen.hq.ui.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.account.LoginActivity;
import com.gallafen.hq.ui.account.LoginMainActivity;
import com.gallafen.hq.ui.account.SignInTestBase;
import com.gallafen.hq.ui.sponsor.SponsorHubActivity;
import com.gallafen.hq.ui.support.SupportActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Links of the form gallafen://open/<dest>, signed out (kept until sign-in) and signed in. */
public class SiteEntryActivityTest extends SignInTestBase {

    @Test
    public void signedOutLinkIsKeptThroughSignInThenOpens() throws Exception {
        // A fresh install: the link is the app's very first start, so no config is stored yet.
        Activity entry = openLink("gallafen://open/support");
        LoginMainActivity choice = next(entry, LoginMainActivity.class);
        // Checked before sign-in, so the test proves the destination waits in preferences rather
        // than only riding along in intents.
        assertEquals("support", RuntimeEnvironment.getApplication()
                .getSharedPreferences(SiteEntryActivity.PREFS, Context.MODE_PRIVATE).getString(SiteEntryActivity.KEY_DESTINATION, ""));
        choice.findViewById(R.id.email_login).performClick();
        LoginActivity login = next(choice, LoginActivity.class);
        login.<EditText>findViewById(R.id.etEmail).setText(DEMO_EMAIL);
        login.<EditText>findViewById(R.id.etPassword).setText(DEMO_PASSWORD);
        login.findViewById(R.id.btnSignin).performClick();
        MainActivity home = next(login, MainActivity.class);
        next(home, SupportActivity.class);
    }

    @Test
    public void signedInLinkOpensItsScreen() throws Exception {
        signInDemo();
        // The destination is written "Sponsor" with a capital S and still opens the sponsor hub,
        // so matching it against the list ignores case.
        next(openLink("gallafen://open/Sponsor"), SponsorHubActivity.class);
    }

    @Test
    public void destinationOutsideTheListIsDropped() throws Exception {
        signInDemo();
        Activity entry = openLink("gallafen://open/settings");
        // Both checks are needed, since finishing alone would not prove that no other screen was
        // launched.
        assertTrue(entry.isFinishing());
        assertNull(shadowOf(entry).getNextStartedActivity());
    }
}
