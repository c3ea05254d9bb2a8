/*
 * Drives the signed-in app from its launcher to the Invite tab, taps the progress button, then
 * waits for the referral history screen to show a referred friend's name, loyalty step count and
 * status.
 */
package com.gallafen.hq.ui;

import com.gallafen.hq.R;

import org.junit.Test;

public class ReferralHistoryActivityTest extends WalletInviteTest {

    /** Invite's progress button lists the friends I referred with their loyalty journey. */
    @Test
    public void progressButtonListsMyReferrals() {
        MainActivity main = launchSignedIn();
        tab(main, R.id.navigation_invite);
        find(main, R.id.view_progress_button).performClick();
        ReferralHistoryActivity h = follow(main, ReferralHistoryActivity.class);
        await(h, "Rina Akter");
        await(h, "1 / 4 loyalty steps");
        await(h, "IN PROGRESS");
    }
}
