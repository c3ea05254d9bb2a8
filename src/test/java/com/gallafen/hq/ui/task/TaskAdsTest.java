/*
 * Checks the ads shown around earning tasks on Robolectric. websiteMissions opens home, the Reward
 * Arena and then the website missions list. openFirstTask lays out the list, taps the first task
 * and reports its page as finished. finishFirstTaskAndWatchAd lets the task timer run out and taps
 * the claim sheet's ad button. Which ad appears is steered by consent and by the seeded server
 * config (task_ad_queue, banner_s), and the outcome is read from ledger entries with source
 * task_web. Config writes and ledger reads lock state(), the shared server state.
 */
package com.gallafen.hq.ui.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ads.InterAdActivity;
import com.gallafen.hq.ads.VideoAdActivity;
import com.gallafen.hq.ui.BackgroundFlow;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Ads served around the earning tasks (rewarded and house ads through AdsManager, task-screen banners). */
public class TaskAdsTest extends BackgroundFlow {
    /** A credited task leaves this flag for the list it came from; a fresh process starts without it. */
    @Before
    public void noTaskToDrop() {
        VisitEarnActivity.removeItem = false;
    }

    /** Home (ads consent given), Reward Arena, then the website missions list. */
    private VisitEarnActivity websiteMissions(boolean consent) {
        // Without consent, home is opened plainly, which the no-consent test relies on to show
        // that no ad is served.
        if (consent) homeWithConsent(); else home();
        main.findViewById(R.id.card_reward_arena).performClick();
        waitFor("the Reward Arena", () -> main.findViewById(R.id.card_website_missions) != null);
        main.findViewById(R.id.card_website_missions).performClick();
        VisitEarnActivity list = open(VisitEarnActivity.class).get();
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor("the tasks", () -> rv.getAdapter().getItemCount() > 0);
        return list;
    }

    /** Opens the first website task; its page finishes loading, which starts the task timer. */
    private PlayTimeActivity openFirstTask(VisitEarnActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv);
        // A RecyclerView that was never laid out has no children, so
        // findViewHolderForAdapterPosition would return null without this measure and a layout at
        // 1080 by 1920.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        PlayTimeActivity play = open(PlayTimeActivity.class).get();
        WebView web = play.findViewById(R.id.webview);
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, Shadows.shadowOf(web).getLastLoadedUrl());
        return play;
    }

    /** Opens the first website task, lets its timer run out, then taps the claim sheet's ad button. */
    private void finishFirstTaskAndWatchAd(VisitEarnActivity list) {
        PlayTimeActivity play = openFirstTask(list);
        // 21 s of virtual time is enough for the claim sheet tagged "bonus" to appear; before
        // that, findFragmentByTag would return null.
        idle(21_000);
        DialogFragment claim = (DialogFragment) play.getSupportFragmentManager().findFragmentByTag("bonus");
        claim.getDialog().findViewById(R.id.watchAd).performClick();
    }

    private static long webTaskCredits() {
        synchronized (state()) {
            // This counts credits rather than coins, so a test can tell zero grants from one
            // whatever the amount.
            return state().ledger(DEMO_ID).stream().filter(e -> e.source().equals("task_web")).count();
        }
    }

    @SuppressWarnings("unchecked")
    private static void taskAdQueue(String... entries) {
        // Replaces the queue list in the seeded config; called with no entries, it sets an empty
        // queue.
        synchronized (state()) { ((Map<String, Object>) state().seed.get("config")).put("task_ad_queue", List.of(entries)); }
    }

    @Test
    public void rewardedAdAfterAWebsiteTaskGrantsItsReward() {
        List<String> rewarded = new ArrayList<>();
        // Records every unit id for which a reward is granted, so the test can check there was
        // exactly one reward through exactly one unit.
        RewardedAd.setRewardObserver((unit, options) -> rewarded.add(unit));
        finishFirstTaskAndWatchAd(websiteMissions(true));
        waitFor("the task reward", () -> webTaskCredits() == 1);
        assertEquals(List.of("ca-app-pub-3940256099942544/5224354917"), rewarded);
        // App.getBalance holds the balance as a string, and it must catch up with the server's
        // coin balance.
        waitFor("the new balance in the app", () -> App.getBalance().equals(String.valueOf(state().balance(DEMO_ID, "coin"))));
    }

    @Test
    public void houseVideoAdPlaysAndReportsBackBeforeTheReward() throws Exception {
        // The queue entry 7_r is what makes the claim's ad a house video here, instead of a
        // rewarded network ad.
        taskAdQueue("7_r");
        finishFirstTaskAndWatchAd(websiteMissions(true));
        VideoAdActivity ad = open(VideoAdActivity.class).get();
        PlayerView playerView = ad.findViewById(R.id.player_view);

        // READY is pushed by hand; after one second the player is shown, the skip countdown runs
        // and close is still disabled.
        playerEvent(playerView.getPlayer(), Player.STATE_READY);
        idle(1000);
        assertEquals(View.VISIBLE, playerView.getVisibility());
        assertTrue(ad.<TextView>findViewById(R.id.tv_timer).getText().toString().startsWith("Skip Ad in "));
        assertFalse(ad.findViewById(R.id.ad_close).isEnabled());

        // After ENDED the end card appears with its title and call to action, yet nothing has been
        // credited, because the reward waits for the close.
        playerEvent(playerView.getPlayer(), Player.STATE_ENDED);
        idle(200);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.image_lyt).getVisibility());
        assertEquals("How to earn faster", ad.<TextView>findViewById(R.id.ad_title).getText().toString());
        assertEquals("Learn", ad.<TextView>findViewById(R.id.btn_cta).getText().toString());
        assertEquals(0, webTaskCredits());

        waitFor("the close button", () -> ad.findViewById(R.id.ad_close).isEnabled());
        ad.findViewById(R.id.ad_close).performClick();
        assertTrue(ad.isFinishing());
        waitFor("the task reward", () -> webTaskCredits() == 1);
    }

    @Test
    public void taskScreensShowABannerOnceAdsMayBeRequested() {
        VisitEarnActivity list = websiteMissions(true);
        android.view.ViewGroup banner = list.findViewById(R.id.banner);
        waitFor("the banner", () -> banner.getVisibility() == View.VISIBLE && banner.getChildCount() == 1 && banner.getChildAt(0) instanceof AdView);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void houseBannerShowsTheServersCreativeOnTaskScreens() {
        // Setting banner_s to 7 is the config this test pairs with the house banner; the network
        // banner slot then stays hidden.
        synchronized (state()) { ((Map<String, Object>) state().seed.get("config")).put("banner_s", 7); }
        VisitEarnActivity list = websiteMissions(true);
        waitFor("the house banner's image", () -> ((android.widget.ImageView) list.findViewById(R.id.imageBanner)).getDrawable() != null);
        assertEquals(View.VISIBLE, list.findViewById(R.id.lytImage).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.banner).getVisibility());
    }

    @Test
    public void withoutConsentNoAdIsShownAndTheTaskIsNotCredited() {
        VisitEarnActivity list = websiteMissions(false);
        waitFor("the banner slot hidden", () -> list.findViewById(R.id.banner).getVisibility() == View.GONE);
        finishFirstTaskAndWatchAd(list);
        // 5.5 s lets the failed ad request end in the not-available toast, and no credit follows.
        idle(5500);
        assertEquals(list.getString(R.string.ad_not_available), ShadowToast.getTextOfLatestToast());
        assertEquals(0, webTaskCredits());
    }

    @Test
    public void leavingATaskEarlyShowsTheHouseInterstitialUntilItsCountdownEnds() {
        // An empty queue is what this test pairs with the house interstitial shown on leaving.
        taskAdQueue();
        PlayTimeActivity play = openFirstTask(websiteMissions(true));
        idle(3000);
        play.getOnBackPressedDispatcher().onBackPressed();
        idle(300);
        DialogFragment leave = (DialogFragment) play.getSupportFragmentManager().findFragmentByTag("alert");
        // btnSkip in the leave dialog, tagged "alert", ends the task early and finishes the page.
        leave.getDialog().findViewById(R.id.btnSkip).performClick();
        assertTrue(play.isFinishing());

        InterAdActivity ad = open(InterAdActivity.class).get();
        assertEquals("Try the daily lotto", ad.<TextView>findViewById(R.id.ad_title).getText().toString());
        assertFalse(ad.findViewById(R.id.ad_close).isEnabled());
        waitFor("the close button", () -> ad.findViewById(R.id.ad_close).isEnabled());
        ad.findViewById(R.id.ad_close).performClick();
        assertTrue(ad.isFinishing());
        assertEquals(0, webTaskCredits());
    }

    /**
     * The media pipeline's part: the player reports a playback state to its listeners, as it does when the
     * video has buffered (READY) or played to its end (ENDED). The stand-in serves no video file here.
     */
    @SuppressWarnings("unchecked")
    private static void playerEvent(Player player, int state) throws Exception {
        // getDeclaredField looks only at the player's own class, so this throws
        // NoSuchFieldException if the field named listeners is declared in a superclass or
        // renamed.
        java.lang.reflect.Field f = player.getClass().getDeclaredField("listeners");
        f.setAccessible(true);
        ((ListenerSet<Player.Listener>) f.get(player)).sendEvent(Player.EVENT_PLAYBACK_STATE_CHANGED, l -> l.onPlaybackStateChanged(state));
    }
}
