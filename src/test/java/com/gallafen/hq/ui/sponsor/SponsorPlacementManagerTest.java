/*
 * Tests two sponsor placements. One is the Reward Arena slot, which plays a rewarded video that
 * pays XP. The other is the Spin screen slot, which opens an interstitial whose click is counted.
 * Both tests close the ad with its close button and check that the activity finishes. The XP test
 * also checks the reward row and the ledger entry in the shared state.
 */
package com.gallafen.hq.ui.sponsor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.gallafen.hq.R;
import com.gallafen.hq.ads.InterAdActivity;
import com.gallafen.hq.ads.VideoAdActivity;
import com.gallafen.hq.ui.CommunityTest;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.task.SpinActivity;

import org.junit.Test;

import java.util.Map;

public class SponsorPlacementManagerTest extends CommunityTest {
    /** Home → Reward arena: its sponsor slot plays the sponsor's rewarded video, which pays XP. */
    @Test
    @SuppressWarnings("unchecked")
    public void watchesARewardedSponsorVideoInTheRewardArena() {
        MainActivity main = launch();
        click(main, R.id.card_reward_arena);
        waitForText(main, "Watch sponsor video");
        find(main, "Watch sponsor video").performClick();
        VideoAdActivity ad = next(main, VideoAdActivity.class);
        // The video carries a 40-character reward token, which is the key of its row in
        // sponsor_rewards.
        String token = ad.getIntent().getStringExtra("sponsor_reward_token");
        assertEquals(40, token.length());
        // Read after the ad opens and before it closes, so any later rise comes from closing it.
        long xp = state().balance(DEMO_ID, "xp");

        View close = ad.findViewById(R.id.ad_close);
        // Close is pressed at most twice and the loop stops as soon as the activity finishes,
        // since one press may not end the ad.
        for (int round = 0; round < 2 && !ad.isFinishing(); round++) {
            waitFor("the close button", () -> close.isShown() && close.isEnabled());
            close.performClick();
        }
        // The credit arrives later, so the wait needs only XP above the value taken earlier.
        waitFor("the reward to be credited", () -> state().balance(DEMO_ID, "xp") > xp);
        synchronized (state()) {
            Map<String, Map<String, Object>> rewards = (Map<String, Map<String, Object>>) state().table("sponsor_rewards");
            // The token's reward row must be marked used, and the ledger must hold an XP entry
            // with source sponsor_reward.
            assertEquals(true, rewards.get(token).get("used"));
            assertTrue(state().ledger(DEMO_ID).stream().anyMatch(e -> e.source().equals("sponsor_reward") && e.asset().equals("xp")));
        }
        assertTrue(ad.isFinishing());
    }

    /** Home → Spin: its slot shows the sponsor's interstitial. */
    @Test
    public void opensAnInterstitialSponsorFromTheSpinSlot() {
        MainActivity main = launch();
        click(main, R.id.card_spin);
        SpinActivity spin = next(main, SpinActivity.class);
        waitForText(spin, "View sponsored ad");
        find(spin, "View sponsored ad").performClick();
        InterAdActivity ad = next(spin, InterAdActivity.class);
        waitForText(ad, "Weekend sale");
        // The click is counted under key 503:spin, read through the showcase test's tracked
        // helper.
        waitFor("the click to be counted", () -> SponsorShowcaseActivityTest.tracked("clicks").containsKey("503:spin"));
        // The creative loads, so its countdown runs and Close lets the user out.
        View close = ad.findViewById(R.id.ad_close);
        waitFor("the close button", () -> close.isShown() && close.isEnabled());
        close.performClick();
        assertTrue(ad.isFinishing());
    }
}
