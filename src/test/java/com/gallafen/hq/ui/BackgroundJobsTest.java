/*
 * End-to-end checks of work that happens outside the foreground screen. They cover push taps and
 * their routing, the ads-consent and notification prompts after the server notice, and generator
 * reminders fired through the alarm manager. They also cover the local notice for a claimed
 * welcome gift and a festival that changes the night mode and bar colours. Each test starts from
 * home() and steers the shadowed system services: it grants permissions, fires alarms, taps
 * notification intents and advances the server's clock. It then waits on what the app shows.
 */
package com.gallafen.hq.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.fragment.AccountActivityFragment;
import com.gallafen.hq.ui.fragment.GeneratorHubFragment;
import com.gallafen.hq.ui.task.LottoActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.ump.UserMessagingPlatform;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Push routing, first-visit prompts, generator reminders, local gift notice, festival theme. */
public class BackgroundJobsTest extends BackgroundFlow {
    private static Context app() { return RuntimeEnvironment.getApplication(); }

    /** The user allows the app's notifications (the system permission prompt, answered yes). */
    private static void allowNotifications() {
        // Tests that skip this call see the app with POST_NOTIFICATIONS denied, which is the case
        // remindersStaySilentWhileNotificationsAreOff depends on.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private static ShadowNotificationManager notifications() {
        return Shadows.shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The intent a tap on the notification sends. */
    private static Intent tap(Notification n) {
        // The intent saved in the notification's content PendingIntent; deliverToMain() then
        // asserts it targets MainActivity.
        return Shadows.shadowOf(n.contentIntent).getSavedIntent();
    }

    private void waitForPushSdk() {
        // A non-null push subscription id is taken as the sign that the push SDK finished
        // starting, before its user or clicks are checked.
        waitFor("the push SDK to start", () -> OneSignal.getUser().getPushSubscription().getId() != null);
    }

    @Test
    public void tappedPushOpensTheScreenItNamesAndPushFollowsTheAccount() throws Exception {
        home();
        waitForPushSdk();
        // After sign-in the push user's external id must be the demo account's id as text.
        assertEquals(String.valueOf(DEMO_ID), OneSignal.getUser().getExternalId());

        assertEquals(1, OneSignal.deliverNotificationClick(new JSONObject().put("action", "generator")));
        // The click starts MainActivity with the action; since home is already running, the intent
        // is handed to it as a new intent instead of building another activity.
        deliverToMain(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitFor("the generator hub", () -> shown() instanceof GeneratorHubFragment);
    }

    @Test
    public void pushWithALinkOpensItsScreenAndAnUnknownOneOpensHome() throws Exception {
        home();
        waitForPushSdk();
        // A deep link naming the daily lotto must start LottoActivity; open() asserts that class.
        OneSignal.deliverNotificationClick(new JSONObject().put("deep_link", "gallafen://open/daily-lotto"));
        open(LottoActivity.class);

        // A payload with neither an action nor a deep link still starts MainActivity, but with no
        // deep_link_destination extra, so home stays as it is.
        OneSignal.deliverNotificationClick(new JSONObject().put("title", "Hello"));
        Intent home = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertFalse(home.hasExtra("deep_link_destination"));
    }

    @Test
    public void firstHomeVisitAsksAdsConsentThenNotificationPermission() {
        home();
        waitFor("the server notice", () -> dialog() != null && dialog().findViewById(R.id.negative) != null);
        // Consent must not be granted yet while the server notice is still up; it only follows
        // closing the notice.
        assertFalse(com.gallafen.hq.ads.AdsConsentManager.getInstance(main).canRequestAds());
        dialog().findViewById(R.id.negative).performClick();
        waitFor("ads consent", () -> com.gallafen.hq.ads.AdsConsentManager.getInstance(main).canRequestAds());

        // The notification prompt is a DialogFragment tagged "alert" and appears only after
        // consent.
        waitFor("the notification prompt", () -> main.getSupportFragmentManager().findFragmentByTag("alert") != null);
        DialogFragment prompt = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("alert");
        assertEquals("Enable Notifications", ((android.widget.TextView) prompt.getDialog().findViewById(R.id.title)).getText().toString());
        // Permission is granted before the button is pressed so the app's check after its request
        // reads yes, as if the system prompt were answered.
        allowNotifications();
        prompt.getDialog().findViewById(R.id.btn).performClick();
        // Gives the toast time to post before reading it.
        idle(200);
        assertEquals("Notifications enabled \u2705", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inARegulatedRegionAdsWaitForTheConsentFormAnswer() {
        // With a regulated region the consent SDK shows a form, and ads stay blocked until it is
        // answered.
        UserMessagingPlatform.setRegulatedRegion(true);
        home();
        waitFor("the server notice", () -> dialog() != null && dialog().findViewById(R.id.negative) != null);
        dialog().findViewById(R.id.negative).performClick();
        waitFor("the consent form", () -> dialog() != null && dialog() instanceof android.app.AlertDialog);
        // Three seconds with the form unanswered must leave ads blocked and no notification
        // prompt, proving both wait on the answer.
        idle(3000);
        assertFalse(com.gallafen.hq.ads.AdsConsentManager.getInstance(main).canRequestAds());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("alert"));

        ((android.app.AlertDialog) dialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing the positive button answers the form; only then does the notification prompt
        // follow and ads become allowed.
        waitFor("the notification prompt", () -> main.getSupportFragmentManager().findFragmentByTag("alert") != null);
        assertTrue(com.gallafen.hq.ads.AdsConsentManager.getInstance(main).canRequestAds());
    }

    @Test
    public void generatorReminderFiresThroughTheAlarmAndOpensTheGenerator() {
        allowNotifications();
        home();
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        // Home schedules exactly two reminder alarms; the coin generator one is the one whose
        // saved intent carries coin_generator = true.
        waitFor("the reminders", () -> alarms.getScheduledAlarms().size() == 2);
        ShadowAlarmManager.ScheduledAlarm coin = null;
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
            if (Shadows.shadowOf(a.operation).getSavedIntent().getBooleanExtra("coin_generator", false)) coin = a;
        // The coin reminder must be set for a future time, not one already past.
        assertTrue(coin.triggerAtTime > System.currentTimeMillis());

        alarms.fireAlarm(coin);
        idle(200);
        // The reminder notification is looked up by the fixed id it is posted under.
        Notification n = notifications().getNotification(48110);
        assertEquals(app().getString(R.string.home_coin_generator_notification_title), n.extras.getString(Notification.EXTRA_TITLE));
        deliverToMain(tap(n));
        waitFor("the generator hub", () -> shown() instanceof GeneratorHubFragment);
    }

    @Test
    public void remindersStaySilentWhileNotificationsAreOff() {
        home();
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        waitFor("the reminders", () -> alarms.getScheduledAlarms().size() == 2);
        // Permission was never granted here, so firing both alarms must post nothing at all.
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms()) alarms.fireAlarm(a);
        idle(200);
        assertEquals(0, notifications().size());
    }

    @Test
    public void claimedWelcomeGiftIsNoticedLocallyWhenPushIsOff() {
        allowNotifications();
        openWelcomeGift();
        home();
        waitForPushSdk();
        OneSignal.reset(); // this device has no push subscription
        claimWelcomeGift();
        // The local notice is posted under the tag welcome_gift_claimed with id 9111 and only
        // appears when the device has no push subscription.
        waitFor("the local notice", () -> notifications().getNotification("welcome_gift_claimed", 9111) != null);
        Notification n = notifications().getNotification("welcome_gift_claimed", 9111);
        assertEquals(app().getString(R.string.av_welcome_notify_claimed_title), n.extras.getString(Notification.EXTRA_TITLE));
        // Tapping it must open the account activity history on home.
        deliverToMain(tap(n));
        waitFor("the activity history", () -> shown() instanceof AccountActivityFragment);
    }

    @Test
    public void claimedWelcomeGiftIsLeftToPushWhenSubscribed() {
        allowNotifications();
        openWelcomeGift();
        home();
        waitForPushSdk();
        claimWelcomeGift();
        // Half a second is enough time for a local notice to have been posted, so its absence
        // shows the claim was left to push.
        idle(500);
        assertNull(notifications().getNotification("welcome_gift_claimed", 9111));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void runningFestivalRethemesTheAppAndItsEndRestoresTheSavedTheme() {
        // Marks the first seeded festival as dark mode under the state lock before home loads the
        // live campaign.
        synchronized (state()) { ((List<Map<String, Object>>) state().seed.get("festivals")).get(0).put("app_mode", "dark"); }
        home();
        waitFor("the festival theme", () -> AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES);
        // A night-mode change recreates home, so the bars are read from the current instance.
        waitFor("the festival bars", () -> mainController.get().getWindow().getStatusBarColor() == 0xFF1E1B4B);
        // In night mode the tabs' words keep the bar's own colours frame after frame.
        idle(1_000);
        BottomNavigationView nav = mainController.get().findViewById(R.id.navigation);
        // Each TextView in the navigation bar must show the colour the bar's colour list gives for
        // that label's own state, i.e. selected and unselected labels keep their proper colours.
        for (TextView label : labels(nav, new java.util.ArrayList<>()))
            assertEquals(nav.getItemTextColor().getColorForState(label.getDrawableState(), 0), label.getCurrentTextColor());

        // Moves the server clock 49 hours ahead, past the festival's end.
        synchronized (state()) { state().advance(49 * 3600); }
        // Over a minute of looper time lets the app's timed work see the ended festival and
        // restore the theme saved before it.
        idle(61_000);
        waitFor("the saved theme", () -> AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        waitFor("the normal bars", () -> mainController.get().getWindow().getStatusBarColor() != 0xFF1E1B4B);
    }

    /**
     * Depth-first walk that collects every TextView under v, including v itself, into out.
     */
    private static List<TextView> labels(View v, List<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) labels(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private void claimWelcomeGift() {
        // The claim button must be enabled, not only present, before it is pressed.
        waitFor("the welcome vault", () -> dialog() != null && dialog().findViewById(R.id.btnClaimVault) != null
                && dialog().findViewById(R.id.btnClaimVault).isEnabled());
        dialog().findViewById(R.id.btnClaimVault).performClick();
        // The claim succeeded once the demo account's diamond balance on the server rises above
        // 120.
        waitFor("the gift", () -> state().balance(DEMO_ID, "diamond") > 120);
        idle(300);
    }

    /** The server opens the welcome vault for the demo account, as it does at sign-up. */
    private static void openWelcomeGift() {
        try {
            // The server's gift routine is not public, so it is reached by reflection and called
            // as a static method with a null receiver, holding the state lock like the server's
            // own calls.
            java.lang.reflect.Method m = Class.forName("com.gallafen.hq.server.RewardRoutes")
                    .getDeclaredMethod("openWelcomeGift", com.gallafen.hq.server.State.class, com.gallafen.hq.server.State.User.class);
            m.setAccessible(true);
            synchronized (state()) { m.invoke(null, state(), state().user(DEMO_ID)); }
        } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
    }
}
