/*
 * Base class with the shared steps for the community, support, sponsor, creator, broadcast and
 * promotion tests. launch() and relaunch() start the app through its splash screen. The find
 * helpers locate views by visible text, searching dialogs and popup windows too. Other helpers
 * press or pick in dialogs, read toasts, open tickets through the API and post operator actions to
 * the server's admin routes. Server state read through state() is always accessed under its lock.
 * The static field current links waitForDialog() to dialog(), press() and pick(), which act on the
 * dialog most recently found.
 */
package com.gallafen.hq.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.gallafen.hq.R;
import com.gallafen.hq.services.SupportTicketApi;
import com.gallafen.hq.testing.BackendTest;
import com.gallafen.hq.ui.support.SupportActivity;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Shared steps for the community, support, sponsor, creator, broadcast and promotion tests: the
 * app started from its launcher, views found by their text, dialogs answered, and the operators'
 * side of the backend stand-in (its admin routes) played over HTTP.
 */
@Config(qualifiers = "w400dp-h2400dp")
public abstract class CommunityTest extends BackendTest {
    /** Signs the demo user in and starts the app from its launcher, as far as the home screen. */
    protected MainActivity launch() {
        signInDemo();
        // The login screen's own start of home is not the launcher's; it is set aside.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        return relaunch();
    }

    /** Starts the app again from its launcher with the session it has. */
    protected MainActivity relaunch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Waits on the splash's own list of started activities, not the application's, since
        // follow() takes the start from there.
        waitFor("the splash to route", () -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
        MainActivity main = follow(splash, MainActivity.class);
        // Lets home's posted work and first replies land before the test touches it.
        settle();
        return main;
    }

    /** Profile (the avatar on home) → Support center. */
    protected SupportActivity openSupport(MainActivity main) {
        click(main, R.id.lyt_icon);
        waitFor("the profile", () -> main.findViewById(R.id.cvSupportCenter) != null);
        click(main, R.id.cvSupportCenter);
        return next(main, SupportActivity.class);
    }

    /** The signed-in user's session token. */
    protected static String token() { return User.tok(RuntimeEnvironment.getApplication()); }

    protected static RequestBody text(String value) { return RequestBody.create(value, MediaType.parse("text/plain")); }

    /** Opens a ticket for the signed-in user straight through the API (as done earlier on another visit). */
    protected static long openTicket(String subject, String message) throws Exception {
        // The token is sent first as a text part, followed by subject and message; the fourth part
        // is empty. The call is synchronous and returns the new ticket's id.
        return Api.bridge().create(SupportTicketApi.class).createTicket(text(token()), text(subject), text(message), text("")).execute().body().ticketId;
    }

    /** A server table (state().table) as a list of rows, copied under the state's lock. */
    @SuppressWarnings("unchecked")
    protected static List<Map<String, Object>> rows(String table) {
        synchronized (state()) {
            Object t = state().table(table);
            // The rows are copied while the lock is held so callers can iterate without it; a
            // table the server lacks yields an empty, immutable list.
            return t == null ? List.of() : new java.util.ArrayList<>((List<Map<String, Object>>) t);
        }
    }

    /** Runs the main looper for a moment so posted work and quick replies land. */
    protected static void settle() {
        // The end is taken from the wall clock, so the wait lasts at least 600 ms of real time
        // whatever the looper's simulated time does.
        long end = System.currentTimeMillis() + 600;
        waitFor("a moment", () -> System.currentTimeMillis() > end);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        // Names the missing view by its resource entry name in the failure instead of failing with
        // a null pointer.
        if (v == null) throw new AssertionError("no view " + a.getResources().getResourceEntryName(id));
        v.performClick();
    }

    /** The latest toast's text; for a toast with its own view (Toasty), the texts of its views. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // A plain toast, or none at all, falls back to Robolectric's recorded text, which may be
        // null; waitForToast() checks for that.
        if (t == null || t.getView() == null) return ShadowToast.getTextOfLatestToast();
        StringBuilder out = new StringBuilder();
        ViewGroup card = (ViewGroup) t.getView();
        // Every child of a custom toast's view is read as a TextView and the texts are joined with
        // single spaces, e.g. a title and a message become "Title Message".
        for (int i = 0; i < card.getChildCount(); i++) out.append(i > 0 ? " " : "").append(((TextView) card.getChildAt(i)).getText());
        return out.toString();
    }

    protected static void waitForToast(String text) { waitFor("toast " + text, () -> toast() != null && toast().contains(text)); }

    /**
     * Static, so it lasts across calls within a run; dialog() ignores it once that dialog stops
     * showing.
     */
    private static Dialog current;

    /** The dialog the last waitForDialog found while it shows, else the latest dialog. */
    protected static Dialog dialog() { return current != null && current.isShowing() ? current : ShadowDialog.getLatestDialog(); }

    /**
     * Waits until a showing dialog shows this text (a title, a message or a row). All dialogs are
     * searched, newest first, since home's own notice may open on top while another screen runs.
     */
    protected static Dialog waitForDialog(String text) {
        waitFor("a dialog with " + text, () -> {
            java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Scans from the end of the shown list so the newest matching dialog wins over an
            // older one that also contains the text.
            for (int i = shown.size() - 1; i >= 0; i--) {
                Dialog d = shown.get(i);
                if (d.isShowing() && find(d.getWindow().getDecorView(), text) != null) { current = d; return true; }
            }
            return false;
        });
        return current;
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the latest AlertDialog. */
    protected static void press(int which) {
        // Idling first lets a dialog that was just posted finish showing. Both AppCompat and
        // platform AlertDialogs are handled; any other dialog type fails the cast.
        ShadowLooper.idleMainLooper();
        Dialog d = dialog();
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(which).performClick();
        else ((android.app.AlertDialog) d).getButton(which).performClick();
    }

    /** Picks the row at position in the latest AlertDialog's item list. */
    protected static void pick(int position) {
        ShadowLooper.idleMainLooper();
        Dialog d = dialog();
        ListView list = d instanceof AlertDialog ? ((AlertDialog) d).getListView() : ((android.app.AlertDialog) d).getListView();
        // The row view comes straight from the adapter, and its position is also passed as the
        // item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The first shown view under root (not an input) whose text contains text, or null. */
    protected static TextView find(View root, String text) {
        // Inputs are skipped so typed text never matches. Only shown views count, and children are
        // searched in order, so the first match in depth-first order is returned.
        if (root instanceof TextView && !(root instanceof EditText) && ((TextView) root).getText().toString().contains(text) && root.isShown()) return (TextView) root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            TextView t = find(((ViewGroup) root).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    protected static TextView find(Activity a, String text) { return find(a.getWindow().getDecorView(), text); }

    protected static TextView waitForText(Activity a, String text) {
        waitFor("text " + text, () -> find(a, text) != null);
        return find(a, text);
    }

    /** The direct child of a list (RecyclerView, LinearLayout...) that shows this text. */
    protected static View row(ViewGroup list, String text) {
        // Fails the test instead of returning null when no child shows the text.
        for (int i = 0; i < list.getChildCount(); i++) if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        throw new AssertionError("no row with " + text);
    }

    /** The text in a window other than the activities' and dialogs' (a popup), or null. */
    protected static TextView popupText(String text) {
        List<View> views = WindowManagerGlobal.getInstance().getWindowViews();
        // Windows are scanned from the most recently added, so a popup on top is found before text
        // in the windows under it.
        for (int i = views.size() - 1; i >= 0; i--) {
            TextView t = find(views.get(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** The activity the app started next, as the system would show it, waiting for it first. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Waits on the starting activity's own list of started activities, then hands over to
        // follow().
        waitFor(expected.getSimpleName() + " to start", () -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    /** The next started intent, without building its activity. */
    protected static Intent nextIntent(Activity from) {
        waitFor("an intent from " + from.getClass().getSimpleName(), () -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    /** A session of another seeded user, as if signed in on another phone. */
    protected static String sessionOf(long uid) {
        // Opens a fresh server session for that user under the state lock and returns its token.
        synchronized (state()) { return state().openSession(state().user(uid)); }
    }

    /** Plays an operator's action through the stand-in's admin routes (form fields as key, value pairs). */
    protected static String admin(String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        // Arguments are read in pairs: admin("/x", "a", "1", "b", "2") posts the form a=1&b=2; an
        // odd count runs past the end of the array.
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request req = new Request.Builder().url(Api.bridge().baseUrl() + path).post(form.build()).build();
        // Uses the API's own OkHttp client and base URL so the call reaches the same server; the
        // response is closed by try-with-resources.
        try (Response res = ((okhttp3.OkHttpClient) Api.bridge().callFactory()).newCall(req).execute()) {
            String body = res.body().string();
            // A non-2xx reply fails the test with the path, the status code and the body.
            if (!res.isSuccessful()) throw new AssertionError(path + " -> " + res.code() + " " + body);
            return body;
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
