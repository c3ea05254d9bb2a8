/*
 * Exercises the settings screen: the theme picker, the ad-privacy entry tied to the consent state
 * of the User Messaging Platform, the store rating link with its web fallback, and log-out. Most
 * tests reach settings through helpers inherited from AccountTest. The consent test reads the IAB
 * TCF purpose string that the consent form stores in the default shared preferences. The After
 * hook resets consent information, so a test that answers the form leaves no stored consent behind
 * for the next one.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ui.account.LoginMainActivity;
import com.google.android.ump.UserMessagingPlatform;
import com.onesignal.OneSignal;
import com.techappinnovation.lib.auth.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SettingActivityTest extends AccountTest {

    @After
    public void leaveRegulatedRegion() {
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
    }

    @Test
    public void darkThemeIsSavedAndApplied() {
        SettingActivity s = settings();
        s.findViewById(R.id.cvTheme).performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks the third row of the theme list (position 2), which the test expects to be the
        // dark choice; the dialog must close on that single click.
        d.getListView().performItemClick(d.getListView().getChildAt(2), 2, 2);
        assertFalse(d.isShowing());
        // Both are checked: the saved mode lasts to the next launch, and the default night mode
        // changes the running app.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, App.getSavedThemeMode(s));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void adPrivacyChoicesReopenTheConsentForm() {
        // Starts with no stored consent so that, once the region is marked regulated, the form is
        // required again at start-up.
        UserMessagingPlatform.getConsentInformation(RuntimeEnvironment.getApplication()).reset();
        UserMessagingPlatform.setRegulatedRegion(true);
        MainActivity main = home();
        // The start-up notice comes first; once it is closed, the consent form follows.
        waitFor("the notice", () -> showing("Double coins weekend") != null);
        // The notice's negative button dismisses it; the consent form only shows once it is gone.
        showing("Double coins weekend").findViewById(R.id.negative).performClick();
        waitFor("the consent form", () -> showing("Your privacy choices") != null);
        Dialog consentForm = showing("Your privacy choices");
        ((android.app.AlertDialog) consentForm).getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor("the answer", () -> !consentForm.isShowing());
        // After accepting, the purpose string holds a '1' for each of its eleven positions.
        assertEquals("11111111111", consents());

        // Settings is reached from the profile fragment's settings card, as a user would.
        profile(main).requireView().findViewById(R.id.cvSetting).performClick();
        SettingActivity s = follow(main, SettingActivity.class);
        // The entry shows because consent is required in a regulated region.
        assertEquals(View.VISIBLE, s.findViewById(R.id.cvPrivacyOptions).getVisibility());
        s.findViewById(R.id.cvPrivacyOptions).performClick();
        waitFor("the privacy options form", () -> showing("Your privacy choices") != null);
        Dialog privacyForm = showing("Your privacy choices");
        ((android.app.AlertDialog) privacyForm).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        waitFor("the answer", () -> !privacyForm.isShowing());
        // Withdrawing turns all eleven positions to '0'.
        assertEquals("00000000000", consents());
        // The entry stays visible after a withdrawal, so the choices can be changed again.
        assertEquals(View.VISIBLE, s.findViewById(R.id.cvPrivacyOptions).getVisibility());
    }

    @Test
    public void privacyChoicesAreHiddenWhereNoConsentIsRequired() {
        SettingActivity s = settings();
        // No regulated region is set in this test, so the settings screen hides the entry.
        assertEquals(View.GONE, s.findViewById(R.id.cvPrivacyOptions).getVisibility());
    }

    @Test
    public void rateUsOpensThePlayStoreListing() {
        SettingActivity s = settings();
        s.findViewById(R.id.cvRateUs).performClick();
        Intent market = shadowOf(s).getNextStartedActivity();
        // The market link is pinned to the Play Store package, so it opens only in that app.
        assertEquals("market://details?id=com.gallafen.hq", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
    }

    @Test
    public void rateUsFallsBackToTheWebListingWithoutThePlayStore() {
        SettingActivity s = settings();
        // Only a browser is installed: the market link finds no app.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.gallafen.hq"));
        // This ResolveInfo answers only the https listing; the market intent, pinned to the store
        // package, resolves to no activity.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(s.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With activity checks on, starting an intent that no activity resolves throws, so the
        // market start fails and the app must fall back to the web link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        s.findViewById(R.id.cvRateUs).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.gallafen.hq", shadowOf(s).getNextStartedActivity().getDataString());
    }

    @Test
    public void logOutClearsTheSessionAndTheLauncherLeadsToSignIn() {
        SettingActivity s = settings();
        // Before log-out, the push service's external id is the demo user's id.
        assertEquals(String.valueOf(DEMO_ID), OneSignal.getUser().getExternalId());
        s.findViewById(R.id.cvLogout).performClick();
        // Log-out happens only after the confirm button in its dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLogoutConfirm).performClick();
        Intent next = shadowOf(s).getNextStartedActivity();
        assertEquals(LoginMainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TASK drops the signed-in screens, so back cannot return to them.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(s.isFinishing());
        // The login flag, the auth token and the push external id must all be cleared, not only
        // the screen changed.
        assertFalse(App.getPrefs().getBoolean("login"));
        assertNull(User.tok(s));
        assertNull(OneSignal.getUser().getExternalId());
        // A fresh launch then routes to sign-in, proving the cleared state persisted.
        assertTrue(launch() instanceof LoginMainActivity);
    }

    /** The newest showing dialog whose text holds the words (another dialog may be on top of it), or null. */
    private static Dialog showing(String words) {
        // Searches from the newest dialog backwards; the shown-dialog list keeps dismissed dialogs
        // as well, so each one must still be showing to count.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing() && dialogText(shown.get(i)).contains(words)) return shown.get(i);
        return null;
    }

    /**
     * Returns an empty string when no consent has been stored yet.
     */
    private static String consents() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("IABTCF_PurposeConsents", "");
    }
}
