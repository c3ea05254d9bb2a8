/*
 * Drives MainActivity against the server state shared through HomeTaskTest. Each test reaches
 * home, then polls with waitFor until the screen shows an expected value, and changes server data
 * through state() to see the screen follow it. In this class, server state is touched only inside
 * synchronized (state()) blocks. Two private helpers reach into that state: one calls the server's
 * welcome-gift routine by reflection, the other copies the user's seen_global notice set. The
 * dialogs are checked in a fixed order, with the welcome reward before the server notice.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ui.fragment.NavInviteFragment;
import com.gallafen.hq.ui.task.SpinActivity;

import org.junit.Test;

import java.util.Set;

/** Home dashboard, the server notice, the welcome vault and welcome reward. */
public class MainActivityTest extends HomeTaskTest {
    @Test
    public void homeShowsTheAccountAndRefreshesTheBalance() {
        home();
        waitFor("the level", () -> text(main, R.id.tv_welcome).equals("Level 2 · Explorer"));
        assertEquals("Demo Player", text(main, R.id.username));
        assertEquals("5000", text(main, R.id.coins));
        // The seeded features turn every tab on.
        android.view.Menu tabs = main.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.navigation).getMenu();
        for (int tab : new int[]{R.id.navigation_mission, R.id.navigation_leaderboard, R.id.navigation_profile})
            assertTrue(tabs.findItem(tab).isVisible());
        waitFor("the featured broadcast", () -> text(main, R.id.tv_live_title).equals("Friday night quiz show"));
        // Credits 250 coins in the server state only, so the label still reads 5000 until the
        // refresh below fetches 5000 + 250 = 5250.
        synchronized (state()) { state().credit(state().user(DEMO_ID), "coin", 250, "bonus", "Bonus"); }
        tap(main.findViewById(R.id.refresh));
        waitFor("the new balance", () -> text(main, R.id.coins).equals("5250"));
    }

    /** Home is loaded once, so Back from it leaves the app, and a recreated screen (a rotation) keeps the tab it showed. */
    @Test
    public void homeIsLoadedOnceAndARecreatedScreenKeepsItsTab() {
        home();
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        tap(main.findViewById(R.id.navigation_invite));
        waitFor("the invite tab", () -> shown(main) instanceof NavInviteFragment);
        // recreate() yields a new activity instance, so main is reassigned. The 500 idle lets the
        // rebuilt fragments settle before the tab is checked.
        main = mainScreen.recreate().get();
        idle(500);
        assertTrue(shown(main) instanceof NavInviteFragment);
    }

    @Test
    public void serverNoticeButtonRunsItsActionAndIsMarkedSeen() {
        home();
        waitFor("the notice", () -> dialogText().contains("Double coins weekend"));
        tap(dialog().findViewById(R.id.positive));
        waitFor("the spin screen", () -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        open(SpinActivity.class);
        // The notice's id, 5, reaches the user's seen_global set after the button has run, so it
        // is polled rather than asserted at once.
        waitFor("the notice marked seen", () -> seenNotices().contains("5"));
    }

    @Test
    public void welcomeVaultOpensByItselfAndClaimsTheGift() {
        openWelcomeGift();
        home();
        // Polling for an enabled claim button, not just the dialog, keeps the tap from landing on
        // a vault that is not ready.
        waitFor("the welcome vault", () -> dialog() != null && dialog().findViewById(R.id.btnClaimVault) != null
                && dialog().findViewById(R.id.btnClaimVault).isEnabled());
        Dialog vault = dialog();
        tap(vault.findViewById(R.id.btnClaimVault));
        waitFor("the claim message", () -> toast().equals("Gift claimed!"));
        // The server balances are checked directly, and then home's label must catch up to the
        // same 5200.
        assertEquals(5200, coins());
        assertEquals(130, balance("diamond"));
        waitFor("home's balance", () -> text(main, R.id.coins).equals("5200"));
    }

    @Test
    public void vaultResendWaitsAMinuteBetweenEmails() {
        openWelcomeGift();
        home();
        waitFor("the welcome vault", () -> dialog() != null && dialog().findViewById(R.id.btnVaultResendEmail) != null);
        Dialog vault = dialog();
        tap(vault.findViewById(R.id.btnVaultResendEmail));
        waitFor("the refusal", () -> vault.<android.widget.TextView>findViewById(R.id.tvVaultStatus).getText().toString().equals("Please wait before asking for another email."));
        // Moving the server clock on by 61 puts the second request past the wait. The same vault
        // dialog is reused, not reopened.
        synchronized (state()) { state().advance(61); }
        tap(vault.findViewById(R.id.btnVaultResendEmail));
        waitFor("the email", () -> vault.<android.widget.TextView>findViewById(R.id.tvVaultStatus).getText().toString().equals("Email sent. Check your inbox."));
    }

    @Test
    public void signUpBonusIsShownBeforeTheServerNotice() {
        signInDemo();
        App.getPrefs().setInt("wl_bonus", 100);
        App.getPrefs().setInt("wl_dbonus", 5);
        home();
        waitFor("the welcome reward", () -> dialog() != null && dialog().findViewById(R.id.claim_all) != null);
        assertTrue(dialogText().contains("Your coins and diamonds are ready!"));
        tap(dialog().findViewById(R.id.claim_all));
        // Claiming must zero wl_bonus at once, since this is asserted without waiting. Only after
        // that does the notice follow.
        assertEquals(0, App.getPrefs().getInt("wl_bonus"));
        waitFor("the notice after it", () -> dialogText().contains("Double coins weekend"));
    }

    /** The server opens the welcome vault for the demo account, as it does at sign-up (and mails its link). */
    private static void openWelcomeGift() {
        try {
            // The routine is looked up by name, and setAccessible lets the test call it whatever
            // its declared access. Any lookup or call failure becomes an AssertionError that fails
            // the test.
            java.lang.reflect.Method m = Class.forName("com.gallafen.hq.server.RewardRoutes")
                    .getDeclaredMethod("openWelcomeGift", com.gallafen.hq.server.State.class, com.gallafen.hq.server.State.User.class);
            m.setAccessible(true);
            synchronized (state()) { m.invoke(null, state(), state().user(DEMO_ID)); }
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }

    @SuppressWarnings("unchecked")
    private static Set<String> seenNotices() {
        // The set is copied inside the lock, so the caller reads a snapshot. A user with no
        // seen_global entry yields an empty set, and the unchecked cast is why the suppression
        // sits above.
        synchronized (state()) { return new java.util.HashSet<>((Set<String>) state().user(DEMO_ID).bag.getOrDefault("seen_global", Set.of())); }
    }
}
