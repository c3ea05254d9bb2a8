/*
 * Drives the games list end to end on Robolectric: openGames reaches it through the "game" action
 * key from home, playFirstGame taps the first row into PlayTimeActivity and fires the WebView's
 * page-finished callback by hand, and the tests then advance the main looper's virtual clock so
 * the play timer can run. The games and list fields are filled by openGames and read by
 * playFirstGame and the tests, so openGames must run first. Balances are read before and after a
 * play, so each credit is checked as a difference and not as a fixed amount.
 */
package com.gallafen.hq.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ui.fragment.GamesFragment;
import com.gallafen.hq.ui.game.GameTest;
import com.gallafen.hq.util.ClickListener;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class GamesActivityTest extends GameTest {
    private ActivityController<GamesActivity> games;
    private RecyclerView list;

    /** The games list as the "game" action key opens it (a notice or home button carrying that key). */
    private void openGames() {
        ClickListener.onClick("game", "Play games", null, home());
        // awaitStart returns the controller rather than the activity, so the tests can pause and
        // resume the list to make it reload.
        games = awaitStart(GamesActivity.class);
        list = games.get().findViewById(R.id.rv);
        // Rows appear only after loading, and getChildAt(0) would be null if a test tapped before
        // this wait.
        waitFor("the games", () -> list.getChildCount() > 0);
    }

    /** Taps the first game and lets its page load the way the WebView reports it. */
    private PlayTimeActivity playFirstGame() {
        list.getChildAt(0).performClick();
        PlayTimeActivity play = await(PlayTimeActivity.class);
        WebView web = play.findViewById(R.id.webview);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        // The shadow WebView loads nothing, so the test reports the page as finished, using the
        // URL it was last given.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return play;
    }

    @Test
    public void aGamePlayedForItsTimeIsCreditedIntoTheBalance() {
        long coins = balance("coin");
        openGames();
        assertEquals("Play games", text(games.get(), R.id.title));
        assertEquals("Play: Block puzzle", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());
        PlayTimeActivity play = playFirstGame();
        assertEquals("https://example.com/games/blocks", Shadows.shadowOf((WebView) play.findViewById(R.id.webview)).getLastLoadedUrl());
        // This runs 61 s of virtual time on the main looper, and the test then expects a credit,
        // so the game's required play time fits within that.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        waitFor("the credit", () -> balance("coin") > coins && String.valueOf(balance("coin")).equals(App.getBalance()));
        // The demo user's country has a coin booster, so its celebration is the reward note.
        assertTrue(dialogText().contains(play.getString(R.string.country_booster_reward_final_format, (int) (balance("coin") - coins))));
        play.finish();
        // Pausing and resuming refreshes the list, and both games remain because this play was not
        // the day's last.
        games.pause().resume();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void theLastPlayOfTheDayTakesTheGameOffTheList() {
        // Two plays of g1 already used today make this play the last one, which is what sets
        // GamesFragment.removeItem when it is credited.
        usedToday("plays:g1", 2);
        openGames();
        playFirstGame();
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        waitFor("the credit", () -> GamesFragment.removeItem);
        games.pause().resume();
        assertEquals(1, list.getAdapter().getItemCount());
        // The resume that drops the row also clears the flag, so a later resume cannot remove a
        // second row.
        assertFalse(GamesFragment.removeItem);
    }

    @Test
    public void leavingBeforeTheTimeIsUpCreditsNothing() {
        long coins = balance("coin");
        openGames();
        PlayTimeActivity play = playFirstGame();
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        play.getOnBackPressedDispatcher().onBackPressed();
        waitFor("the keep-playing prompt", () -> dialogText().contains(play.getString(R.string.no_thanks)));
        assertTrue(dialogText().contains(play.getString(R.string.played) + " "));
        withText(dialogWith(play.getString(R.string.no_thanks)).getWindow().getDecorView(), play.getString(R.string.no_thanks)).performClick();
        waitFor("the game to close", play::isFinishing);
        // Another 61 s after the game has closed shows that its timer does not keep running and
        // credit the play later.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        assertEquals(coins, balance("coin"));
    }
}
