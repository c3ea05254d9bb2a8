/*
 * Drives the referral parts of the invite tab in a signed-in app and checks both the screen and
 * the backend state that state() exposes. The first test opens the bonus sheet and submits three
 * codes: an empty one, an unknown one and the user's own. After each it reads the toast, and at
 * the end it confirms that the sheet stays open and that the user's record did not change. The
 * second test loads the tab at index 1, leaves the invite tab and returns, then reads the journey
 * terms it shows.
 */
package com.gallafen.hq.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.WalletInviteTest;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class ReferralRulesTest extends WalletInviteTest {

    /**
     * The sheet is taken as the newest dialog Robolectric recorded, so no other dialog may open
     * between the tap and this read.
     */
    private static Dialog bonusSheet(MainActivity main) {
        tab(main, R.id.navigation_invite);
        find(main, R.id.referBonus).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void unknownOrOwnCodeGetsTheAppMessage() {
        MainActivity main = launchSignedIn();
        Dialog sheet = bonusSheet(main);
        // With the field still empty, the app refuses with its own string resource, and no reply
        // needs to be awaited.
        sheet.findViewById(R.id.submit).performClick();
        assertEquals(main.getString(R.string.enter_referral_code), toast());

        sheet.<EditText>findViewById(R.id.refer).setText("NOPE42");
        sheet.findViewById(R.id.submit).performClick();
        // The server's refusal arrives asynchronously, so the toast is polled until it matches
        // instead of being asserted at once.
        waitFor("the refusal", () -> "This referral code does not exist.".equals(toast()));
        sheet.<EditText>findViewById(R.id.refer).setText("demo1001");
        sheet.findViewById(R.id.submit).performClick();
        waitFor("the refusal", () -> "You cannot use your own code.".equals(toast()));
        // Neither refusal closes the sheet, sets a referrer (referredBy stays 0) or moves the demo
        // user's coins, which must still read 5000.
        assertTrue(sheet.isShowing());
        assertEquals(0, state().user(DEMO_ID).referredBy);
        assertEquals(5000, state().balance(DEMO_ID, "coin"));
    }

    /** The Invite tab shows the terms the Loyalty & Rewards tab last loaded. */
    @Test
    public void inviteTermsComeFromTheContestReply() {
        MainActivity main = launchSignedIn();
        tab(main, R.id.navigation_invite);
        ((TabLayout) find(main, R.id.tabLayout)).getTabAt(1).view.performClick();
        // This label appears only once the second tab's contest reply has loaded, and the terms
        // checked below come from that reply.
        await(main, "Bronze inviter Coins");
        // Leaving and returning makes the invite tab show its terms again, so it has to use what
        // the reply stored.
        tab(main, R.id.navigation_home);
        tab(main, R.id.navigation_invite);
        assertEquals("Complete 5 real reward activities", ((TextView) find(main, R.id.journey_tasks)).getText().toString());
        assertEquals("Active on 2 days + 48h account age", ((TextView) main.findViewById(R.id.journey_activity)).getText().toString());
        assertEquals("50 Coins", ((TextView) main.findViewById(R.id.journey_instant_bonus)).getText().toString());
        assertEquals("200 Coins", ((TextView) main.findViewById(R.id.journey_valid_bonus)).getText().toString());
        assertEquals("5% Coins", ((TextView) main.findViewById(R.id.journey_withdraw_bonus)).getText().toString());
    }
}
