/*
 * Opens the app-install offers from the startup notice, after changing its button action in the
 * seeded backend data. The first test starts an offer and checks its tracking intent, then sends
 * an install postback straight to the backend. It then opens the pending list and confirms that
 * only the install step shows as completed. The second test triggers the swipe layout's listener
 * to check that a reload clears the spinner. postback() makes its call through the app's own HTTP
 * client, so it reaches the same backend.
 */
package com.gallafen.hq.ui.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.HomeTaskTest;
import com.techappinnovation.lib.req.Api;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/** App-install offers, reached from a server notice's "cpi" button; started offers show as pending. */
public class AllApiOfferActivityTest extends HomeTaskTest {
    @SuppressWarnings("unchecked")
    private ActivityController<AllApiOfferActivity> offersFromNotice() {
        // The seed is changed under the state's lock, before home() loads the notice.
        synchronized (state()) { ((List<Map<String, Object>>) state().seed.get("global_messages")).get(0).put("btn_action", "cpi"); }
        home();
        waitFor("the notice", () -> dialogWith("Double coins weekend") != null);
        ActivityController<AllApiOfferActivity> offers = tapAndStart(dialogWith("Double coins weekend").findViewById(R.id.positive), AllApiOfferActivity.class);
        // The list loads asynchronously, so the offer row is awaited.
        waitFor("the offers", () -> row(offers.get().findViewById(R.id.recycler), "Shop Smart") != null);
        return offers;
    }

    @Test
    public void startedOfferOpensItsTrackingLinkAndShowsAsPending() {
        ActivityController<AllApiOfferActivity> offers = offersFromNotice();
        assertTrue(row(offers.get().findViewById(R.id.recycler), "Fit Daily") != null);

        OfferViewActivity offer = tapAndOpen(row(offers.get().findViewById(R.id.recycler), "Shop Smart"), OfferViewActivity.class);
        waitFor("the offer", () -> text(offer, R.id.tvTitle).equals("Shop Smart"));
        tap(offer.findViewById(R.id.startOffer));
        // Starting the offer launches an outside view intent, and the test waits for it to be
        // queued.
        waitFor("the tracking link", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent link = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().contains("/r/"));

        // The offer network reports the install step done.
        postback(link.getDataString().substring(link.getDataString().indexOf("/r/") + 3), "install");

        // The progress entry on the offers screen opens the list of started offers.
        PendingApiOfferActivity pending = tapAndOpen(offers.get().findViewById(R.id.lyt_progress), PendingApiOfferActivity.class);
        waitFor("the pending offer", () -> row(pending.findViewById(R.id.recycler), "Shop Smart") != null);
        OfferViewActivity again = tapAndOpen(row(pending.findViewById(R.id.recycler), "Shop Smart"), OfferViewActivity.class);
        // An offer that has already been started offers to continue in place of starting.
        assertEquals("Continue offer", text(again, R.id.startOffer));
        waitFor("the offer's steps", () -> row(again.findViewById(R.id.rvEvent), "Install") != null);
        assertEquals("Completed", ((TextView) row(again.findViewById(R.id.rvEvent), "Install").findViewById(R.id.status)).getText().toString());
        // Only the step the postback reported is completed, so "Reach level 5" must not show as
        // completed.
        assertNotEquals("Completed", ((TextView) row(again.findViewById(R.id.rvEvent), "Reach level 5").findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void pullToRefreshReloadsTheOffersAndStopsTheSpinner() {
        ActivityController<AllApiOfferActivity> offers = offersFromNotice();
        SwipeRefreshLayout swipe = offers.get().findViewById(R.id.swipeRefresh);
        // Turning the spinner on first means the wait below actually sees the activity turn it off
        // once its reload finishes.
        swipe.setRefreshing(true);
        // Setting the refreshing state from code does not call the listener, so the private
        // "mListener" field is read and invoked directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitFor("the reload", () -> !swipe.isRefreshing());
        assertTrue(row(offers.get().findViewById(R.id.recycler), "Shop Smart") != null);
    }

    /**
     * Sends a GET to the backend's offer postback with the click id and event, using the base URL
     * and client from Api.bridge(). The cast assumes that client is OkHttp. Any status other than
     * 200, or an IOException, fails the test, and try-with-resources closes the response.
     */
    private static void postback(String clickId, String event) {
        okhttp3.Request req = new okhttp3.Request.Builder()
                .url(Api.bridge().baseUrl() + "api/postback/offer?click_id=" + clickId + "&event=" + event).build();
        try (okhttp3.Response res = ((okhttp3.OkHttpClient) Api.bridge().callFactory()).newCall(req).execute()) {
            assertEquals(200, res.code());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
