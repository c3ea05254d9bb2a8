/*
 * Tests the lucky wheel reached from home. spinFromHome opens the wheel and waits until it is
 * visible. The tests press play, wait for the result actions, and then take the XP bonus, retry,
 * or claim. Startup prompts are passed and the ad network is set to confirm rewards before any
 * ad-backed action, because both the bonus and the retry go through an ad. A seeded day checks the
 * daily limits.
 */
package com.gallafen.hq.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.game.GameTest;

import org.junit.Test;

public class SpinActivityTest extends GameTest {
    private SpinActivity spinFromHome() {
        MainActivity home = home();
        home.findViewById(R.id.card_spin).performClick();
        SpinActivity spin = await(SpinActivity.class);
        waitFor("the wheel", () -> spin.findViewById(R.id.luckyWheel).getVisibility() == View.VISIBLE);
        return spin;
    }

    @Test
    public void spinTakesTheXpBonusByAdThenClaimsTheCoinsIntoTheHomeBalance() {
        long coins = balance("coin"), xp = balance("xp");
        SpinActivity spin = spinFromHome();
        passStartupPrompts();
        adNetworkConfirmsRewards();
        spin.findViewById(R.id.play).performClick();
        waitFor("the wheel to stop", () -> spin.findViewById(R.id.resultActions).getVisibility() == View.VISIBLE);
        spin.findViewById(R.id.bonusAction).performClick();
        // Once the XP is granted, the bonus button becomes disabled and its text starts with +.
        waitFor("the XP bonus", () -> !spin.findViewById(R.id.bonusAction).isEnabled() && text(spin, R.id.bonusAction).startsWith("+"));
        assertEquals(spin.getString(R.string.spin_ui_bonus_claimed, (int) (balance("xp") - xp)), text(spin, R.id.bonusAction));
        // The same play button now claims the coins instead of spinning.
        spin.findViewById(R.id.play).performClick();
        waitFor("the claim", () -> text(spin, R.id.statusText).equals(spin.getString(R.string.spin_ui_claim_done)));
        assertTrue(balance("coin") > coins);
        assertEquals(spin.getString(R.string.spin_ui_result_preview, (int) (balance("coin") - coins)), text(spin, R.id.rewardPreview));
        // Pausing and resuming home makes it read the balance again.
        main.pause().resume();
        assertEquals(String.valueOf(balance("coin")), text(main.get(), R.id.coins));
    }

    @Test
    public void aRetryByAdSpinsTheWheelAgain() {
        SpinActivity spin = spinFromHome();
        passStartupPrompts();
        adNetworkConfirmsRewards();
        spin.findViewById(R.id.play).performClick();
        waitFor("the wheel to stop", () -> spin.findViewById(R.id.resultActions).getVisibility() == View.VISIBLE);
        // Three ad retries remain before any is used; after one retry the label shows 2 and the
        // day's spin:retry count is 1.
        assertEquals(spin.getString(R.string.spin_ui_retry_action_ad, 3), text(spin, R.id.retryAction));
        assertTrue(spin.findViewById(R.id.retryAction).isEnabled());
        spin.findViewById(R.id.retryAction).performClick();
        waitFor("the retried spin to stop", () -> spin.findViewById(R.id.resultActions).getVisibility() == View.VISIBLE
                && text(spin, R.id.retryAction).equals(spin.getString(R.string.spin_ui_retry_action_ad, 2)));
        assertEquals(1, usedToday("spin:retry"));
    }

    @Test
    public void withEveryRoundOfTheDayUsedTheWheelSaysTheDayIsComplete() {
        // Ten normal and three double rounds fill the day, so play is refused and no spin is
        // credited.
        usedToday("spin:normal", 10);
        usedToday("spin:double", 3);
        SpinActivity spin = spinFromHome();
        assertEquals("10 / 10", text(spin, R.id.normalCount));
        spin.findViewById(R.id.play).performClick();
        waitFor("the day-complete note", () -> dialogText().contains(spin.getString(R.string.reward_buddy_day_complete_value)));
        assertEquals(0, state().ledger(DEMO_ID).stream().filter(e -> e.source().equals("spin")).count());
    }
}
