/*
 * Tests the daily hot offers opened from a home notice whose button is set to hot_offer.
 * openHotOffers changes the seed before home opens and waits for the offer list. A screenshot
 * offer goes through a content picker to review and appears in the progress log. A code offer pays
 * at once when its code is correct. findEdit locates a dialog's text box, and submissions reads
 * the stored proofs.
 */
package com.gallafen.hq.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.HomeTaskTest;
import com.gallafen.hq.ui.ProgressDailyOfferActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

/** The daily hot offer, reached from a server notice's "hot_offer" button; proof by screenshot or code. */
public class DailyOfferActivityTest extends HomeTaskTest {
    @Test
    public void screenshotProofGoesToReviewAndShowsInTheProgressLog() throws Exception {
        DailyOfferActivity offers = openHotOffers();
        tap(row(offers.findViewById(R.id.rv), "Install and open Partner App"));
        tapPositive(dialogWith("Install, open, screenshot the home screen."));
        // The picker is started through the application, so it is read from the application's
        // shadow, not the activity's.
        Intent pick = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File shot = File.createTempFile("proof", ".png");
        // Writes a short file that begins with the PNG signature bytes.
        Files.write(shot.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        // Returned to the offers activity as the picker's successful result.
        Shadows.shadowOf(offers).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(shot)));
        // The offer leaves the list once it has been sent for review.
        waitFor("the offer taken for review", () -> row(offers.findViewById(R.id.rv), "Install and open Partner App") == null);
        assertEquals("Pending", submissions().get(0).get("status"));

        ProgressDailyOfferActivity log = tapAndOpen(offers.findViewById(R.id.view_progress_offer), ProgressDailyOfferActivity.class);
        waitFor("the submission", () -> row(log.findViewById(R.id.rv), "Install and open Partner App") != null);
        // The log row's texts include 150.
        assertTrue(texts(row(log.findViewById(R.id.rv), "Install and open Partner App")).contains("150"));
    }

    @Test
    public void codeProofIsCheckedAndPaysAtOnce() {
        DailyOfferActivity offers = openHotOffers();
        tap(row(offers.findViewById(R.id.rv), "Join the partner newsletter"));
        android.app.Dialog ask = dialogWith("Enter the code you receive.");
        // A wrong code gives a toast and leaves the balance at 5000.
        findEdit(ask).setText("WRONG1");
        tapPositive(ask);
        waitFor("the refusal", () -> toast().contains("The code is not correct."));
        assertEquals(5000, coins());

        tap(row(offers.findViewById(R.id.rv), "Join the partner newsletter"));
        ask = dialogWith("Enter the code you receive.");
        findEdit(ask).setText("WELCOME42");
        tapPositive(ask);
        // The right code pays 80 at once, taking the balance from 5000 to 5080.
        waitFor("the coins", () -> coins() == 5080);
        waitFor("the offer done", () -> row(offers.findViewById(R.id.rv), "Join the partner newsletter") == null);
    }

    @SuppressWarnings("unchecked")
    private DailyOfferActivity openHotOffers() {
        // Points the first global notice's button at hot_offer before home opens, so that notice's
        // positive button leads to the offers.
        synchronized (state()) { ((List<Map<String, Object>>) state().seed.get("global_messages")).get(0).put("btn_action", "hot_offer"); }
        home();
        waitFor("the notice", () -> dialogWith("Double coins weekend") != null);
        DailyOfferActivity offers = tapAndOpen(dialogWith("Double coins weekend").findViewById(R.id.positive), DailyOfferActivity.class);
        waitFor("the offers", () -> row(offers.findViewById(R.id.rv), "Install and open Partner App") != null);
        return offers;
    }

    /**
     * Searches the dialog's window view tree.
     */
    private static EditText findEdit(android.app.Dialog d) {
        return findEdit(d.getWindow().getDecorView());
    }

    /**
     * Depth-first in child order, returning the first EditText or null.
     */
    private static EditText findEdit(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> submissions() {
        // Read under the state lock; the table is cast and returned without a copy.
        synchronized (state()) { return (List<Map<String, Object>>) state().table("daily_offer_submissions"); }
    }
}
