/*
 * Tests the sponsor hub's request list through the renew and delete flows of the seeded request.
 * openHub reaches the hub from home through the Reward Arena, and the application test reuses it.
 * Each flow opens the request dialog, picks from an action list, then confirms. The test checks
 * the changes in the seeded sponsor_applications row.
 */
package com.gallafen.hq.ui.sponsor;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.CommunityTest;
import com.gallafen.hq.ui.MainActivity;

import org.junit.Test;

import java.util.Map;

public class SponsorHubActivityTest extends CommunityTest {
    /** Home → Reward arena → Sponsor missions. */
    static SponsorHubActivity openHub(MainActivity main) {
        click(main, R.id.card_reward_arena);
        // The sponsor missions card appears after the arena opens, so it is waited for before the
        // click.
        waitFor("the reward arena", () -> main.findViewById(R.id.card_sponsor_missions) != null);
        click(main, R.id.card_sponsor_missions);
        return next(main, SponsorHubActivity.class);
    }

    /**
     * The seeded request (#7001, Demo Bakery) is the first row of sponsor_applications.
     */
    private static Map<String, Object> application() { return rows("sponsor_applications").get(0); }

    @Test
    public void renewsThenDeletesAnEndedCampaign() {
        SponsorHubActivity hub = openHub(launch());
        waitForText(hub, "1 REQUEST");
        row(hub.findViewById(R.id.sponsor_request_list), "Demo Bakery").performClick();
        waitForDialog("Request #7001");
        press(DialogInterface.BUTTON_POSITIVE);
        waitForDialog("Renew / add paid days");
        // The action list puts renew at index 0; the duration list that follows has 14 days at
        // index 1.
        pick(0);
        waitForDialog("14 days");
        pick(1);
        waitForDialog("Request 14 more days?");
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Renewal requested for 14 days.");
        assertEquals("requested", application().get("renewal_status"));
        // A 14-day renewal is recorded as requested, with an amount of 6000.
        assertEquals(6000.0, ((Number) application().get("renewal_amount")).doubleValue(), 0.001);

        row(hub.findViewById(R.id.sponsor_request_list), "Demo Bakery").performClick();
        waitForDialog("Request #7001");
        press(DialogInterface.BUTTON_POSITIVE);
        waitForDialog("Delete project");
        // Index 1 of the same action list is delete.
        pick(1);
        waitForDialog("Delete sponsor project?");
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Project deleted.");
        // Deleting archives the row rather than removing it, and the hub count drops to zero.
        assertEquals("archived", application().get("status"));
        waitForText(hub, "0 REQUESTS");
    }
}
