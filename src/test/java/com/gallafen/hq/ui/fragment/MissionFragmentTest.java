/*
 * Tests missions on the mission tab. A link mission opens the browser, and after 15 seconds of
 * idle time its claim pays coins. With the streak requirement lowered to two, finishing two
 * missions shows the streak button, which pays 75 coins. claimButton finds a mission's status view
 * by its row text and returns null until the list holds that row, so waitFor can poll it.
 */
package com.gallafen.hq.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.HomeTaskTest;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Map;

/** Missions (visit a link for 15 s, then claim) and the streak bonus, on the mission tab. */
public class MissionFragmentTest extends HomeTaskTest {
    @Test
    public void linkMissionPaysAfterAFifteenSecondVisit() {
        openMissions();
        View start = claimButton("Follow us on Facebook");
        // Before the visit the status view reads START; the same view later acts as the claim
        // button and finally reads CLAIMED.
        assertEquals("START", ((android.widget.TextView) start).getText().toString());
        tap(start);
        // The browser intent is recorded on the application's shadow, not the activity's.
        Intent browser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://www.facebook.com/", browser.getDataString());
        // 16 s of idle time is longer than the 15 s visit, so the claim that follows is accepted.
        idle(16_000);
        tap(claimButton("Follow us on Facebook"));
        // 5,000 plus the 30-coin mission reward gives 5,030.
        waitFor("the reward", () -> coins() == 5030);
        waitFor("the claimed row", () -> "CLAIMED".contentEquals(((android.widget.TextView) claimButton("Follow us on Facebook")).getText()));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void streakBonusUnlocksAfterTheDailyTarget() {
        // Set under the state's lock before home loads, so the app gets 2 as the daily target.
        synchronized (state()) { ((Map<String, Object>) state().seed.get("config")).put("streak_requirement", 2); }
        openMissions();
        for (String mission : new String[]{"Follow us on Facebook", "Visit our blog"}) {
            tap(claimButton(mission));
            idle(16_000);
            tap(claimButton(mission));
            waitFor(mission + " claimed", () -> "CLAIMED".contentEquals(((android.widget.TextView) claimButton(mission)).getText()));
        }
        waitFor("the streak button", () -> main.findViewById(R.id.collect_streak).getVisibility() == View.VISIBLE);
        // Read after both mission rewards, so only the 75-coin streak bonus is measured.
        long before = coins();
        tap(main.findViewById(R.id.collect_streak));
        waitFor("the streak bonus", () -> coins() == before + 75);
        waitFor("the streak", () -> text(main, R.id.current_streak).equals("1"));
    }

    private void openMissions() {
        home();
        main.<BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(R.id.navigation_mission);
        waitFor("the missions", () -> shown(main) instanceof MissionFragment && claimButton("Follow us on Facebook") != null);
    }

    private View claimButton(String mission) {
        View row = row(main.findViewById(R.id.rv), mission);
        return row == null ? null : row.findViewById(R.id.tvStatus);
    }
}
