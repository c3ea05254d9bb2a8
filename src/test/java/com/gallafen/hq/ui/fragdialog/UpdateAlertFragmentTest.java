/*
 * Checks the optional-update prompt that the launcher shows when the fake backend's config asks
 * for one. updatePrompt edits the seeded config before SplashActivity is built, so the config has
 * to change first. It then waits for the dialog fragment tagged my_dialog. Each test clicks one of
 * the prompt's buttons and inspects the activity the splash started.
 */
package com.gallafen.hq.ui.fragdialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gallafen.hq.R;
import com.gallafen.hq.testing.BackendTest;
import com.gallafen.hq.ui.SplashActivity;
import com.gallafen.hq.ui.account.LoginMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class UpdateAlertFragmentTest extends BackendTest {
    /**
     * Set by updatePrompt; the tests read this activity's started intents after clicking a button.
     */
    private SplashActivity splash;

    @Test
    public void updateNowOpensTheServersUpdateLink() {
        updatePrompt("up_link", "https://example.com/get-the-new-version").requireDialog().findViewById(R.id.updateNow).performClick();
        Intent open = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/get-the-new-version", open.getDataString());
    }

    @Test
    public void skipLeadsASignedOutUserToSignIn() {
        // With skip_btn set to 1, the test clicks the skip button; with no one signed in, skipping
        // leads to the sign-in choice.
        updatePrompt("skip_btn", 1).requireDialog().findViewById(R.id.skip).performClick();
        assertEquals(LoginMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The server asks for an optional update (version 2) with one more config value; the launcher shows the prompt. */
    @SuppressWarnings("unchecked")
    private UpdateAlertFragment updatePrompt(String key, Object value) {
        // Edited in place inside the backend state's seed, so the launcher sees these values when
        // it loads its config.
        Map<String, Object> config = (Map<String, Object>) state().seed.get("config");
        config.put("up_mode", 1);
        config.put("up_version", 2);
        config.put(key, value);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The prompt appears only after the launcher has its config, so the fragment manager is
        // polled before the cast below.
        waitFor("the update prompt", () -> splash.getSupportFragmentManager().findFragmentByTag("my_dialog") != null);
        return (UpdateAlertFragment) splash.getSupportFragmentManager().findFragmentByTag("my_dialog");
    }
}
