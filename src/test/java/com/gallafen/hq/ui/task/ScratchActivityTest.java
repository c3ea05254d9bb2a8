/*
 * Exercises the scratch-card market. openScratch taps the home card and waits for the ready
 * status, shown finds a view by its text anywhere in the content view, and scratchCover drags
 * touches across the cover. The main test buys a card, opens it, scratches it and claims with the
 * XP ad. The other test leaves too few diamonds and checks the refusal. The scratch field is set
 * by openScratch, so openScratch runs first.
 */
package com.gallafen.hq.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.game.GameTest;

import org.junit.Test;

public class ScratchActivityTest extends GameTest {
    private ScratchActivity scratch;

    private void openScratch(boolean withAds) {
        MainActivity home = home();
        if (withAds) passStartupPrompts();
        home.findViewById(R.id.card_scratch).performClick();
        scratch = await(ScratchActivity.class);
        waitFor("the card market", () -> text(scratch, R.id.scratchStatus).equals(scratch.getString(R.string.scratch_v14_ready)));
    }

    private View shown(String text) {
        View v = withText(scratch.findViewById(android.R.id.content), text);
        // Failing here names the missing text, instead of a NullPointerException surfacing at the
        // click.
        if (v == null) throw new AssertionError("no \"" + text + "\" on screen");
        return v;
    }

    /** Drags a finger across the cover, row by row. */
    private void scratchCover() {
        View cover = scratch.findViewById(R.id.scratchCover);
        long t = SystemClock.uptimeMillis();
        // Nine horizontal strokes at 0, 1/8, and so on up to 8/8 of the cover's height; each goes
        // down at the left edge, then moves to and lifts at the right edge, so the whole cover is
        // swept from top to bottom.
        for (int row = 0; row <= 8; row++) {
            float y = cover.getHeight() * row / 8f;
            cover.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
            cover.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, cover.getWidth(), y, 0));
            cover.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, cover.getWidth(), y, 0));
        }
    }

    @Test
    public void aCardBoughtWithDiamondsIsScratchedAndClaimedWithTheBonusXpAd() {
        long diamonds = balance("diamond"), xp = balance("xp");
        openScratch(true);
        shown(scratch.getString(R.string.scratch_v14_buy_scratch)).performClick();
        waitFor("the purchase", () -> withText(scratch.findViewById(android.R.id.content), scratch.getString(R.string.scratch_v14_open_owned)) != null);
        // A card costs 2 diamonds, and both the stored balance and the on-screen figure must drop
        // by that amount.
        assertEquals(diamonds - 2, balance("diamond"));
        assertEquals(String.valueOf(diamonds - 2), text(scratch, R.id.scratchDiamondBalance));
        shown(scratch.getString(R.string.scratch_v14_open_owned)).performClick();
        waitFor("the card", () -> scratch.findViewById(R.id.scratchPlayPanel).getVisibility() == View.VISIBLE);
        scratchCover();
        waitFor("the reveal", () -> scratch.findViewById(R.id.scratchClaimWithBonus).getVisibility() == View.VISIBLE);
        scratch.findViewById(R.id.scratchClaimWithBonus).performClick();
        waitFor("the bonus XP", () -> toast().contains(scratch.getString(R.string.scratch_v14_bonus_success)));
        waitFor("the balances", () -> text(scratch, R.id.scratchXpBalance).equals(scratch.getString(R.string.scratch_v14_xp_balance, (int) balance("xp"))));
        assertTrue(balance("xp") > xp);
        // Exactly one ledger entry comes from the bonus-ad source, so the claim credited the ad
        // once.
        assertEquals(1, state().ledger(DEMO_ID).stream().filter(e -> e.source().equals("scratch-card_ad_xp")).count());
        assertEquals(scratch.getString(R.string.scratch_v14_bonus_progress, 1, 3), text(scratch, R.id.scratchXpProgress));
    }

    @Test
    public void withTooFewDiamondsTheCardSaysHowManyAreMissing() {
        // state() is locked as the other helpers lock it, and the balance is set to one diamond,
        // one short of the card's two-diamond price.
        synchronized (state()) { state().user(DEMO_ID).bal.put("diamond", 1L); }
        openScratch(false);
        shown(scratch.getString(R.string.scratch_v14_need_diamond, 1)).performClick();
        assertTrue(dialogText().contains(scratch.getString(R.string.scratch_v14_not_enough_message, 2, 1, 1)));
        assertEquals(1, balance("diamond"));
    }
}
