/*
 * Checks what the application's onCreate does when it runs over an existing signed-in session. It
 * seeds subscription keys, lets the first start finish, then calls onCreate again. It then expects
 * the subscription keys cleared, the base URL pointing at the local server, and push registration
 * for the demo user starting only after a 2.5 s delay.
 */
package com.gallafen.hq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.gallafen.hq.ui.account.SignInTestBase;
import com.onesignal.OneSignal;
import com.techappinnovation.lib.cnst.cnst;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What the process does when it starts (the application's onCreate, run again over a signed-in user's data). */
public class AppTest extends SignInTestBase {

    @Test
    public void processStartWipesSubscriptionKeysAndStartsPushForTheSignedInUser() {
        signInDemo();
        // commit() writes synchronously, so the keys are on disk before the second onCreate reads
        // them.
        App.getPrefs().getSharedPref().edit().putInt("sub", 1).putString("sub_id", "gold").putString("expiry_at", "2099-01-01").commit();
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS); // the first start's own deferred steps
        // Clearing the push SDK's state means any external id seen below must come from the second
        // start.
        OneSignal.reset();
        RuntimeEnvironment.getApplication().onCreate();

        assertEquals(0, App.getPrefs().getInt("sub"));
        assertFalse(App.getPrefs().getSharedPref().contains("sub_id"));
        assertFalse(App.getPrefs().getSharedPref().contains("expiry_at"));
        assertEquals("https://localhost:" + PORT + "/", cnst.getBaseUrl(RuntimeEnvironment.getApplication()));
        // Right after onCreate no external id is set yet; the 2.5 s looper advance below lets the
        // deferred registration run.
        assertNull("push starts 2.5 s later", OneSignal.getUser().getExternalId());
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(String.valueOf(DEMO_ID), OneSignal.getUser().getExternalId());
        // One notification click is expected to reach a handler, which shows the second start
        // registered its click listener.
        assertEquals(1, OneSignal.deliverNotificationClick(new org.json.JSONObject()));
    }
}
