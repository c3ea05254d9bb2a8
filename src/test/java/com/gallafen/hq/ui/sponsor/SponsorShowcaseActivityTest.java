/*
 * Tests the home sponsor slider and the All sponsors showcase. tracked reads the sponsor
 * impression and click tables, and slide finds the clickable slider card. One test follows slider,
 * dialog, showcase, sponsor page, and checks the browser intent, the counters and an unchanged
 * coin balance. The other test changes the first seeded campaign's page to http and checks that
 * the app refuses to open it.
 */
package com.gallafen.hq.ui.sponsor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.CommunityTest;
import com.gallafen.hq.ui.MainActivity;

import org.junit.Test;

import java.util.Map;

public class SponsorShowcaseActivityTest extends CommunityTest {
    @SuppressWarnings("unchecked")
    static Map<String, Long> tracked(String what) {
        synchronized (state()) {
            Object t = state().table("sponsor_" + what);
            return t == null ? Map.of() : Map.copyOf((Map<String, Long>) t);
        }
    }

    /** The home slider's card that shows a sponsor's headline. */
    private static View slide(MainActivity main) {
        View v = main.findViewById(R.id.sponsor_slider_headline);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        return v;
    }

    /** Home's sponsor slider → All sponsors → a sponsor's page in the browser; no coins for it. */
    @Test
    public void browsesTheSponsorsAndVisitsOne() {
        MainActivity main = launch();
        // Taken before any sponsor action, to show that the visit pays no coins.
        long coins = state().balance(DEMO_ID, "coin");
        waitForText(main, "Fresh juice");
        slide(main).performClick();
        waitForDialog("12 days remaining in this placement.");
        // The neutral button leads to All sponsors.
        press(DialogInterface.BUTTON_NEUTRAL);

        SponsorShowcaseActivity showcase = next(main, SponsorShowcaseActivity.class);
        waitForText(showcase, "3 LIVE SPONSORS");
        row(showcase.findViewById(R.id.sponsor_showcase_list), "Weekend sale").performClick();
        waitForDialog("ShopHub");
        press(DialogInterface.BUTTON_POSITIVE);
        Intent visit = nextIntent(showcase);
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals("https://example.com/sale", visit.getDataString());
        waitFor("the click to be counted", () -> tracked("clicks").containsKey("503:sponsor_showcase"));
        // Counters are keyed as number:placement; the home slider logged 501 at home_spotlight,
        // and the showcase click logged 503.
        assertTrue(tracked("impressions").containsKey("501:home_spotlight"));
        assertEquals(coins, state().balance(DEMO_ID, "coin"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSponsorWithoutAnHttpsPageIsNotOpened() {
        // Changed under the lock before launch, so the slider is built with the http page.
        synchronized (state()) { ((java.util.List<Map<String, Object>>) state().seed.get("sponsor_campaigns")).get(0).put("landing_url", "http://example.com/juice"); }
        MainActivity main = launch();
        waitForText(main, "Fresh juice");
        slide(main).performClick();
        assertEquals("Sponsor destination is not available.", toast());
        // Fails if a dialog offering All sponsors is showing, because the sponsor dialog must not
        // open.
        assertFalse(dialog() != null && dialog().isShowing() && find(dialog().getWindow().getDecorView(), "All sponsors") != null);
    }
}
