/*
 * Shared helpers for the start and sign-in tests, built on BackendTest's server state and its
 * waitFor and follow. A screen change is followed by polling a shadow's queue of started
 * activities and then building the started activity from that intent. The queues must be handled
 * with care: launcher, openLink and chooseGoogleAccount drain earlier starts so an old start is
 * not read as the new one, and next only peeks so follow still finds the start. Dialog helpers
 * read either ShadowDialog's latest dialog or a fragment by its tag. device() runs before every
 * test so that the swipes and the sign-up checks see a believable phone.
 */
package com.gallafen.hq.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.hq.R;
import com.gallafen.hq.testing.BackendTest;
import com.google.android.gms.auth.api.signin.SignInStandInActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Helpers for the start and sign-in tests: the app started from its launcher, the screens it opens, its alerts. */
public abstract class SignInTestBase extends BackendTest {

    /**
     * A phone has an Android id (the sign-up device signal) and has been up a while (the swipe rows
     * debounce against the time since boot); Robolectric's device starts with neither.
     */
    @Before
    public void device() {
        // Moves uptime five minutes forward, so a debounce measured from boot does not swallow the
        // very first touch of a test.
        ShadowSystemClock.advanceBy(java.time.Duration.ofMinutes(5));
        // A fixed Android id gives every run the same device signal.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c9a2e7b1d4e60");
    }

    /** The launcher activity the manifest declares, started as the home screen starts it. */
    protected static Activity launcher() throws Exception {
        // Screens an earlier step started (e.g. home after signInDemo) are not part of this start.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // Resolved the way the home screen does it: a MAIN intent with the LAUNCHER category,
        // limited to this app's package.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
        // Takes the first match; if the manifest declared no launcher, get(0) throws
        // IndexOutOfBoundsException.
        launch.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        // setup() carries the activity through its start-up lifecycle to a resumed, visible state,
        // with the launch intent as its intent.
        return Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    }

    /** Starts the app from its launcher and returns the screen the splash routes to. */
    protected static <T extends Activity> T launch(Class<T> expected) throws Exception {
        // The splash itself is never returned; the test gets only the screen the splash starts,
        // and the expected class is checked.
        return next(launcher(), expected);
    }

    /** A tapped link (a browser's VIEW), delivered to the activity the manifest's filters pick for it. */
    protected static Activity openLink(String link) throws Exception {
        // Built as a browser hands over a link: a VIEW intent with the BROWSABLE category, limited
        // to this package.
        Intent view = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(view, 0);
        // Exactly one activity must take the link; none, or several competing filters, fails the
        // test and reports the count.
        if (found.size() != 1) throw new AssertionError(found.size() + " activities take " + link);
        view.setComponent(new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name));
        // The same drain as in launcher, so starts recorded before the link was opened are not
        // read as starts of the new screen.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        return Robolectric.buildActivity(Class.forName(view.getComponent().getClassName()).asSubclass(Activity.class), view).setup().get();
    }

    /** From the launcher: the sign-in choice, its email row, the data consent accepted: the email sign-in screen. */
    protected static LoginActivity emailSignIn() throws Exception {
        LoginMainActivity choice = launch(LoginMainActivity.class);
        choice.findViewById(R.id.email_login).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept).performClick();
        return next(choice, LoginActivity.class);
    }

    /** Runs the looper until the activity starts another, then builds that one (which must be of the expected class). */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // The holder lets the polling lambda record what it saw, since a lambda cannot assign a
        // local variable.
        AtomicReference<Intent> started = new AtomicReference<>();
        waitFor(expected.getSimpleName(), () -> {
            // The start is only peeked, not removed, so the intent is still queued when follow is
            // called.
            started.set(Shadows.shadowOf(from).peekNextStartedActivity());
            return started.get() != null;
        });
        return follow(from, expected);
    }

    /** Picks a dial country in the app's country picker (the latest dialog), by its "(+code)" label. */
    protected static void pickCountry(String dialCode) {
        // The cast throws ClassCastException if the newest dialog is not an androidx AlertDialog,
        // for example when the picker never opened.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getCount(); i++)
            if (String.valueOf(list.getItemAtPosition(i)).contains("(+" + dialCode + ")")) list.performItemClick(null, i, i);
    }

    /** The Google account chooser the screen opened (the sign-in stand-in) answers, as the system hands its result back. */
    protected static void chooseGoogleAccount(Activity from, String email, String name) {
        // The chooser activity answers with this account, so it must be set before the activity is
        // built.
        SignInStandInActivity.setAccount(email, name);
        AtomicReference<ShadowActivity.IntentForResult> request = new AtomicReference<>();
        waitFor("the Google chooser", () -> {
            // Plain starts are listed here too (with no request code): skip them.
            ShadowActivity.IntentForResult r = Shadows.shadowOf(from).getNextStartedActivityForResult();
            // Skips queued starts that do not go to the chooser activity, including those with no
            // explicit component.
            while (r != null && (r.intent.getComponent() == null || !r.intent.getComponent().getClassName().equals(SignInStandInActivity.class.getName())))
                r = Shadows.shadowOf(from).getNextStartedActivityForResult();
            request.set(r);
            return r != null;
        });
        // The chooser start is also in the plain start list; draining it keeps a later next() from
        // taking it for a screen change.
        while (Shadows.shadowOf(from).getNextStartedActivity() != null) { } // the same starts, as the plain list records them
        // Building and setting up the chooser runs it, and its result code and result intent are
        // then read back from its shadow.
        Activity chooser = Robolectric.buildActivity(SignInStandInActivity.class, request.get().intent).setup().get();
        // Hands the chooser's answer back to the starting activity, matched to the request it
        // made, as the system would on return.
        Shadows.shadowOf(from).receiveResult(request.get().intent, Shadows.shadowOf(chooser).getResultCode(), Shadows.shadowOf(chooser).getResultIntent());
    }

    /** The signed-in home's Settings, reached through the Profile tab. */
    protected static Activity settings(Activity home) {
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_profile);
        // The profile tab's content is attached after the tab switch, so the settings card may not
        // exist yet.
        waitFor("the profile tab", () -> home.findViewById(R.id.cvSetting) != null);
        home.findViewById(R.id.cvSetting).performClick();
        return next(home, com.gallafen.hq.ui.SettingActivity.class);
    }

    /** Signs out from Settings (the sheet's confirm button) and returns the sign-in choice it opens. */
    protected static LoginMainActivity signOut(Activity home) {
        Activity settings = settings(home);
        settings.findViewById(R.id.cvLogout).performClick();
        // Logging out takes two steps: the Settings row opens a sheet, and only its confirm button
        // signs out.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLogoutConfirm).performClick();
        return next(settings, LoginMainActivity.class);
    }

    /** The app's own alert (AlertFragment, tag "my_dialog") once it shows: its title text. */
    protected static String alert(FragmentActivity activity) {
        // The alert's fragment is found by its tag, and dialog() returns null until both the
        // fragment and its dialog exist.
        waitFor("an alert", () -> dialog(activity, "my_dialog") != null);
        return ((TextView) dialog(activity, "my_dialog").findViewById(R.id.title)).getText().toString();
    }

    /** The app's bottom-sheet alert (DialogUtils.showAlert, tag "alert") once it shows: its view. */
    protected static android.view.View sheetAlert(FragmentActivity activity) {
        // The fragment can be added before its view is created, so both are checked before the
        // view is returned.
        waitFor("an alert", () -> activity.getSupportFragmentManager().findFragmentByTag("alert") != null
                && activity.getSupportFragmentManager().findFragmentByTag("alert").getView() != null);
        return activity.getSupportFragmentManager().findFragmentByTag("alert").getView();
    }

    /**
     * Returns null when no fragment has the tag. The cast throws if the tag belongs to a fragment
     * that is not a DialogFragment.
     */
    protected static Dialog dialog(FragmentActivity activity, String tag) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return f == null ? null : f.getDialog();
    }
}
