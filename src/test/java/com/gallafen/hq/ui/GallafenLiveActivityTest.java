/*
 * Robolectric tests drive the live broadcast screens against a test backend whose shared state()
 * they read and change. The openCatalogue helper walks from home through the live broadcast to the
 * catalogue, and the tests then unlock a video with coins, check that a short balance keeps it
 * locked, pause and resume playback, leave before a reply arrives, and send a creator proposal.
 * Code that touches state() or must keep the backend from answering runs inside synchronized
 * (state()).
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

import com.gallafen.hq.R;
import com.gallafen.hq.services.CreatorHubApi;
import com.techappinnovation.lib.req.Api;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

public class GallafenLiveActivityTest extends CommunityTest {
    /** Home's broadcast card → the live broadcast → Browse the gallery (the catalogue). */
    private GallafenLiveActivity openCatalogue() {
        MainActivity main = launch();
        click(main, R.id.live_broadcast_card);
        // The live broadcast, the catalogue and the video are each a separate GallafenLiveActivity
        // instance, started one from another.
        GallafenLiveActivity live = next(main, GallafenLiveActivity.class);
        waitForText(live, "Friday night quiz show");
        click(live, R.id.browse_gallery_card);
        GallafenLiveActivity catalogue = next(live, GallafenLiveActivity.class);
        waitForText(catalogue, "Top 10 earning tips");
        return catalogue;
    }

    @Test
    public void unlocksAPremiumVideoWithCoinsAndWatchesIt() {
        GallafenLiveActivity catalogue = openCatalogue();
        long coins = state().balance(DEMO_ID, "coin");
        find(catalogue, "Unlock for 50 coins").performClick();
        waitForDialog("Unlock video");
        press(DialogInterface.BUTTON_POSITIVE);

        GallafenLiveActivity video = next(catalogue, GallafenLiveActivity.class);
        // The coin balance drops by exactly the 50 shown on the unlock button, and the video
        // screen gets the hosted source and type as extras.
        assertEquals(coins - 50, state().balance(DEMO_ID, "coin"));
        assertEquals("https://example.com/video/tips.mp4", video.getIntent().getStringExtra("source"));
        assertEquals("hosted_video", video.getIntent().getStringExtra("type"));
        waitForText(video, "Top 10 earning tips");
        click(video, R.id.play_media);
        assertEquals(View.VISIBLE, video.findViewById(R.id.media_player).getVisibility());
        // Back on the catalogue, the same entry now reads Unlocked.
        waitForText(catalogue, "Unlocked");
    }

    /** The live broadcast plays, pauses while the screen is hidden, and plays on when it is back. */
    @SuppressWarnings("unchecked")
    @Test
    public void aPlayingVideoPausesWhileTheScreenIsHidden() {
        MainActivity main = launch();
        click(main, R.id.live_broadcast_card);
        // The stream is this backend, which answers nothing while the test holds its state, so
        // the player keeps loading instead of failing on a missing file.
        synchronized (state()) {
            ((List<Map<String, Object>>) state().seed.get("broadcasts")).get(0).put("source_url", "http://localhost:" + PORT + "/api/broadcast/catalog?f=.m3u8");
            ActivityController<GallafenLiveActivity> live = Robolectric.buildActivity(GallafenLiveActivity.class, nextIntent(main)).setup();
            click(live.get(), R.id.play_media);
            Player player = live.get().<PlayerView>findViewById(R.id.media_player).getPlayer();
            assertTrue(player.getPlayWhenReady());
            // pause().stop() stands for the screen being hidden and restart().start().resume() for
            // its return; the Player fetched before is the object checked each time.
            live.pause().stop();
            assertFalse(player.getPlayWhenReady());
            live.restart().start().resume();
            assertTrue(player.getPlayWhenReady());
        }
    }

    /** Leaving the catalogue before its reply arrives is harmless: the late reply draws nothing. */
    @Test
    public void leavingTheCatalogueBeforeItsReplyIsHarmless() {
        MainActivity main = launch();
        synchronized (state()) {
            // The lock keeps the catalogue request unanswered until after destroy; settle() then
            // lets the late reply arrive with no screen to draw on.
            Robolectric.buildActivity(GallafenLiveActivity.class, GallafenLiveActivity.intent(main)).setup().pause().stop().destroy();
        }
        settle();
    }

    @Test
    public void withTooFewCoinsTheVideoStaysLocked() {
        // 10 coins is below the 50-coin price, so the unlock fails with a toast and the balance
        // stays at 10.
        synchronized (state()) { state().user(DEMO_ID).bal.put("coin", 10L); }
        GallafenLiveActivity catalogue = openCatalogue();
        find(catalogue, "Unlock for 50 coins").performClick();
        waitForDialog("Unlock video");
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("You need 50 coins to unlock this broadcast.");
        assertEquals(10, state().balance(DEMO_ID, "coin"));
    }

    @Test
    public void anApprovedCreatorProposesABroadcast() throws Exception {
        MainActivity main = launch();
        // The creator application is sent with execute() before the screen opens, so it has
        // reached the backend by then.
        Api.bridge().create(CreatorHubApi.class).apply(token(), "youtube", "https://youtube.com/@demoplayer", "Demo Player", "Gaming").execute();
        click(main, R.id.live_broadcast_card);
        GallafenLiveActivity live = next(main, GallafenLiveActivity.class);
        // The proposal button is enabled only after the screen has loaded the creator's access, so
        // the test waits for it before tapping.
        waitFor("creator access", () -> live.findViewById(R.id.creator_broadcast_proposal).isEnabled());
        click(live, R.id.creator_broadcast_proposal);
        waitForDialog("Propose a broadcast");
        dialog().<EditText>findViewById(R.id.proposal_title).setText("Speed quiz night");
        dialog().<EditText>findViewById(R.id.proposal_source).setText("https://youtube.com/watch?v=abcdefghijk");
        press(DialogInterface.BUTTON_POSITIVE);
        waitForToast("Broadcast proposal sent for review.");
        // rows reads the backend's broadcast_proposals table, where the new proposal is the first
        // row and is still pending.
        List<Map<String, Object>> proposals = rows("broadcast_proposals");
        assertEquals("Speed quiz night", proposals.get(0).get("title"));
        assertTrue(proposals.get(0).get("status").equals("pending"));
    }
}
