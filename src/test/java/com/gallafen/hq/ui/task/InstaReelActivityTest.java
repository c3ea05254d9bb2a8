/*
 * Checks the Instagram reels task. With the Instagram package registered in the shadow package
 * manager, tapping a reel fires an intent pinned to that package. The reward then depends on how
 * long the reel screen stays in the background before it resumes. The controller is paused and
 * stopped, virtual time is idled, and the controller is restarted; that gap is how the screen
 * measures the time away.
 */
package com.gallafen.hq.ui.task;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.HomeTaskTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** Watch Instagram reels to earn, from the Reward Arena's reels library. */
public class InstaReelActivityTest extends HomeTaskTest {
    @Test
    public void reelWatchedInInstagramForItsTimePays() {
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        // Only the package has to be installed, because the shadow records the started intent
        // rather than launching anything.
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        rewardArena();
        ActivityController<InstaReelActivity> reels = tapAndStart(main.findViewById(R.id.card_reels_library), InstaReelActivity.class);
        waitFor("the reels", () -> row(reels.get().findViewById(R.id.rv), "Reel: Cooking hack") != null);
        tap(row(reels.get().findViewById(R.id.rv), "Reel: Cooking hack"));
        Intent reel = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.instagram.android", reel.getPackage());
        assertEquals("https://www.instagram.com/reel/C0000000001/", reel.getDataString());
        reels.pause().stop();
        // A 16 s absence pays while a 5 s absence does not, so the required watch time lies
        // between the two.
        idle(16_000);
        reels.restart().start().resume();
        // The balance starts at 5000, as the early-return test asserts, so this reel pays 8 coins.
        waitFor("the reward", () -> coins() == 5008);
        waitFor("the reel gone", () -> row(reels.get().findViewById(R.id.rv), "Reel: Cooking hack") == null);
    }

    @Test
    public void comingBackEarlyPaysNothing() {
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(instagram);
        rewardArena();
        ActivityController<InstaReelActivity> reels = tapAndStart(main.findViewById(R.id.card_reels_library), InstaReelActivity.class);
        waitFor("the reels", () -> row(reels.get().findViewById(R.id.rv), "Reel: Cooking hack") != null);
        tap(row(reels.get().findViewById(R.id.rv), "Reel: Cooking hack"));
        reels.pause().stop();
        idle(5_000);
        reels.restart().start().resume();
        waitFor("the early-return notice", () -> dialog() != null && dialogText().contains(reels.get().getString(R.string.try_again)));
        assertEquals(5000, coins());
    }

    @Test
    public void withoutInstagramTheAppIsAskedFor() {
        rewardArena();
        InstaReelActivity reels = tapAndOpen(main.findViewById(R.id.card_reels_library), InstaReelActivity.class);
        waitFor("the reels", () -> row(reels.findViewById(R.id.rv), "Reel: Cooking hack") != null);
        tap(row(reels.findViewById(R.id.rv), "Reel: Cooking hack"));
        waitFor("the notice", () -> dialogText().contains(reels.getString(R.string.insta_app_not_found)));
    }
}
