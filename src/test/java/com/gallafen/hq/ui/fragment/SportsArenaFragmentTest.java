/*
 * Opens the sports scores screen through the startup notice, after rewriting that notice's button
 * action in the seeded backend data. It then checks which teams appear in the live, upcoming and
 * recent containers and what the football filter leaves. Finally it moves the server clock forward
 * and refreshes, so the upcoming match shows as live. The private helper triggers the swipe
 * layout's own listener so that the fragment reloads just as it would after a real pull.
 */
package com.gallafen.hq.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.HomeTaskTest;

import org.junit.Test;

import java.util.List;
import java.util.Map;

/** Live and upcoming scores, reached from a server notice's "sports_arena" button; the sport filters. */
public class SportsArenaFragmentTest extends HomeTaskTest {
    @Test
    @SuppressWarnings("unchecked")
    public void scoresShowByStateAndFilterBySport() {
        // The seed is shared with the backend, so it is edited under the state's lock, and this
        // must happen before home() so that the notice carries the new action.
        synchronized (state()) { ((List<Map<String, Object>>) state().seed.get("global_messages")).get(0).put("btn_action", "sports_arena"); }
        home();
        waitFor("the notice", () -> dialogWith("Double coins weekend") != null);
        tap(dialogWith("Double coins weekend").findViewById(R.id.positive));
        waitFor("the scores", () -> shown(main) instanceof SportsArenaFragment
                && texts(main.findViewById(R.id.sportsLiveContainer)).contains("Dhaka Dynamos"));
        assertTrue(texts(main.findViewById(R.id.sportsUpcomingContainer)).contains("North FC"));
        assertTrue(texts(main.findViewById(R.id.sportsRecentContainer)).contains("East Rovers"));

        tap(main.findViewById(R.id.sportsFilterFootball));
        // Dhaka Dynamos, the live match, drops out under the football filter, while North FC
        // stays, so only the live one is filtered away.
        assertFalse(texts(main.findViewById(R.id.sportsLiveContainer)).contains("Dhaka Dynamos"));
        assertTrue(texts(main.findViewById(R.id.sportsUpcomingContainer)).contains("North FC"));

        // Two hours on, the upcoming match has kicked off: a pull to refresh shows it live.
        synchronized (state()) { state().advance(121 * 60); }
        // The refresh has to reach the fragment's listener; only then does it fetch scores again
        // against the advanced clock.
        pullToRefresh(main.findViewById(R.id.sportsSwipeRefresh));
        waitFor("the match to go live", () -> texts(main.findViewById(R.id.sportsLiveContainer)).contains("North FC"));
        assertFalse(texts(main.findViewById(R.id.sportsUpcomingContainer)).contains("North FC"));
    }

    /** The user pulls the list down (the layout's own refresh listener runs). */
    private static void pullToRefresh(androidx.swiperefreshlayout.widget.SwipeRefreshLayout layout) {
        try {
            // The listener is held in the private field "mListener", read by reflection because
            // setting the refreshing state from code does not call it. If the field is not found,
            // the AssertionError below fails the test.
            java.lang.reflect.Field f = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
