/*
 * Checks the website-missions task. An article page is opened and reported loaded, and after 21 s
 * of virtual time the claim sheet's ad pays one task_web credit. Leaving after 5 s shows a resume
 * prompt, and the timer stays paused while that prompt waits.
 */
package com.gallafen.hq.ui.task;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.DialogFragment;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.HomeTaskTest;

import org.junit.Test;

/** Visit websites to earn, from the Reward Arena's website missions. */
public class VisitEarnActivityTest extends HomeTaskTest {
    @Test
    public void readingAnArticleForItsTimePaysAfterTheAd() {
        rewardArena();
        VisitEarnActivity sites = tapAndOpen(main.findViewById(R.id.card_website_missions), VisitEarnActivity.class);
        waitFor("the websites", () -> row(sites.findViewById(R.id.rv), "Read: Saving money") != null);
        PlayTimeActivity page = tapAndOpen(row(sites.findViewById(R.id.rv), "Read: Saving money"), PlayTimeActivity.class);
        pageLoads(page.findViewById(R.id.webview));
        idle(21_000);
        tap(((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("bonus")).requireDialog().findViewById(R.id.watchAd));
        // The balance starts at 5000, as the early-leave test asserts, so this article pays 9
        // coins.
        waitFor("the reward", () -> coins() == 5009);
        assertEquals(1, credits("task_web"));
    }

    @Test
    public void leavingThePageEarlyPausesTheTimer() {
        rewardArena();
        VisitEarnActivity sites = tapAndOpen(main.findViewById(R.id.card_website_missions), VisitEarnActivity.class);
        waitFor("the websites", () -> row(sites.findViewById(R.id.rv), "Read: Saving money") != null);
        PlayTimeActivity page = tapAndOpen(row(sites.findViewById(R.id.rv), "Read: Saving money"), PlayTimeActivity.class);
        pageLoads(page.findViewById(R.id.webview));
        idle(5_000);
        page.getOnBackPressedDispatcher().onBackPressed();
        waitFor("the resume offer", () -> dialogText().contains(page.getString(R.string.resume)));
        // Thirty more seconds pass the 21 s that would otherwise finish the task, yet no claim
        // sheet appears and the balance stays at 5000.
        idle(30_000);
        assertEquals(null, page.getSupportFragmentManager().findFragmentByTag("bonus"));
        assertEquals(5000, coins());
    }
}
