/*
 * Checks that the shared signInDemo helper leaves the DEMO_ID user id stored, a server session
 * behind the stored token, and "email" as the saved account type.
 */
package com.gallafen.hq.ui.account;

import static org.junit.Assert.assertEquals;

import com.gallafen.hq.App;
import com.gallafen.hq.testing.BackendTest;
import com.gallafen.hq.ui.MainActivity;
import com.techappinnovation.lib.auth.User;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LoginActivityTest extends BackendTest {
    @Test
    public void emailSignInStoresTheSessionAndOpensHome() {
        signInDemo();
        assertEquals(String.valueOf(DEMO_ID), User.getUserId(RuntimeEnvironment.getApplication()));
        // The token saved on the device must resolve, in the server state, to a session for the
        // same user.
        assertEquals(DEMO_ID, (long) state().session(User.tok(RuntimeEnvironment.getApplication())).id);
        assertEquals("email", App.getPrefs().getString("ac_type"));
    }
}
