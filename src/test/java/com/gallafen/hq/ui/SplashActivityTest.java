/*
 * Checks how the splash routes by server config and account state. A new user goes to sign-in with
 * the config stored, and a signed-in user goes home. Update and maintenance modes show a sheet, a
 * blocked account sees the server's warning, and an offline start shows a retry sheet. config
 * edits the seeded backend config map before launch. splashDialog waits for the single dialog
 * tagged "my_dialog" that all these sheets share.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ui.account.LoginMainActivity;
import com.gallafen.hq.ui.account.SignInTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

public class SplashActivityTest extends SignInTestBase {

    @SuppressWarnings("unchecked")
    private static void config(Object... kv) {
        // Changes the seeded map in place; it must run before the launch for the splash to read
        // the new values.
        Map<String, Object> config = (Map<String, Object>) state().seed.get("config");
        for (int i = 0; i < kv.length; i += 2) config.put((String) kv[i], kv[i + 1]);
    }

    /** The splash's dialog (tag "my_dialog") once it shows. */
    private static Dialog splashDialog(AppCompatActivity splash) {
        waitFor("the splash dialog", () -> dialog(splash, "my_dialog") != null);
        return dialog(splash, "my_dialog");
    }

    @Test
    public void newUserIsRoutedToSignInWithTheServerConfigStored() throws Exception {
        launch(LoginMainActivity.class);
        Map<?, ?> config = (Map<?, ?>) state().seed.get("config");
        // Server values are copied into the app: the feature set and the support address in its
        // prefs.
        assertEquals(config.get("features"), App.getFeature());
        assertEquals(config.get("support_mail"), App.getPrefs().getString("support_mail"));
        // ui_ver 1 is newer than the stored 0, so the home catalogue was fetched and cached.
        waitFor("the home cache", () -> App.getPrefs().getSharedPref().getString("home_cache", null) != null);
    }

    @Test
    public void signedInUserIsRoutedHome() throws Exception {
        signInDemo();
        assertNotNull(launch(MainActivity.class));
    }

    @Test
    public void requiredUpdateShowsTheUpdateSheetThatOpensTheServerLink() throws Exception {
        // up_mode 1 with up_version 2 and skip_btn 0 is a required update the user cannot skip, so
        // the skip button must be gone.
        config("up_mode", 1, "up_version", 2, "skip_btn", 0, "up_msg", "Version 2 fixes sign-in.");
        AppCompatActivity splash = (AppCompatActivity) launcher();
        Dialog sheet = splashDialog(splash);
        assertEquals(splash.getString(R.string.new_update_available), ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        assertEquals("Version 2 fixes sign-in.", ((TextView) sheet.findViewById(R.id.msg)).getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.skip).getVisibility());
        sheet.findViewById(R.id.updateNow).performClick();
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The update button starts a view intent on the store link that the server config
        // supplies.
        assertEquals("https://play.google.com/store", store.getDataString());
    }

    @Test
    public void maintenanceShowsTheMaintenanceSheetAndGoesNoFurther() throws Exception {
        // up_mode 2 is maintenance: its sheet has no update button, and the splash starts no next
        // screen.
        config("up_mode", 2, "up_msg", "Back at 10:00 UTC.");
        AppCompatActivity splash = (AppCompatActivity) launcher();
        Dialog sheet = splashDialog(splash);
        assertEquals(splash.getString(R.string.maintenance_title), ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, sheet.findViewById(R.id.updateNow).getVisibility());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void blockedAccountIsShownTheServerWarning() throws Exception {
        signInDemo();
        // The account's status is changed on the server after sign-in, so the check at launch
        // finds it blocked.
        state().user(DEMO_ID).status = "blocked";
        WarningActivity warning = launch(WarningActivity.class);
        assertEquals("This account is blocked. Contact support.", warning.<TextView>findViewById(R.id.tvDesc).getText().toString());
    }

    @Test
    public void offlineStartShowsTheNoInternetSheetWhoseRetryGoesOn() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real network info so it can be restored before the second retry.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection at start.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppCompatActivity splash = (AppCompatActivity) launcher();
        Dialog sheet = splashDialog(splash);
        sheet.findViewById(R.id.retry).performClick();
        assertNotNull("still offline: the sheet stays", dialog(splash, "my_dialog"));
        shadowOf(cm).setActiveNetworkInfo(online);
        // Once the network is back, retry lets the splash go on; with no user signed in, it goes
        // to sign-in.
        sheet.findViewById(R.id.retry).performClick();
        next(splash, LoginMainActivity.class);
    }
}
