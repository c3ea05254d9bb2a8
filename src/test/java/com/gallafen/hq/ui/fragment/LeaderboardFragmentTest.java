/*
 * Checks the Leaderboard tab's third board against coins credited on the server before launch.
 * earnersBoard seeds three users' task totals, signs in, opens the tab and selects the third tab.
 * The tests then read the loaded page through board, open its prize sheet, leave the tab, or share
 * a screenshot through the content resolver and a chooser intent.
 */
package com.gallafen.hq.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.WalletInviteTest;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

public class LeaderboardFragmentTest extends WalletInviteTest {

    private MainActivity earnersBoard() {
        // The credits go in before launch, so the board's first load already ranks the 500, 90 and
        // 50 coin totals.
        state().credit(state().user(1003), "coin", 500, "task_video", "Video");
        state().credit(state().user(1002), "coin", 50, "task_web", "Visit");
        state().credit(state().user(DEMO_ID), "coin", 90, "task_video", "Video");
        MainActivity main = launchSignedIn();
        tab(main, R.id.navigation_leaderboard);
        TabLayout tabs = (TabLayout) find(main, R.id.tabLayout);
        // The tab count is polled so that index 2 exists before it is clicked.
        waitFor("the boards", () -> tabs.getTabCount() == 3);
        assertEquals("Top inviters", tabs.getTabAt(0).getText());
        tabs.getTabAt(2).view.performClick();
        return main;
    }

    /** The Leaderboard tab's "Top earners" board: podium by earned coins, my rank and reward, countdown. */
    @Test
    public void earnersBoardRanksUsersByTheirOwnTotals() {
        View p = board(earnersBoard(), 3);
        assertEquals("Top earners", text(p, R.id.tvTitle));
        assertEquals("8,000", text(p, R.id.tvPrizePool));
        // The podium follows the credited amounts: the 500 total leads, the demo user's 90 is
        // second and the 50 is third.
        assertEquals("Marco Silva", text(p, R.id.nameRank1));
        assertEquals("Tasks 500", text(p, R.id.scoreRank1));
        // Rank 1's reward of 4,000 is half of the 8,000 pool.
        assertEquals("4,000", text(p, R.id.rewardRank1));
        assertEquals("Demo Player", text(p, R.id.nameRank2));
        assertEquals("Rina Akter", text(p, R.id.nameRank3));
        assertEquals("My position: 2", text(p, R.id.tvMyPosition));
        assertEquals("90", text(p, R.id.tvRefersCount));
        assertEquals("222", text(p, R.id.tvMyReward));
        // The countdown's day field is matched as 05 or 06 rather than one fixed value.
        assertTrue(text(p, R.id.day), text(p, R.id.day).matches("0[56]"));
    }

    /** Leaving the Leaderboard tab leaves none of its boards behind in the activity. */
    @Test
    public void leavingTheLeaderboardTabLeavesNoBoardsBehind() {
        MainActivity main = earnersBoard();
        tab(main, R.id.navigation_home);
        // tab() has waited for Home to be selected, so any LeaderboardFragment still attached at
        // this point fails the test.
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments())
            assertFalse(f.toString(), f instanceof LeaderboardFragment);
    }

    /** The prize structure sheet of that board. */
    @Test
    public void prizeStructureSheetListsTheRanks() {
        View p = board(earnersBoard(), 3);
        p.findViewById(R.id.btnViewPrizeStructure).performClick();
        waitFor("the sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rvRows) != null);
        View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.bsContainer);
        assertEquals("Prize pool 8,000 Coins", ((TextView) sheet.findViewById(R.id.tvPool)).getText().toString());
        RecyclerView rows = sheet.findViewById(R.id.rvRows);
        // Two rows, one of them the #2-10 range, whose reward of 222 matches the tvMyReward shown
        // for position 2.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(containing(sheet, "#2-10") != null);
        assertTrue(containing(sheet, "222") != null);
    }

    /** The share button saves a screenshot to Pictures/TempShare, shares it and deletes it at the next share. */
    @Test
    public void shareSendsAScreenshotAndDeletesItAtTheNextShare() {
        MainActivity main = earnersBoard();
        View p = board(main, 3);
        ShadowContentResolver resolver = Shadows.shadowOf(main.getContentResolver());
        // Starting the insert ids at 0 makes the screenshot's row predictable, and the URI ending
        // in /1 below depends on it.
        resolver.setNextDatabaseIdForInserts(0);
        p.findViewById(R.id.fabShare).performClick();

        assertEquals("Pictures/TempShare", resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        Intent chooser = Shadows.shadowOf(main).getNextStartedActivity();
        while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) chooser = Shadows.shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", image.toString());
        byte[] png = new byte[4];
        try (java.io.InputStream in = main.getContentResolver().openInputStream(image)) {
            // Only the first four bytes are read, which is enough to compare with the PNG
            // signature below.
            assertEquals(4, in.read(png));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        assertEquals("\u0089PNG", new String(png, 0, 4, StandardCharsets.ISO_8859_1));
        // The receiving app may take its time: the image stays until the next share.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // No delete after five idle seconds shows that the removal is not on a timer.
        assertTrue(resolver.getDeletedUris().isEmpty());
        p.findViewById(R.id.fabShare).performClick();
        // The second share removes the first image by its URI.
        assertEquals(image, resolver.getDeletedUris().get(0));
    }
}
