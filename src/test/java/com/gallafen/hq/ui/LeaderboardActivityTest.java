/*
 * Opens the leaderboards through a push notification click and checks which tabs and rankings
 * show. openFromNotification resets the notification SDK, starts the signed-in app and lets three
 * simulated seconds pass before delivering the "leaderboard" action, so each test begins on the
 * LeaderboardActivity the click started. One test reads the seeded boards; the other empties them
 * first to reach the fallback tabs.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.gallafen.hq.R;
import com.google.android.material.tabs.TabLayout;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class LeaderboardActivityTest extends WalletInviteTest {

    private LeaderboardActivity openFromNotification() throws Exception {
        OneSignal.reset();
        launchSignedIn();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        OneSignal.deliverNotificationClick(new JSONObject().put("action", "leaderboard"));
        return followApp(LeaderboardActivity.class);
    }

    /** The "leaderboard" link opens the boards; the referral board ranks the seeded inviters, and I am not on it yet. */
    @Test
    public void leaderboardLinkShowsTheActiveBoards() throws Exception {
        LeaderboardActivity a = openFromNotification();
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // The tabs come from the server's active boards, so the test waits until all three seeded
        // boards are shown before reading one.
        waitFor("the boards", () -> tabs.getTabCount() == 3);
        View p = board(a, 1);
        assertEquals("Marco Silva", text(p, R.id.nameRank1));
        assertEquals("Referrals 9", text(p, R.id.scoreRank1));
        assertEquals("Aisha Bello", text(p, R.id.nameRank2));
        assertEquals("Rina Akter", text(p, R.id.nameRank3));
        // The demo user has no place on this board, so the personal summary stays hidden and the
        // hint to refer someone shows instead.
        assertEquals(View.GONE, p.findViewById(R.id.layoutMySummary).getVisibility());
        assertEquals(a.getString(R.string.complete_offer_to_part_refer), text(p, R.id.tv_hint));
    }

    /** With no active board the fixed Referrals and Streaks tabs say so. */
    @Test
    public void noActiveBoardFallsBackToFixedTabs() throws Exception {
        // The seeded board list is emptied before launch, so the server reports no active board.
        state().seed.put("leaderboards", new ArrayList<>());
        LeaderboardActivity a = openFromNotification();
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // With no board to show, the screen falls back to exactly two fixed tabs, Referrals and
        // Streaks.
        waitFor("the tabs", () -> tabs.getTabCount() == 2);
        assertEquals("Referrals", tabs.getTabAt(0).getText());
        assertEquals("Streaks", tabs.getTabAt(1).getText());
        await(a, a.getString(R.string.no_active_leaderboard));
    }
}
