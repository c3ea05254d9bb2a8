/*
 * Checks the welcome-gift link in both states. Signed in, the entry screen starts home with the
 * token as an extra and also keeps it in the app's prefs. Signed out, it opens the sign-in choice
 * and keeps the token in prefs for after sign-in.
 */
package com.gallafen.hq.ui.deeplink;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.gallafen.hq.App;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.account.LoginMainActivity;
import com.gallafen.hq.ui.account.SignInTestBase;

import org.junit.Test;
import org.robolectric.Shadows;

/** A welcome-gift link keeps its token and opens home (signed in) or the sign-in choice. */
public class WelcomeGiftEntryActivityTest extends SignInTestBase {

    @Test
    public void signedInLinkHandsTheTokenToHome() throws Exception {
        signInDemo();
        Activity entry = openLink("gallafen://welcome-gift?token=Gift123");
        // peek leaves the intent queued, unlike getNextStartedActivity, which removes it.
        Intent home = Shadows.shadowOf(entry).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("Gift123", home.getStringExtra("welcome_gift_token"));
        assertEquals("Gift123", App.getPrefs().getString("pending_welcome_gift_token"));
    }

    @Test
    public void signedOutLinkKeepsTheGiftTokenForAfterSignIn() throws Exception {
        // This link names its query parameter gift_token rather than token, so both spellings are
        // shown to be read.
        next(openLink("gallafen://welcome-gift?gift_token=Gift456"), LoginMainActivity.class);
        assertEquals("Gift456", App.getPrefs().getString("pending_welcome_gift_token"));
    }
}
