/*
 * Turns an action key from configurable content into navigation inside the app. Most keys start an
 * activity with the title as the "title" extra and a slide-in transition, and a few swap a
 * fragment into the container of the current screen. The url keys open a prepared link, and spin
 * first makes sure its configuration is cached in Const.spinConfig. Null keys and keys that
 * RetiredActions reports as removed are dropped before anything else, and keys that match nothing
 * do nothing. Spin is the only asynchronous path and shows a loading dialog until its network call
 * returns.
 */
package com.gallafen.hq.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.model.SpinConfig;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.ui.GallafenWithdrawalActivity;
import com.gallafen.hq.ui.PromoCodeActivity;
import com.gallafen.hq.ui.fragment.GeneratorHubFragment;
import com.gallafen.hq.ui.fragment.InviteFragment;
import com.gallafen.hq.ui.fragment.LeaderboardMainFragment;
import com.gallafen.hq.ui.fragment.MissionFragment;
import com.gallafen.hq.ui.fragment.SportsArenaFragment;
import com.gallafen.hq.ui.game.QuizArenaActivity;
import com.gallafen.hq.ui.offers.AllApiOfferActivity;
import com.gallafen.hq.ui.promo.ChoosePromoActivity;
import com.gallafen.hq.ui.promo.CreatePromoAdActivity;
import com.gallafen.hq.ui.promo.CreatePromoBannerAdActivity;
import com.gallafen.hq.ui.promo.CreatePromoInstaActivity;
import com.gallafen.hq.ui.promo.CreatePromoInterAdActivity;
import com.gallafen.hq.ui.promo.CreatePromoWebActivity;
import com.gallafen.hq.ui.promo.CreatePromoYTVideoActivity;
import com.gallafen.hq.ui.promo.MyPromoActivity;
import com.gallafen.hq.ui.task.DailyOfferActivity;
import com.gallafen.hq.ui.task.GamesActivity;
import com.gallafen.hq.ui.task.InstaReelActivity;
import com.gallafen.hq.ui.task.MathQuizActivity;
import com.gallafen.hq.ui.task.ScratchActivity;
import com.gallafen.hq.ui.task.SpinActivity;
import com.gallafen.hq.ui.task.VideosActivity;
import com.gallafen.hq.ui.task.VisitEarnActivity;
import com.techappinnovation.lib.auth.Network;
import com.techappinnovation.lib.req.Api;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ClickListener {

    public static int LeaderInd = 0;

    /**
     * url is read only by the "url" and "url_custom" keys, and title is passed on to most screens.
     * activity must be an AppCompatActivity for the fragment keys, because loadFragment casts it.
     */
    public static void onClick(String key, String title, String url, Activity activity) {
        if (key == null || RetiredActions.isRemoved(key)) {
            return;
        }
        // This test ignores case, so "Video" or "REEL" also stop here, whereas the switch below
        // compares keys exactly.
        if ("video".equalsIgnoreCase(key)
                || "videos".equalsIgnoreCase(key)
                || "youtube".equalsIgnoreCase(key)
                || "insta_reel".equalsIgnoreCase(key)
                || "reel".equalsIgnoreCase(key)) {
            // Video, YouTube and reel actions are disabled.
            return;
        }
        // There is no default branch, so an unrecognised key leaves the switch without any effect.
        switch (key) {
            case "video":
                activity.startActivity(new Intent(activity, VideosActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            // Every activity case repeats the same two steps: it starts the screen, then overrides
            // the pending transition straight afterwards so the new screen slides in from the
            // right.
            case "quiz":
                activity.startActivity(new Intent(activity, MathQuizActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case "quiz_arena":
                activity.startActivity(new Intent(activity, QuizArenaActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case "scratch":
                activity.startActivity(new Intent(activity, ScratchActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;

            case "article":
                activity.startActivity(new Intent(activity, VisitEarnActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case "game":
                activity.startActivity(new Intent(activity, GamesActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case "hot_offer":
                activity.startActivity(new Intent(activity, DailyOfferActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case "insta_reel":
                activity.startActivity(new Intent(activity, InstaReelActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            // Unlike most screens, the offer list here and the withdrawal screen under "redeem"
            // receive no title extra.
            case "cpi":
                activity.startActivity(new Intent(activity, AllApiOfferActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case "promo_code":
                activity.startActivity(new Intent(activity, PromoCodeActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            // These keys replace the visible fragment instead of starting a new screen, so Back
            // returns to the previous fragment.
            case "daily_bonus":
                loadFragment(new MissionFragment(), activity);
                break;
            case "invite":
                loadFragment(new InviteFragment(), activity);
                break;
            case "leaderboard":
                loadFragment(new LeaderboardMainFragment(), activity);
                break;
            case "generator_hub":
                loadFragment(new GeneratorHubFragment(), activity);
                break;
            case "sports_arena":
                loadFragment(new SportsArenaFragment(), activity);
                break;
            case "redeem":
                activity.startActivity(new Intent(activity, GallafenWithdrawalActivity.class));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case "spin":
                // A cached configuration opens the wheel at once. Otherwise the configuration is
                // fetched, and after one successful load every later spin click skips the network.
                if (Const.spinConfig != null) {
                    activity.startActivity(new Intent(activity, SpinActivity.class).putExtra("title", title));
                    activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                } else {
                    LoadingDialog.show(activity, activity.getString(R.string.loading_));
                    Api.bridge().create(Request.class).getSpinConfig().enqueue(new Callback<List<SpinConfig>>() {
                        @Override
                        public void onResponse(Call<List<SpinConfig>> call, Response<List<SpinConfig>> response) {
                            LoadingDialog.dismiss(activity);
                            // Success needs both a 2xx response and a non-empty list. The list is
                            // copied into a fresh ArrayList in Const, so the next click takes the
                            // cached branch.
                            if (response.isSuccessful() && !Objects.requireNonNull(response.body()).isEmpty()) {
                                Const.spinConfig = new ArrayList<>();
                                Const.spinConfig.addAll(response.body());
                                activity.startActivity(new Intent(activity, SpinActivity.class).putExtra("title", title));
                                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            } else {
                                // An error status or an empty list shows a toast and leaves the
                                // cache null, so the next click fetches again.
                                Toast.makeText(activity, activity.getString(R.string.error_occurred), Toast.LENGTH_SHORT).show();
                            }
                        }

                        // A network failure only closes the loading dialog: no message is shown
                        // and the cache stays null.
                        @Override
                        public void onFailure(Call<List<SpinConfig>> call, Throwable t) {
                            LoadingDialog.dismiss(activity);
                        }
                    });
                }
                break;
            case "url":
                // The link first passes through Network.prepareUrl with the app preferences and
                // then goes to whatever app handles ACTION_VIEW. Any exception, such as no handler
                // being installed, is swallowed and the click does nothing.
                try {
                    String cl = Network.prepareUrl(activity, App.getPrefs(), url);
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(cl)));
                } catch (Exception ignored) {
                }
                break;
            case "url_custom":
                // Prepares the link the same way but opens it through Fun.launchCustomTabs, and
                // drops failures in the same way.
                try {
                    String cl = Network.prepareUrl(activity, App.getPrefs(), url);
                    Fun.launchCustomTabs(activity, cl);
                } catch (Exception ignored) {
                }
                break;
            // The promo keys open the chooser, the user's own promotions, or one creation screen
            // per promotion type, each with the title.
            case "promo":
                activity.startActivity(new Intent(activity, ChoosePromoActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case "my_promo":
                activity.startActivity(new Intent(activity, MyPromoActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case "promo_reel":
                activity.startActivity(new Intent(activity, CreatePromoInstaActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case "promo_web":
                activity.startActivity(new Intent(activity, CreatePromoWebActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case "promo_video":
                activity.startActivity(new Intent(activity, CreatePromoYTVideoActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case "promo_banner":
                activity.startActivity(new Intent(activity, CreatePromoBannerAdActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case "promo_inter":
                activity.startActivity(new Intent(activity, CreatePromoInterAdActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case "promo_rewarded":
                activity.startActivity(new Intent(activity, CreatePromoAdActivity.class).putExtra("title", title));
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }

    }

    /**
     * context must be an AppCompatActivity whose layout contains R.id.container; otherwise the
     * cast throws, or the transaction cannot find its container.
     */
    private static void loadFragment(Fragment fragment, Context context) {
        FragmentManager fragmentManager = ((AppCompatActivity) context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        // Adding the transaction to the back stack without a name lets Back undo the replacement
        // instead of leaving the host activity.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }
}
