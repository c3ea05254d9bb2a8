/*
 * Walks every bottom-navigation tab of home, then the settings screen. On each it collects every
 * shown view that has a click listener and is under 32 dp on a side or shows neither text nor a
 * non-shape image. check walks the whole view tree and asks showsSomething, which searches a
 * control's own subtree for a word or picture. Faults from every screen go into one list, which is
 * asserted empty as a single joined string, so a failure names every offending control at once.
 * The test ends by tapping the home game card to prove it opens the game.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.game.TicTacToeActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** On a phone-sized screen, every control a user can tap on home, its tabs and the settings shows at a tappable size with a word or a picture. */
@Config(qualifiers = "w360dp-h780dp")
public class ScreenUsabilityTest extends HomeTaskTest {
    @Test
    public void homeTabsAndSettingsShowEveryControlTheCodeClicks() {
        home();
        passStartupPrompts();
        // Shared by every screen checked; each entry reads "screen: name WxH", for example
        // "Settings: ImageView 20x20" for a control without an id.
        List<String> faults = new ArrayList<>();
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        for (int i = 0; i < nav.getMenu().size(); i++) {
            nav.setSelectedItemId(nav.getMenu().getItem(i).getItemId());
            // Gives the selected tab's fragment time to load and lay out; check reads widths and
            // heights, which stay zero until layout has run.
            idle(2000);
            // The tab's title labels its faults, so a failure says which tab the control was on.
            check(main.getWindow().getDecorView(), String.valueOf(nav.getMenu().getItem(i).getTitle()), faults);
            // Every tab shows its word, not only the selected one.
            for (int t = 0; t < nav.getMenu().size(); t++) assertTrue(texts(nav).contains(nav.getMenu().getItem(t).getTitle()));
            // White text on a coloured button keeps its colour: only text on a known plain fill is darkened.
            if (nav.getSelectedItemId() == R.id.navigation_invite)
                assertEquals(Color.WHITE, main.<TextView>findViewById(R.id.btnInviteFriend).getCurrentTextColor());
        }
        // Comparing with an empty string instead of asserting the list is empty makes the failure
        // message print every fault, one per line.
        assertEquals("", String.join("\n", faults));
        SettingActivity settings = tapAndOpen(main.findViewById(R.id.cvSetting), SettingActivity.class);
        // The list is known to be empty here, so only settings faults can fail the next assertion.
        check(settings.getWindow().getDecorView(), "Settings", faults);
        assertEquals("", String.join("\n", faults));

        // Returns to the home tab so the game card is on screen and laid out before it is tapped.
        nav.setSelectedItemId(R.id.navigation_home);
        idle(1000);
        tapAndOpen(main.findViewById(R.id.card_tic_tac_toe), TicTacToeActivity.class);
    }

    /** Lists the shown views with a click listener that are under 32 dp or show no text and no image. */
    private static void check(View v, String screen, List<String> faults) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Density turns the 32 dp minimum into pixels: at density 2.0 a control must be at least
        // 64 px wide and 64 px high.
        float dp = v.getResources().getDisplayMetrics().density;
        // Only views with a click listener are judged; a view without an id is reported by its
        // class name, since getResourceEntryName needs a real id.
        if (v.hasOnClickListeners() && (v.getWidth() < 32 * dp || v.getHeight() < 32 * dp || !showsSomething(v)))
            faults.add(screen + ": " + (v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId())) + " " + v.getWidth() + "x" + v.getHeight());
        // Recursion goes on below every visible view, clickable or not, so nested controls are
        // checked too; an invisible view returned above skips its whole subtree.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) check(((ViewGroup) v).getChildAt(i), screen, faults);
    }

    private static boolean showsSomething(View v) {
        // A hidden child cannot supply the word or picture for the clickable control that holds
        // it.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().trim().length() > 0) return true;
        // A bare shape is placeholder art: an image-only control shows a picture bearing its word.
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null && !(((ImageView) v).getDrawable() instanceof GradientDrawable)) return true;
        // A clickable container passes if any visible descendant shows text or a non-shape image,
        // such as a card holding a label.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (showsSomething(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }
}
