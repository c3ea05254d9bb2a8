/*
 * Checks a video-library task reached from the Reward Arena. The Morning workout entry opens
 * PlayTimeActivity and its page is reported loaded. After 31 s of virtual time the claim sheet
 * appears, and watching its ad credits one task_video entry.
 */
package com.gallafen.hq.ui.task;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import androidx.fragment.app.DialogFragment;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.HomeTaskTest;

import org.junit.Test;

/** Watch videos to earn, from the Reward Arena's video library. */
public class VideosActivityTest extends HomeTaskTest {
    @Test
    public void watchingAVideoToTheEndPaysAfterTheAd() {
        rewardArena();
        VideosActivity videos = tapAndOpen(main.findViewById(R.id.card_video_library), VideosActivity.class);
        waitFor("the videos", () -> row(videos.findViewById(R.id.rv), "Watch: Morning workout") != null);
        PlayTimeActivity play = tapAndOpen(row(videos.findViewById(R.id.rv), "Watch: Morning workout"), PlayTimeActivity.class);
        pageLoads(play.findViewById(R.id.webview));
        idle(31_000);
        DialogFragment claim = (DialogFragment) play.getSupportFragmentManager().findFragmentByTag("bonus");
        tap(claim.requireDialog().findViewById(R.id.watchAd));
        waitFor("the reward", () -> coins() == 5015);
        assertEquals(1, credits("task_video"));
        returnHome();
        main.getOnBackPressedDispatcher().onBackPressed();
        // Once home is shown again, its coin text must match the 5015 that the credit produced.
        waitFor("home's balance", () -> main.findViewById(R.id.coins) != null && text(main, R.id.coins).equals("5015"));
    }
}
