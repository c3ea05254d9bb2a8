/*
 * Stores the welcome bonuses that sign-up keeps, launches home and checks that the reward dialog
 * shows them. Claiming clears both, and the start-up notice follows.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;

import com.gallafen.hq.App;
import com.gallafen.hq.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class WelcomeRewardTest extends AccountTest {

    @Test
    public void theWelcomeRewardSavedAtSignUpIsShownOnceOnHome() {
        signInDemo();
        // What the sign-up screens keep for a new account (LoginMainActivity, SignupViewModel).
        App.getPrefs().setInt("wl_bonus", 100);
        App.getPrefs().setInt("wl_dbonus", 5);
        // The launch comes after the values are stored, so home reads them as it starts.
        launch();
        waitFor("the welcome reward", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.claim_all) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's coin and diamond fields show the stored 100 and 5 as plain numbers.
        assertEquals("100", text(d.getWindow().getDecorView(), R.id.coin_amount));
        assertEquals("5", text(d.getWindow().getDecorView(), R.id.diamond_amount));
        assertEquals("Diamonds", text(d.getWindow().getDecorView(), R.id.diamond_unit));
        d.findViewById(R.id.claim_all).performClick();
        assertFalse(d.isShowing());
        // Both are reset to 0 on claim, which keeps a later launch from showing the reward again.
        assertEquals(0, App.getPrefs().getInt("wl_bonus"));
        assertEquals(0, App.getPrefs().getInt("wl_dbonus"));
        // The start-up notice follows once the reward is closed.
        waitFor("the notice", () -> ShadowDialog.getLatestDialog() != d && dialogText().contains("Double coins weekend"));
    }
}
