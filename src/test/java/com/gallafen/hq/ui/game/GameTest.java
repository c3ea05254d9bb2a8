/*
 * Shared steps for the game-area tests, built on BackendTest. home() signs the demo user in,
 * clears the queue of started activities, runs the launcher and keeps the controller of the home
 * screen it reaches in main. Every navigation helper takes the next intent from Robolectric's
 * queue of started activities and checks its target class, so screens must be opened in the order
 * the app starts them. The reader helpers flatten view trees into text to find dialogs, toasts and
 * labels. The balance and daily-allowance helpers read and write the demo user's backend record
 * under the state's lock.
 */
package com.gallafen.hq.ui.game;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallafen.hq.R;
import com.gallafen.hq.ads.AdsConsentManager;
import com.gallafen.hq.testing.BackendTest;
import com.gallafen.hq.ui.MainActivity;
import com.gallafen.hq.ui.SplashActivity;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The games area's shared steps: the signed-in home reached from the launcher, opening screens, reading them. */
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the legacy shapes path makes Material buttons' outlines take seconds each
public abstract class GameTest extends BackendTest {
    /**
     * Set only by home(); fromArena, passStartupPrompts and the subclasses' checks on the home
     * screen all read it, so home() must run first.
     */
    protected ActivityController<MainActivity> main;

    /** Signs the demo user in, starts the launcher and follows it to the home screen. */
    protected MainActivity home() {
        signInDemo();
        // Drops what the sign-in screen started; the launcher decides where a signed-in start goes.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A finishing launcher has already queued the screen it routes to, which open() then picks
        // up.
        waitFor("the launcher to route", splash::isFinishing);
        main = open(MainActivity.class);
        // The spin card appears once the home content has been built.
        waitFor("the home cards", () -> main.get().findViewById(R.id.card_spin) != null);
        return main.get();
    }

    /** Opens the Gallafen Arena from the home card, then the game card with this id. */
    protected void fromArena(int card) {
        main.get().findViewById(R.id.card_gallafen_arena).performClick();
        // The arena's cards may appear only after loading, so the tap waits until the requested
        // card exists.
        waitFor("the arena", () -> main.get().findViewById(card) != null);
        main.get().findViewById(card).performClick();
    }

    /** Lets the startup notice be closed by the user, then waits for the ads consent step that follows it. */
    protected void passStartupPrompts() {
        // The startup notice is taken to be the newest dialog, and it must be showing before its
        // button is tapped.
        waitFor("the startup notice", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.negative).performClick();
        waitFor("ads consent", () -> AdsConsentManager.getInstance(main.get()).canRequestAds());
    }

    /** Plays the ad network's part: each granted reward is confirmed to the server (server-side verification). */
    protected void adNetworkConfirmsRewards() {
        // Every reward that RewardedAd grants hands its custom data to server().verifyAdTicket, so
        // the backend credits rewards that were shown through ads.
        RewardedAd.setRewardObserver((unit, options) -> server().verifyAdTicket(options.getCustomData()));
    }

    /** The activity the app started last, created and shown as the system would. */
    protected static <T extends Activity> ActivityController<T> open(Class<T> expected) {
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Failing here gives a readable message instead of a NullPointerException on the component
        // below.
        if (next == null) throw new AssertionError("no activity started");
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The window of the screen in front has focus (the reward popups wait for it).
        return Robolectric.buildActivity(expected, next).setup().windowFocusChanged(true);
    }

    /**
     * The id must belong to a TextView that exists on that screen.
     */
    protected static String text(Activity a, int id) { return a.<TextView>findViewById(id).getText().toString(); }

    /** All text shown in a view tree, one string. */
    protected static String texts(View v) {
        StringBuilder b = new StringBuilder();
        // The walk is depth-first in child order, and each TextView (buttons included) adds its
        // text and a newline. For example, a title "A" above a button "B" yields "A\nB\n".
        if (v instanceof TextView) b.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** The first view in the tree showing exactly this text. */
    protected static View withText(View v, String text) {
        // contentEquals compares against any CharSequence, styled text included. The walk is
        // depth-first, returns the first match and returns null when nothing matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = withText(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Taps a view the way a finger would: the nearest enclosing view that reacts to clicks. */
    protected static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Taps a button of the alert dialog shown last (e.g. DialogInterface.BUTTON_POSITIVE). */
    protected static void dialogButton(int which) {
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    /** The texts of the dialogs showing, newest first ("" when none is showing). */
    protected static String dialogText() {
        StringBuilder out = new StringBuilder();
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walking the list backwards puts the newest dialog first, and dismissed dialogs are
        // skipped because the list keeps them.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing()) out.append(texts(shown.get(i).getWindow().getDecorView())).append('\n');
        return out.toString();
    }

    /** The newest showing dialog that shows this text. */
    protected static Dialog dialogWith(String text) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && texts(shown.get(i).getWindow().getDecorView()).contains(text)) return shown.get(i);
        throw new AssertionError("no dialog shows " + text);
    }

    /** The text of the last toast, plain or the app's styled one ("" when none). */
    protected static String toast() {
        // The empty string stands for "no toast yet", so callers can compare without checking for
        // null.
        if (ShadowToast.getLatestToast() == null) return "";
        String plain = ShadowToast.getTextOfLatestToast();
        // A null plain text means the toast carries its own view, whose texts are gathered in its
        // place.
        return plain != null ? plain : texts(ShadowToast.getLatestToast().getView());
    }

    protected static long balance(String asset) { return state().balance(DEMO_ID, asset); }

    /** Sets how many of a daily allowance (a server counter key, e.g. "spin:normal") the demo user has used today. */
    protected static void usedToday(String key, int n) {
        // The key is "day:" + today() + ":" + key, for example "day:" + today + ":spin:normal".
        // Moving the server's day therefore leaves the stored value behind.
        synchronized (state()) { state().user(DEMO_ID).bag.put("day:" + state().today() + ":" + key, n); }
    }

    /** How many of a daily allowance the demo user has used today. */
    protected static int usedToday(String key) {
        // A missing key counts as 0, and reading through Number accepts whichever integer type the
        // backend stored.
        synchronized (state()) { return ((Number) state().user(DEMO_ID).bag.getOrDefault("day:" + state().today() + ":" + key, 0)).intValue(); }
    }

    /** Waits for the app to start an activity, then opens it. */
    protected static <T extends Activity> ActivityController<T> awaitStart(Class<T> expected) {
        // peek leaves the intent in the queue, so open() can still take it and check its class.
        waitFor(expected.getSimpleName(), () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return open(expected);
    }

    protected static <T extends Activity> T await(Class<T> expected) { return awaitStart(expected).get(); }
}
