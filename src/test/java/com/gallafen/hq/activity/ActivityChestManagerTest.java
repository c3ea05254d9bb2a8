/*
 * Runs the activity-reward chest end to end from home. After enough active time the floating orb's
 * timer shows the ready text; the orb opens a shortcut dialog and then the chest dialog. Claiming
 * it credits one activity_chest reward and reports the next chest.
 */
package com.gallafen.hq.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.HomeTaskTest;

import org.junit.Test;

/** The activity-reward chest, filled by time spent in the app and opened from the floating orb. */
public class ActivityChestManagerTest extends HomeTaskTest {
    @Test
    public void chestFillsWithActiveTimeAndOpensAfterTheAd() {
        home();
        passStartupPrompts();
        // The tappable orb is the grandparent of the ring view, not the ring itself.
        View orb = (View) main.findViewById(R.id.activity_reward_ring).getParent().getParent();
        stayActive(300);
        waitFor("the chest ready", () -> text(main, R.id.activity_reward_float_timer).equals(main.getString(R.string.activity_reward_float_ready)));
        tap(orb);
        tap(dialog().findViewById(R.id.reward_shortcut_activity));
        Dialog chest = dialog();
        assertEquals(main.getString(R.string.activity_reward_ready_title), texts(chest.findViewById(R.id.activity_chest_dialog_title)).trim());
        tap(chest.findViewById(R.id.activity_chest_claim));
        // The message also states the remaining claims, so this checks the server's count after
        // one claim.
        waitFor("the reward", () -> dialogText().contains("Next chest started. 2 claims left."));
        // Exactly one activity_chest credit must exist, so a double claim would fail here.
        assertEquals(1, credits("activity_chest"));
    }
}
