/*
 * A base test class that makes each test start like a fresh process. freshProcess clears static
 * state in AppCompat, the SDK libraries and the app's singletons. startServer runs one local HTTPS
 * server per JVM and resets its state between tests. waitFor, signInDemo and follow let subclasses
 * drive the app and follow its screens.
 */
package com.gallafen.hq.testing;

import android.app.Activity;
import android.content.Intent;

import com.gallafen.hq.App;
import com.gallafen.hq.server.Server;
import com.gallafen.hq.server.State;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that talk to the backend stand-in: starts it once (on the port the app's
 * domain resource names) and resets its state before each test. Helpers drive the app as a user
 * reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = App.class)
public abstract class BackendTest {
    public static final int PORT = 18443;
    /** Seeded user 1001: demo@example.com / demo12345. */
    public static final long DEMO_ID = 1001;
    public static final String DEMO_EMAIL = "demo@example.com", DEMO_PASSWORD = "demo12345";
    /**
     * The system-property key under which the running server, and its stop action under OWNER +
     * ".stop", are shared across sandboxes.
     */
    private static final String OWNER = "gallafen.backend";
    /**
     * This is static per sandbox class loader, so each sandbox sees only the server it started
     * itself.
     */
    private static Server server;

    /**
     * Robolectric keeps static state between tests of one sandbox where a phone starts a fresh
     * process: the SDK stand-ins, AppCompat's night mode and its list of earlier activities (which
     * it would recreate on a theme change), and the app's process-wide managers and caches.
     */
    @Before
    public void freshProcess() throws Exception {
        // The list of tracked activity delegates is cleared through reflection, so activities left
        // from earlier tests are not recreated when night mode changes.
        java.lang.reflect.Field delegates = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        com.google.android.ump.UserMessagingPlatform.getConsentInformation(org.robolectric.RuntimeEnvironment.getApplication()).reset();
        com.onesignal.OneSignal.reset();
        com.google.android.gms.ads.rewarded.RewardedAd.setRewardObserver(null);
        // Each manager's singleton "instance" field is set to null, so the next access builds a
        // new one instead of reusing the previous test's.
        for (Class<?> c : new Class<?>[]{com.gallafen.hq.activity.ActivityChestManager.class,
                com.gallafen.hq.activity.EngagementAirdropManager.class, com.gallafen.hq.magic.MagicCubeManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        com.gallafen.hq.util.Const.spinConfig = null;
        com.gallafen.hq.ui.fragment.GamesFragment.removeItem = false;
    }

    @Before
    public void startServer() throws Exception {
        // Each Robolectric sandbox (one per configuration) loads its own copy of the server's
        // classes. The one that runs now takes the port over from whichever sandbox had it.
        if (server != null && System.getProperties().get(OWNER) == server) {
            server.reset();
            return;
        }
        Object stop = System.getProperties().get(OWNER + ".stop");
        // The stop action is stored as a Runnable, a JDK type shared by all class loaders, so
        // another sandbox's server can be stopped from here.
        if (stop instanceof Runnable) ((Runnable) stop).run();
        // The server is started from the keystore and the seed file, both relative to the working
        // directory.
        Server started = Server.start(PORT, Path.of("target/localhost.p12"), "changeit".toCharArray(), Path.of("stubs/server/seed.json"));
        server = started;
        // The server is published before the next test, so a later sandbox can find the port's
        // owner and stop it.
        System.getProperties().put(OWNER, started);
        System.getProperties().put(OWNER + ".stop", (Runnable) started::stop);
    }

    protected static Server server() { return server; }

    protected static State state() { return server.state(); }

    /** Runs the main looper (and its posted work) until the condition holds, or fails after 15 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The 15 s limit is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            // Each pass advances the looper by 50 ms and then sleeps 20 ms of real time, so
            // responses from server threads can arrive between checks.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
    }

    /** Signs the demo user in through the app's own login screen. */
    protected void signInDemo() {
        com.gallafen.hq.ui.account.LoginActivity login = Robolectric.buildActivity(com.gallafen.hq.ui.account.LoginActivity.class).setup().get();
        login.<android.widget.EditText>findViewById(com.gallafen.hq.R.id.etEmail).setText(DEMO_EMAIL);
        login.<android.widget.EditText>findViewById(com.gallafen.hq.R.id.etPassword).setText(DEMO_PASSWORD);
        login.findViewById(com.gallafen.hq.R.id.btnSignin).performClick();
        // Sign-in is treated as done once the app has stored its "login" flag, not when the screen
        // changes.
        waitFor("sign-in", () -> App.getPrefs().getBoolean("login"));
    }

    /** The next activity the app started, built and shown as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent from the queue, so each start can be followed
        // only once.
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        if (!next.getComponent().getClassName().equals(expected.getName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
