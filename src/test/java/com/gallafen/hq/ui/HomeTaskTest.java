package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.hq.R;
import com.gallafen.hq.testing.BackendTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The home-and-tasks area's shared steps: the signed-in home reached from the launcher, opening screens, reading them. */
public abstract class HomeTaskTest extends BackendTest {
    protected MainActivity main;
    protected ActivityController<MainActivity> mainScreen;

    /** Signs the demo user in, starts the launcher and follows it to the home screen. */
    protected MainActivity home() {
        signInDemo();
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the launcher to route", splash::isFinishing);
        mainScreen = open(MainActivity.class);
        main = mainScreen.get();
        waitFor("the home cards", () -> main.findViewById(R.id.card_reward_arena) != null);
        return main;
    }

    /** Home (its startup prompts answered), then the Reward Arena hub (the home card), as a user reaches the earning tasks. */
    protected MainActivity rewardArena() {
        home();
        passStartupPrompts();
        tap(main.findViewById(R.id.card_reward_arena));
        waitFor("the Reward Arena", () -> shown(main) instanceof com.gallafen.hq.ui.fragment.EarnHubFragment && main.findViewById(R.id.card_video_library) != null);
        return main;
    }

    /** The user comes back to home from the screens opened over it. */
    protected void returnHome() {
        mainScreen.pause().stop().restart().start().resume();
        idle(500);
    }

    /** The activity the app started last, created and shown as the system would. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> expected) {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity started");
        assertEquals(expected.getName(), next.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        c.windowFocusChanged(true);
        return c;
    }

    /** Clicks a view, then opens the activity that click started. */
    protected static <T extends Activity> T tapAndOpen(View v, Class<T> expected) { return tapAndStart(v, expected).get(); }

    /** Clicks a view, then opens the activity that click started, keeping its lifecycle at hand. */
    protected static <T extends Activity> ActivityController<T> tapAndStart(View v, Class<T> expected) {
        tap(v);
        waitFor(expected.getSimpleName() + " to start", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return open(expected);
    }

    /** The fragment in MainActivity's container. */
    protected static Fragment shown(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /** Runs the main looper through the given stretch of (simulated) time, letting replies arrive. */
    protected static void idle(long ms) {
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** The user stays on screen for a while: the app's clock and the server's move on together, a second at a time. */
    protected static void stayActive(int seconds) {
        for (int i = 0; i < seconds; i++) {
            synchronized (state()) { state().advance(1); }
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        idle(500);
    }

    /** Plays the web engine's part: the page the screen loaded has finished loading. */
    protected static void pageLoads(android.webkit.WebView web) {
        org.robolectric.shadows.ShadowWebView shadow = Shadows.shadowOf(web);
        shadow.getWebViewClient().onPageFinished(web, shadow.getLastLoadedUrl());
    }

    /** The first visible view under root showing exactly this text. */
    protected static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        return null;
    }

    /** The item of a list (a direct child) that shows this text; a list that scrolls is scrolled to it, as a user would. */
    protected static View row(View list, String text) {
        ViewGroup g = (ViewGroup) list;
        for (int i = 0; i < g.getChildCount(); i++) if (withText(g.getChildAt(i), text) != null) return g.getChildAt(i);
        if (list instanceof androidx.recyclerview.widget.RecyclerView && ((androidx.recyclerview.widget.RecyclerView) list).getAdapter() != null) {
            androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) list;
            for (int p = 0; p < rv.getAdapter().getItemCount(); p++) {
                rv.scrollToPosition(p);
                ShadowLooper.idleMainLooper();
                for (int i = 0; i < g.getChildCount(); i++) if (withText(g.getChildAt(i), text) != null) return g.getChildAt(i);
            }
        }
        return null;
    }

    /** All visible text in a view tree, one string. */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    protected static String text(Activity a, int id) { return a.<TextView>findViewById(id).getText().toString(); }

    /** Closes the server notice the home shows at start, then waits for the ads consent step that follows it. */
    protected void passStartupPrompts() {
        waitFor("the startup notice", () -> dialogWith("Double coins weekend") != null);
        tap(dialogWith("Double coins weekend").findViewById(R.id.negative));
        waitFor("ads consent", () -> com.gallafen.hq.ads.AdsConsentManager.getInstance(main).canRequestAds());
    }

    /** A showing dialog whose text contains this. */
    protected static Dialog dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return d;
        return null;
    }

    /** The dialog shown last, if it is showing. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Taps a view as a user does: scrolled into sight if its page scrolls, and only if it shows on screen with a size. */
    protected static void tap(View v) {
        ShadowLooper.idleMainLooper();
        for (View p = parentOf(v); p != null; p = parentOf(p))
            if (p instanceof android.widget.ScrollView || p instanceof androidx.core.widget.NestedScrollView) {
                int top = 0;
                for (View x = v; x != p; x = parentOf(x)) top += x.getTop();
                p.scrollTo(0, top);
                ShadowLooper.idleMainLooper();
            }
        android.graphics.Rect r = new android.graphics.Rect();
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || r.width() == 0 || r.height() == 0)
            throw new AssertionError("not on screen to tap: " + v + " " + r);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View parentOf(View v) { return v.getParent() instanceof View ? (View) v.getParent() : null; }

    /** Taps an alert dialog's positive button. */
    protected static void tapPositive(Dialog d) { tap(d.findViewById(android.R.id.button1)); }

    /** The texts of the dialogs showing, newest first ("" when none is showing). */
    protected static String dialogText() {
        StringBuilder out = new StringBuilder();
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing()) out.append(texts(shown.get(i).getWindow().getDecorView())).append('\n');
        return out.toString();
    }

    /** The latest toast's text; for the app's styled toasts, all the text its view shows. */
    protected static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t != null && t.getView() != null ? texts(t.getView()) : String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    protected long coins() { return balance("coin"); }

    protected static long balance(String asset) { synchronized (state()) { return state().balance(DEMO_ID, asset); } }

    /** How many ledger rows the demo account has from this source. */
    protected static long credits(String source) {
        synchronized (state()) { return state().ledger(DEMO_ID).stream().filter(e -> e.source().equals(source)).count(); }
    }
}
