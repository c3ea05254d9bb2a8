/*
 * Helpers that drive the app under Robolectric the way the system would, for the background-work
 * tests. home() signs in, runs the launcher, builds the MainActivity it started and waits for the
 * home cards. It stores that activity in mainController and main, which deliverToMain() and
 * shown() depend on, so home() must run first. open() takes intents from the application's queue
 * of started activities, so each call consumes one start, in order.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;

import com.gallafen.hq.R;
import com.gallafen.hq.ads.AdsConsentManager;
import com.gallafen.hq.testing.BackendTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Shared steps of the background-work tests (push, consent, reminders, festival theme, ads). */
public abstract class BackgroundFlow extends BackendTest {
    /**
     * Set only by home(); null until then, so deliverToMain() needs home() to have run.
     */
    protected ActivityController<MainActivity> mainController;
    protected MainActivity main;

    /** Signs the demo user in, starts the launcher and follows it to home. */
    protected MainActivity home() {
        signInDemo();
        // Empties the queue of earlier starts, such as the one from signing in, so open() reads
        // the activity the launcher routed to and its class check is meaningful.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the launcher to route", splash::isFinishing);
        mainController = open(MainActivity.class);
        main = mainController.get();
        waitFor("the home cards", () -> main.findViewById(R.id.card_reward_arena) != null);
        return main;
    }

    /** Home, then the user closes the server notice, which lets the first-visit prompts run: ads consent first. */
    protected MainActivity homeWithConsent() {
        home();
        // The notice's negative button closes it, and home's first-visit prompts only begin after
        // that, so the wait must see the button itself.
        waitFor("the server notice", () -> dialog() != null && dialog().findViewById(R.id.negative) != null);
        dialog().findViewById(R.id.negative).performClick();
        waitFor("ads consent", () -> AdsConsentManager.getInstance(main).canRequestAds());
        return main;
    }

    /** The activity the app started last, created and shown as the system would. */
    protected static <T extends android.app.Activity> ActivityController<T> open(Class<T> expected) {
        // peek only waits without removing the intent; getNextStartedActivity then takes it, and
        // the class-name check fails fast if the app routed somewhere else.
        waitFor(expected.getSimpleName() + " to start", () -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Hands an intent for the running single-top MainActivity to it, as the system does. */
    protected void deliverToMain(Intent intent) {
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // A new intent on the existing controller, rather than building a second MainActivity,
        // matches single-top delivery.
        mainController.newIntent(intent);
    }

    /** Runs the main looper through a stretch of simulated time, letting replies arrive. */
    protected static void idle(long ms) {
        // Steps of 100 ms each, rounded up: ms = 250 runs steps at t = 0, 100 and 200, so 300 ms
        // in all; ms of 0 or less runs none. The 5 ms real sleep between steps gives work on other
        // threads time to post its result back to the looper.
        for (long t = 0; t < ms; t += 100) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            try { Thread.sleep(5); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** The dialog shown last, if it is still showing. */
    protected static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so waits like "dialog() != null" only pass while
        // something is actually on screen.
        return d != null && d.isShowing() ? d : null;
    }

    /** The fragment in MainActivity's container. */
    protected androidx.fragment.app.Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }
}
