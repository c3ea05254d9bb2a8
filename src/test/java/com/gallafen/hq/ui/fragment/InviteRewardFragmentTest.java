/*
 * Makes the seeded friend 1002 qualify in the backend, then checks the Loyalty & Rewards tab. The
 * tab must count one qualified referral, and claiming the first milestone must pay the coins and
 * record the claim in the app's prefs.
 */
package com.gallafen.hq.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.WalletInviteTest;
import com.google.android.material.tabs.TabLayout;
import com.gallafen.hq.server.State;

import org.junit.Test;

public class InviteRewardFragmentTest extends WalletInviteTest {

    /** Once a referred friend qualifies, the Loyalty & Rewards tab counts it and the first milestone is claimed. */
    @Test
    public void qualifiedReferralUnlocksTheFirstReward() throws Exception {
        State.User rina = state().user(1002);
        // Five video tasks, a completed withdrawal and, a day later, one more task give activity
        // on two days, as the Invite tab's "Active on 2 days + 48h account age" term asks.
        for (int i = 0; i < 5; i++) state().credit(rina, "coin", 10, "task_video", "Video");
        String paid = placeWithdrawal(state().openSession(rina), 1, 1000, "01711000002");
        settle(paid, "complete");
        state().advance(86_400);
        state().credit(rina, "coin", 10, "task_web", "Visit");

        MainActivity main = launchSignedIn();
        tab(main, R.id.navigation_invite);
        TabLayout tabs = (TabLayout) find(main, R.id.tabLayout);
        tabs.getTabAt(1).view.performClick();
        await(main, "Bronze inviter Coins");
        assertEquals("1", ((TextView) find(main, R.id.qualified_count)).getText().toString());
        // 5,000 plus the 200-coin valid-referral bonus is 5,200 before the milestone is claimed.
        assertEquals(5200, state().balance(DEMO_ID, "coin"));

        // The claim button is found in the row that holds the milestone's text, which is the
        // parent of the matching view.
        View row = (View) containing(content(main), "Bronze inviter Coins").getParent();
        row.findViewById(R.id.claim).performClick();
        waitFor("the claim", () -> !row.findViewById(R.id.claim).isShown());
        // The Bronze milestone adds 450, taking the balance from 5,200 to 5,650.
        assertEquals(5650, state().balance(DEMO_ID, "coin"));
        // The claim is also stored in the app's prefs under rc_1.
        assertEquals(1, App.getPrefs().getInt("rc_1"));
    }
}
