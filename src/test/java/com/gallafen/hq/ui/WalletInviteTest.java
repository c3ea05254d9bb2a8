package com.gallafen.hq.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.hq.R;
import com.gallafen.hq.model.DynamicWithdrawalQuoteResponse;
import com.gallafen.hq.model.WithdrawalActionResponse;
import com.gallafen.hq.services.DynamicWithdrawalApi;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.testing.BackendTest;
import com.gallafen.hq.ui.fragment.LeaderboardFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.techappinnovation.lib.req.Api;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;


import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;

/** Shared steps of the wallet, invite and leaderboard tests: the app from its launcher, views found by their text. */
public abstract class WalletInviteTest extends BackendTest {

    /** Signs the demo user in and runs the launcher to MainActivity. */
    protected MainActivity launchSignedIn() {
        signInDemo();
        // The login screen's own start of MainActivity is dropped: the app is started afresh from its launcher.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor("the splash to route", splash::isFinishing);
        return follow(splash, MainActivity.class);
    }

    /** The next activity the app started from outside an activity (a tapped notification), built and shown. */
    protected static <T extends Activity> T followApp(Class<T> expected) {
        android.content.Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName()))
            throw new AssertionError("expected " + expected.getSimpleName() + " but got " + next);
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Taps a bottom navigation tab as a user does. */
    protected static void tab(MainActivity main, int itemId) {
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        nav.findViewById(itemId).performClick();
        waitFor("the tab", () -> nav.getSelectedItemId() == itemId);
    }

    /** Profile tab, then its wallet card: the withdrawal screen. */
    protected static GallafenWithdrawalActivity openWallet(MainActivity main) {
        tab(main, R.id.navigation_profile);
        find(main, R.id.cvWalletHub).performClick();
        return follow(main, GallafenWithdrawalActivity.class);
    }

    /** Waits for a view with this id to be on the activity's screen. */
    protected static View find(Activity a, int id) {
        waitFor("view " + a.getResources().getResourceEntryName(id), () -> a.findViewById(id) != null && a.findViewById(id).isShown());
        return a.findViewById(id);
    }

    /** The shown page of one leaderboard (LeaderboardFragment), once its ranking has loaded. */
    protected static View board(FragmentActivity a, int id) {
        waitFor("leaderboard " + id, () -> page(a, id) != null && page(a, id).findViewById(R.id.shimmer_view).getVisibility() == View.GONE
                && page(a, id).findViewById(R.id.lyt_top).getVisibility() == View.VISIBLE);
        return page(a, id);
    }

    private static View page(FragmentActivity a, int id) { return page(a.getSupportFragmentManager(), id); }

    /** The board's page among these fragments or their children (the Leaderboard tab's pages are its children). */
    private static View page(androidx.fragment.app.FragmentManager fragments, int id) {
        for (Fragment f : fragments.getFragments()) {
            if (f instanceof LeaderboardFragment && f.getArguments().getInt("leaderboard_id") == id && f.isResumed()) return f.getView();
            View child = page(f.getChildFragmentManager(), id);
            if (child != null) return child;
        }
        return null;
    }

    protected static String text(View root, int id) { return ((TextView) root.findViewById(id)).getText().toString(); }

    /** The first view under root showing exactly this text (null if none). */
    protected static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = text(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** The first view under root whose text or hint contains the words. */
    protected static TextView containing(View root, String words) {
        if (root instanceof TextView && (String.valueOf(((TextView) root).getText()).contains(words) || String.valueOf(((TextView) root).getHint()).contains(words)))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = containing(((ViewGroup) root).getChildAt(i), words);
                if (t != null && t.isShown()) return t;
            }
        return null;
    }

    protected static View content(Activity a) { return a.findViewById(android.R.id.content); }

    /** Waits for a text to appear on the screen and returns its view. */
    protected static TextView await(Activity a, String words) {
        waitFor("'" + words + "' on " + a.getClass().getSimpleName(), () -> containing(content(a), words) != null);
        return containing(content(a), words);
    }

    /** The body of the latest Toasty toast (its second line), or of a plain toast. */
    protected static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        if (t.getView() instanceof LinearLayout && ((LinearLayout) t.getView()).getChildCount() > 1)
            return String.valueOf(((TextView) ((LinearLayout) t.getView()).getChildAt(1)).getText());
        return ShadowToast.getTextOfLatestToast();
    }

    /** An operator's action on the stand-in: settle a withdrawal ("complete" or "reject"). */
    interface Admin {
        @POST("admin/withdrawal/{no}/{action}")
        Call<ResponseBody> settle(@Path("no") String requestNo, @Path("action") String action);
    }

    protected static void settle(String requestNo, String action) throws Exception {
        ResponseBody body = Api.bridge().create(Admin.class).settle(requestNo, action).execute().body();
        if (body != null) body.close();
    }

    /** Places and confirms a withdrawal for the session's user through the app's own API; returns its number. */
    protected static String placeWithdrawal(String token, long methodId, long coins, String account) throws Exception {
        DynamicWithdrawalQuoteResponse q = Api.bridge().create(DynamicWithdrawalApi.class).quote(token, methodId, String.valueOf(coins)).execute().body();
        WithdrawalActionResponse w = Api.bridge().create(DynamicWithdrawalApi.class)
                .requestLocked(token, methodId, String.valueOf(coins), account, q.data.quoteToken, null, null, null).execute().body();
        String email = state().session(token).email;
        Api.bridge().create(Request.class).verifyWithdrawal(token, w.data.request_no, state().lastOtp("withdrawal", email)).execute();
        return w.data.request_no;
    }
}
