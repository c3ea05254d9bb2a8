/*
 * Provides shared steps for the account tests, on top of the local server. launch() starts the
 * real SplashActivity and builds whatever it routes to, and home(), profile() and settings() chain
 * it into common starting points. tap() and follow() move between activities through their
 * recorded starts. toast(), dialogText() and field() read the visible UI, skipping views that are
 * not VISIBLE.
 */
package com.gallafen.hq.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gallafen.hq.R;
import com.gallafen.hq.testing.BackendTest;
import com.gallafen.hq.ui.fragment.ProfileFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the profile, settings and account tests: the app from its launcher to each screen. */
public abstract class AccountTest extends BackendTest {

    /** Starts the launcher (SplashActivity) and builds the screen it routes to. */
    protected static Activity launch() {
        // Starts left over from earlier screens are dropped, so the next one is the launcher's.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent in the queue, so the next line can take it.
        waitFor("the launcher to route", () -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        try {
            // The routed screen is built from its own intent, so extras set by the splash reach
            // it.
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The demo user signed in, then the app started from its launcher: home. */
    protected MainActivity home() {
        signInDemo();
        return (MainActivity) launch();
    }

    /** Home's avatar opens the profile tab; returns it once its level has loaded. */
    protected static ProfileFragment profile(MainActivity main) {
        main.findViewById(R.id.lyt_icon).performClick();
        waitFor("the profile", () -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof ProfileFragment);
        ProfileFragment p = (ProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
        // The tab is ready only once its level text begins with "Level", which shows the server
        // data has been bound.
        waitFor("the level", () -> text(p.requireView(), R.id.level_name).startsWith("Level"));
        return p;
    }

    /** Home, then the profile's settings card. */
    protected SettingActivity settings() {
        MainActivity main = home();
        profile(main).requireView().findViewById(R.id.cvSetting).performClick();
        return follow(main, SettingActivity.class);
    }

    /** Taps a view and builds the activity it starts. */
    protected static <T extends Activity> T tap(Activity from, int id, Class<T> next) {
        from.findViewById(id).performClick();
        return follow(from, next);
    }

    /** Runs what is due on the main looper (dialogs' show listeners, posted clicks). */
    protected static void idle() {
        // With no duration, only tasks already due run; nothing scheduled for later is advanced.
        ShadowLooper.idleMainLooper();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text of the latest toast (the app's toasts carry a title and a message in their own view). */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // No toast yet gives "" rather than null, so callers can call contains directly.
        if (t == null) return "";
        // A plain text toast has no custom view, so its text is read from the shadow instead.
        if (t.getView() == null) return ShadowToast.getTextOfLatestToast().toString();
        StringBuilder sb = new StringBuilder();
        texts(t.getView(), sb);
        return sb.toString();
    }

    /** Every text shown in the latest dialog. */
    protected static String dialogText() {
        return dialogText(ShadowDialog.getLatestDialog());
    }

    protected static String dialogText(Dialog d) {
        StringBuilder sb = new StringBuilder();
        texts(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /** The text field of a dialog. */
    protected static EditText field(Dialog d) {
        return find(d.getWindow().getDecorView());
    }

    /**
     * A depth-first search that returns the first EditText in child order, or null when the dialog
     * has none.
     */
    private static EditText find(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText f = find(((ViewGroup) v).getChildAt(i));
                if (f != null) return f;
            }
        return null;
    }

    private static void texts(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        // Buttons and EditTexts are TextViews too, so their text is collected; each text ends with
        // a newline.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }
}
