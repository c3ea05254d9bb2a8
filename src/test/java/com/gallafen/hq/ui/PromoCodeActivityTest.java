/*
 * Walks the promo screen from the Reward Arena's promo card. claim types a code, submits it and
 * accepts the confirmation titled with the upper-cased code. Each test then polls the wallet, the
 * result label, the history list, the task sheet or the toast. A code that is refused or locked
 * leaves the balance at its starting 5000.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.gallafen.hq.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/** Promo codes, from the Reward Arena; a code that needs today's tasks opens the redeem-task sheet. */
public class PromoCodeActivityTest extends HomeTaskTest {
    @Test
    public void codeIsRedeemedAndJoinsThePastDrops() {
        PromoCodeActivity promo = claim("welcome10").get();
        waitFor("the reward", () -> coins() == 5150);
        waitFor("the result", () -> text(promo, R.id.resultLabel).equals("100 coins"));
        waitFor("the past drop", () -> texts(promo.findViewById(R.id.historyContainer)).contains("WELCOME10"));
    }

    @Test
    public void codeNeedingTodaysTasksShowsThemPending() {
        ActivityController<PromoCodeActivity> screen = claim("TASKMASTER");
        waitFor("the task sheet", () -> sheet(screen.get()) != null);
        waitFor("the pending tasks", () -> texts(sheet(screen.get()).requireView()).contains("Watch video") && texts(sheet(screen.get()).requireView()).contains("Spin wheel"));
        assertTrue(texts(sheet(screen.get()).requireView()).contains("Finish today's tasks to unlock this code."));
        assertEquals(5000, coins());
        // A rotation recreates the screen and its sheet, which still lists the tasks.
        screen.recreate();
        idle(300);
        // Reading the sheet again through screen.get() picks up the recreated activity's fragment,
        // not the old one.
        assertTrue(texts(sheet(screen.get()).requireView()).contains("Watch video"));
    }

    /**
     * This is null until the sheet is added under this tag, which is why callers poll it with
     * waitFor.
     */
    private static DialogFragment sheet(PromoCodeActivity promo) {
        return (DialogFragment) promo.getSupportFragmentManager().findFragmentByTag("MyBottomSheetDialog");
    }

    @Test
    public void expiredCodeIsRefused() {
        claim("OLDDROP");
        waitFor("the refusal", () -> toast().contains("This promo code has expired."));
        assertEquals(5000, coins());
    }

    private ActivityController<PromoCodeActivity> claim(String code) {
        rewardArena();
        ActivityController<PromoCodeActivity> screen = tapAndStart(main.findViewById(R.id.card_promo_code), PromoCodeActivity.class);
        PromoCodeActivity promo = screen.get();
        promo.<EditText>findViewById(R.id.editText).setText(code);
        tap(promo.findViewById(R.id.submit));
        // The title upper-cases the typed code, so "welcome10" waits for "Claim WELCOME10?".
        waitFor("the confirmation", () -> dialogWith("Claim " + code.toUpperCase() + "?") != null);
        tapPositive(dialogWith("Claim " + code.toUpperCase() + "?"));
        return screen;
    }
}
