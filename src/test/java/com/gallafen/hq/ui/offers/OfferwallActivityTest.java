/*
 * Tests the offerwall screen reached from the Reward Arena. The open button stays disabled until
 * the offerwall config loads, and the wall opens only after its privacy notice is accepted. A
 * credit is written into the shared test state while the wall is open. The test then checks that
 * closing the session refreshes the app's balance and stores the acceptance in shared preferences.
 */
package com.gallafen.hq.ui.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ui.HomeTaskTest;

import org.junit.Test;

/** The PubScale offerwall, from the Reward Arena, after its privacy notice. */
public class OfferwallActivityTest extends HomeTaskTest {
    @Test
    public void offerwallOpensAfterTheNoticeAndRefreshesTheBalanceOnClose() {
        rewardArena();
        OfferwallActivity wall = tapAndOpen(main.findViewById(R.id.card_offerwalls), OfferwallActivity.class);
        waitFor("the offerwall config", () -> wall.findViewById(R.id.btnOpenOffers).isEnabled());
        assertEquals("Offerwall ready", text(wall, R.id.tvOfferStatus));
        // An offer done in the wall is credited by the network's postback while it is open.
        synchronized (state()) { state().credit(state().user(DEMO_ID), "coin", 40, "offerwall", "PubScale offer"); }
        tap(wall.findViewById(R.id.btnOpenOffers));
        waitFor("the notice", () -> dialogText().contains("Before you continue"));
        tapPositive(dialog());
        waitFor("the session closed", () -> text(wall, R.id.tvOfferStatus).equals("Offerwall closed. Refreshing…"));
        // The 40 coins credited above lift the balance from 5000 to 5040, so this value appears
        // only once the refresh after closing has read the new balance.
        waitFor("the new balance", () -> "5040".equals(App.getBalance()));
        // The flag is read from the gallafen_policy preferences in private mode (0); false is the
        // default for a missing key, so the check fails if the acceptance was never written.
        assertTrue(wall.getSharedPreferences("gallafen_policy", 0).getBoolean("pubscale_notice_accepted_v1", false));
    }
}
