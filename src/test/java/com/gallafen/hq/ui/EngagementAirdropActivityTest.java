/*
 * A day of task credits turns into the next day's engagement airdrop, which is opened from home's
 * reward shortcuts and claimed into the coin balance.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;

import com.gallafen.hq.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Yesterday's engagement becomes an airdrop, opened from home's reward shortcuts and claimed. */
public class EngagementAirdropActivityTest extends HomeTaskTest {
    @Test
    public void yesterdaysActivityDropsCoinsToClaim() {
        synchronized (state()) {
            // Four 10-coin video-task credits, then the server clock moves forward one day so they
            // count as yesterday's.
            for (int i = 0; i < 4; i++) state().credit(state().user(DEMO_ID), "coin", 10, "task_video", "Video task");
            state().advance(86_400);
        }
        home();
        waitFor("the drop", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Home starts an activity on its own at this point; draining the queue keeps that start
        // from being read as the airdrop screen.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // The ring's grandparent is the tappable card that opens the reward shortcuts dialog.
        tap((android.view.View) main.findViewById(R.id.activity_reward_ring).getParent().getParent());
        EngagementAirdropActivity drop = tapAndOpen(dialog().findViewById(R.id.reward_shortcut_airdrop), EngagementAirdropActivity.class);
        waitFor("the ready drop", () -> drop.findViewById(R.id.airdrop_claim).isEnabled() && text(drop, R.id.airdrop_coin_amount).contains("24"));
        tap(drop.findViewById(R.id.airdrop_claim));
        // Waits until the balance reaches the expected total after the claim.
        waitFor("the coins", () -> coins() == 5040 + 36);
    }
}
