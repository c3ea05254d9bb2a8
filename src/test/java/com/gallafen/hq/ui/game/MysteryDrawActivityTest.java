/*
 * Plays the timed draw against the backend, opening it from the arena, and reads its countdown to
 * know how far the server clock must move. The first test makes a free entry and an ad entry, runs
 * the phone's countdown out together with the server's clock, and follows the win into the
 * history, winners list, dialog, cached balance and the refreshed home header. The second test
 * moves only the server's clock past the close, so the next entry is refused and the following
 * draw loads.
 */
package com.gallafen.hq.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gallafen.hq.App;
import com.gallafen.hq.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class MysteryDrawActivityTest extends GameTest {
    private MysteryDrawActivity draw;

    /**
     * An enabled free-entry button marks that the draw has loaded.
     */
    private void openDraw(boolean withAds) {
        home();
        if (withAds) passStartupPrompts();
        fromArena(R.id.cardMysteryPick);
        draw = await(MysteryDrawActivity.class);
        waitFor("the draw", () -> draw.findViewById(R.id.btnFreeEntry).isEnabled());
    }

    /** Seconds until the draw, read from the countdown ("Draw in 12:34" or "01:02:03"). */
    private long secondsLeft() {
        String t = text(draw, R.id.tvTimer);
        // Any timer text that does not start with "Draw in " counts as zero seconds left.
        if (!t.startsWith("Draw in ")) return 0;
        long s = 0;
        // Each part shifts the total by 60. For "Draw in 01:02:03", substring(8) gives "01:02:03"
        // and ((1·60)+2)·60+3 = 3723; for "12:34" the result is 754.
        for (String part : t.substring(8).split(":")) s = s * 60 + Long.parseLong(part);
        return s;
    }

    @Test
    public void freeAndAdEntriesWinTheDrawAndThePrizeShowsInTheBalance() {
        long coins = balance("coin");
        openDraw(true);
        assertEquals("Your entries: 0/7", text(draw, R.id.tvEntries));
        draw.findViewById(R.id.btnFreeEntry).performClick();
        waitFor("the free entry", () -> text(draw, R.id.tvEntries).equals("Your entries: 1/7"));
        assertEquals("You are in the draw. Good luck!", toast());
        draw.findViewById(R.id.btnAdEntry).performClick();
        // One tap on the ad entry takes the count from 1 to 3.
        waitFor("the ad entries", () -> text(draw, R.id.tvEntries).equals("Your entries: 3/7"));
        assertEquals("1 players", text(draw, R.id.tvPlayers));
        // The countdown runs out on the phone while the server's clock reaches the draw.
        long left = secondsLeft();
        // Putting the server one second past the draw makes it due, and idling the looper two
        // seconds longer lets the phone's countdown fire and reload.
        state().advance(left + 1);
        ShadowLooper.idleMainLooper(left + 3, TimeUnit.SECONDS);
        waitFor("the result", () -> texts(draw.findViewById(R.id.myHistoryList)).contains("Won +"));
        // The prize is the backend's coin gain since the test began.
        long prize = balance("coin") - coins;
        assertTrue(prize > 0);
        assertTrue(texts(draw.findViewById(R.id.myHistoryList)).contains("3 entries • Won +" + prize + " Coins"));
        assertTrue(texts(draw.findViewById(R.id.winnersList)).contains("Demo Player • +" + prize + " Coins"));
        assertTrue(dialogText().contains("+" + prize + " Coins"));
        // The app's cached balance must match the backend's.
        assertEquals(String.valueOf(balance("coin")), App.getBalance());
        // Pausing and resuming the home screen gives it the chance to pick up the new balance
        // before it is read.
        main.pause().resume();
        main.get().findViewById(R.id.arenaBack).performClick();
        waitFor("home", () -> main.get().findViewById(R.id.coins) != null);
        assertEquals(String.valueOf(balance("coin")), text(main.get(), R.id.coins));
    }

    @Test
    public void anEntryAfterTheDrawClosedIsRefusedAndTheNextDrawIsShown() {
        openDraw(false);
        // Only the server's clock moves, so the screen still offers the closed draw when the entry
        // is tapped.
        state().advance(secondsLeft() + 1);
        draw.findViewById(R.id.btnFreeEntry).performClick();
        waitFor("the refusal", () -> toast().equals("That draw has closed. A new one is open."));
        // The closed draw's countdown may still read 59:xx: the reload that follows the refusal enables the entry again.
        waitFor("the next draw", () -> (text(draw, R.id.tvTimer).startsWith("Draw in 59:") || text(draw, R.id.tvTimer).startsWith("Draw in 01:00:"))
                && draw.findViewById(R.id.btnFreeEntry).isEnabled());
        // The newly loaded draw starts with no entries.
        assertEquals("Your entries: 0/7", text(draw, R.id.tvEntries));
        assertTrue(draw.findViewById(R.id.btnFreeEntry).isEnabled());
    }
}
