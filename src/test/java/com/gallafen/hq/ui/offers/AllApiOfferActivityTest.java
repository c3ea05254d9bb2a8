package com.gallafen.hq.ui.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.HomeTaskTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

/** J25: app-install offers, reached from a server notice's "cpi" button; started offers show as pending. */
public class AllApiOfferActivityTest extends HomeTaskTest {
    @Test
    @SuppressWarnings("unchecked")
    public void startedOfferOpensItsTrackingLinkAndShowsAsPending() {
        synchronized (state()) { ((List<Map<String, Object>>) state().seed.get("global_messages")).get(0).put("btn_action", "cpi"); }
        home();
        waitFor("the notice", () -> dialogWith("Double coins weekend") != null);
        ActivityController<AllApiOfferActivity> offers = tapAndStart(dialogWith("Double coins weekend").findViewById(R.id.positive), AllApiOfferActivity.class);
        waitFor("the offers", () -> row(offers.get().findViewById(R.id.recycler), "Shop Smart") != null);
        assertTrue(row(offers.get().findViewById(R.id.recycler), "Fit Daily") != null);

        OfferViewActivity offer = tapAndOpen(row(offers.get().findViewById(R.id.recycler), "Shop Smart"), OfferViewActivity.class);
        waitFor("the offer", () -> text(offer, R.id.tvTitle).equals("Shop Smart"));
        tap(offer.findViewById(R.id.startOffer));
        waitFor("the tracking link", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent link = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertTrue(link.getDataString().contains("/r/"));

        PendingApiOfferActivity pending = tapAndOpen(offers.get().findViewById(R.id.lyt_progress), PendingApiOfferActivity.class);
        waitFor("the pending offer", () -> row(pending.findViewById(R.id.recycler), "Shop Smart") != null);
        OfferViewActivity again = tapAndOpen(row(pending.findViewById(R.id.recycler), "Shop Smart"), OfferViewActivity.class);
        assertEquals("Continue offer", text(again, R.id.startOffer));
    }
}
