/*
 * Enters promo codes from the Reward Arena and checks the three outcomes: redeemed, held back
 * until today's tasks are done, and expired. claim reaches the arena, types the code, submits it
 * and accepts the confirmation dialog, whose title carries the code in upper case: "welcome10"
 * gives "Claim WELCOME10?". The balance checks start from the demo account's 5000 coins.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.gallafen.hq.R;

import org.junit.Test;

/** Promo codes, from the Reward Arena; a code that needs today's tasks opens the redeem-task sheet. */
public class PromoCodeActivityTest extends HomeTaskTest {
    @Test
    public void codeIsRedeemedAndJoinsThePastDrops() {
        PromoCodeActivity promo = claim("welcome10");
        // The balance is polled until it reaches 5150 rather than read once, because it only
        // changes after the redeem reply arrives.
        waitFor("the reward", () -> coins() == 5150);
        waitFor("the result", () -> text(promo, R.id.resultLabel).equals("100 coins"));
        waitFor("the past drop", () -> texts(promo.findViewById(R.id.historyContainer)).contains("WELCOME10"));
    }

    @Test
    public void codeNeedingTodaysTasksShowsThemPending() {
        PromoCodeActivity promo = claim("TASKMASTER");
        // A code that needs today's tasks opens a bottom sheet under the tag "MyBottomSheetDialog"
        // instead of paying out, so the test waits for that fragment.
        waitFor("the task sheet", () -> promo.getSupportFragmentManager().findFragmentByTag("MyBottomSheetDialog") != null);
        DialogFragment sheet = (DialogFragment) promo.getSupportFragmentManager().findFragmentByTag("MyBottomSheetDialog");
        waitFor("the pending tasks", () -> texts(sheet.requireView()).contains("Watch video") && texts(sheet.requireView()).contains("Spin wheel"));
        assertTrue(texts(sheet.requireView()).contains("Finish today's tasks to unlock this code."));
        // Nothing is credited while the tasks are pending, so the balance stays at 5000.
        assertEquals(5000, coins());
    }

    @Test
    public void expiredCodeIsRefused() {
        claim("OLDDROP");
        waitFor("the refusal", () -> toast().contains("This promo code has expired."));
        // An expired code is refused with a toast and the balance is left at 5000.
        assertEquals(5000, coins());
    }

    private PromoCodeActivity claim(String code) {
        rewardArena();
        PromoCodeActivity promo = tapAndOpen(main.findViewById(R.id.card_promo_code), PromoCodeActivity.class);
        promo.<EditText>findViewById(R.id.editText).setText(code);
        tap(promo.findViewById(R.id.submit));
        // The confirmation title uses the code upper-cased, so both lookups build the same title
        // string.
        waitFor("the confirmation", () -> dialogWith("Claim " + code.toUpperCase() + "?") != null);
        tapPositive(dialogWith("Claim " + code.toUpperCase() + "?"));
        return promo;
    }
}
