/*
 * The help center in settings lists three articles, each with its title and category. An article
 * opens in a detail screen that loads its HTML into a WebView and shows a video area whose play
 * button starts a viewer for the video link.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;

import org.junit.Test;

public class FaqActivityTest extends AccountTest {

    @Test
    public void helpArticlesOpenWithTheirTextAndVideo() {
        FaqActivity faq = tap(settings(), R.id.cvFaq, FaqActivity.class);
        RecyclerView list = faq.findViewById(R.id.recyclerFaq);
        // The second row is the payments article, checked by title and category.
        waitFor("the articles", () -> list.getChildCount() == 3);
        assertEquals("How do withdrawals work?", text(list.getChildAt(1), R.id.tvTitle));
        assertEquals("Payments", text(list.getChildAt(1), R.id.tvCategory));

        list.getChildAt(1).performClick();
        FaqDetailActivity detail = follow(faq, FaqDetailActivity.class);
        WebView web = detail.findViewById(R.id.webView);
        // The article body arrives through loadDataWithBaseURL, so the wait checks that call was
        // made.
        waitFor("the article", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Requests are processed within 48 hours."));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.videoContainer).getVisibility());

        detail.findViewById(R.id.imgPlayOverlay).performClick();
        // Tapping the play overlay starts an activity whose data is the article's video link.
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
