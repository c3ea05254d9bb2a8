/*
 * Tests the creator studio, reached from home through the broadcast center. The first test applies
 * with a channel through the form, copies the creator kit to the clipboard and submits a content
 * link, then checks the creator record and the submission list stored on the DEMO_ID user. The
 * second sets up the application and submission through CreatorHubApi, verifies them with admin
 * calls, and then uses the screen to submit a growth check, claim coins and open the submission's
 * history. openCenter and openHub each wait for the started activity, so the hub can be opened
 * again from the same center to load newer state.
 */
package com.gallafen.hq.ui.creator;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.widget.EditText;

import com.gallafen.hq.R;
import com.gallafen.hq.services.CreatorHubApi;
import com.gallafen.hq.ui.CommunityTest;
import com.gallafen.hq.ui.GallafenLiveActivity;
import com.gallafen.hq.ui.MainActivity;
import com.techappinnovation.lib.req.Api;

import org.json.JSONObject;
import org.junit.Test;

public class CreatorHubActivityTest extends CommunityTest {
    /** Home's broadcast card → Broadcast center → Creator studio. */
    private static CreatorHubActivity openHub(GallafenLiveActivity center) {
        click(center, R.id.creator_studio_card);
        return next(center, CreatorHubActivity.class);
    }

    private static GallafenLiveActivity openCenter(MainActivity main) {
        click(main, R.id.live_broadcast_card);
        return next(main, GallafenLiveActivity.class);
    }

    private static void type(CreatorHubActivity hub, int id, String text) { hub.<EditText>findViewById(id).setText(text); }

    @Test
    public void appliesSubmitsContentAndCopiesTheKit() {
        CreatorHubActivity hub = openHub(openCenter(launch()));
        waitForText(hub, "Build your creator identity with GALLAFEN");
        type(hub, R.id.creator_channel_url, "youtube.com/@demoplayer");
        type(hub, R.id.creator_channel_name, "Demo Player");
        type(hub, R.id.creator_niche, "Gaming");
        click(hub, R.id.creator_apply_button);
        waitForText(hub, "CREATOR GROWTH STUDIO");
        waitForText(hub, "follow #GC1001.");

        click(hub, R.id.creator_copy_kit);
        assertEquals("GALLAFEN Creator Kit copied", toast());
        ClipboardManager clip = (ClipboardManager) hub.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold exactly the kit text shown on screen.
        assertEquals(hub.<android.widget.TextView>findViewById(R.id.creator_kit_text).getText().toString(), clip.getPrimaryClip().getItemAt(0).getText().toString());

        type(hub, R.id.creator_content_url, "https://youtube.com/watch?v=demo0000001");
        click(hub, R.id.creator_submit_button);
        waitForText(hub, "◷ REVIEW QUEUED");
        waitForText(hub, "youtube.com/watch?v=demo0000001");
        synchronized (state()) {
            // Both records are read under the state lock; the stored creator status is "approved"
            // once content has been submitted.
            assertEquals("approved", ((java.util.Map<?, ?>) state().user(DEMO_ID).bag.get("creator")).get("status"));
            assertEquals(1, ((java.util.List<?>) state().user(DEMO_ID).bag.get("creator_submissions")).size());
        }
    }

    @Test
    public void aVerifiedGrowthCheckEarnsCoinsToClaim() throws Exception {
        MainActivity main = launch();
        CreatorHubApi api = Api.bridge().create(CreatorHubApi.class);
        api.apply(token(), "youtube", "https://youtube.com/@demoplayer", "Demo Player", "Gaming").execute();
        api.submit(token(), "youtube", "https://youtube.com/watch?v=demo0000001").execute();
        // The submissions reply is parsed as raw JSON, and the first item's id builds the admin
        // paths.
        long id = new JSONObject(api.submissions(token()).execute().body().string()).getJSONArray("items").getJSONObject(0).getLong("id");
        // The admin verification sets this submission's views to 1000, the base the growth dialog
        // checks against.
        admin("admin/creator-submission/" + id + "/verify", "views", "1000");

        GallafenLiveActivity center = openCenter(main);
        CreatorHubActivity hub = openHub(center);
        waitForText(hub, "LIVE & EARNING");
        find(hub, "SUBMIT GROWTH CHECK").performClick();
        waitForDialog("Submit Growth Check");
        EditText views = dialog().findViewById(R.id.growth_reported_views);
        views.setText("900");
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        // 900 is not above the verified 1,000, so the field shows an error and the dialog stays
        // open for another try.
        assertEquals("Must be higher than 1,000", views.getError().toString());
        views.setText("3000");
        press(android.content.DialogInterface.BUTTON_POSITIVE);
        waitForText(hub, "◷ GROWTH CHECK SUBMITTED");

        // The admin growth call is what makes the coins claimable.
        admin("admin/creator-submission/" + id + "/growth");
        // The balance is read before the claim, so the check does not depend on the starting
        // coins.
        long coins = state().balance(DEMO_ID, "coin");
        // Opened again from the same center, so the hub loads the state after the growth was
        // approved.
        hub = openHub(center);
        waitForText(hub, "CLAIM 200 CREATOR COINS");
        click(hub, R.id.creator_claim_weekly);
        waitForText(hub, "200 creator coins moved to your wallet.");
        assertEquals(coins + 200, state().balance(DEMO_ID, "coin"));

        // A final copy for the lambda, since hub was reassigned above.
        CreatorHubActivity reopened = hub;
        // The content rows come with their own reply, which may land after the claim's.
        waitFor("the content rows", () -> reopened.findViewById(R.id.item_creator_history_button) != null);
        click(hub, R.id.item_creator_history_button);
        // Worked example: reported 3000 minus the verified 1000 gives 2,000 eligible views, shown
        // as "+2.0K", next to the 200 coins claimed above.
        waitForDialog("+2.0K eligible views  •  +200 Coins");
    }
}
