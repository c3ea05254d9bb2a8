/*
 * Shows a list of web-visit tasks fetched from the server and pays a reward once a task has been
 * visited long enough. Tapping an item records its index and id. openTask then either hands the
 * URL to PlayTimeActivity (browser value 0) or opens it in a Custom Tab (1) or another browser
 * app, starting a countdown of the task's timer seconds. When the activity resumes after such an
 * outside visit, stopTimer either offers a retry because the countdown has not finished or calls
 * creditReward. A successful credit removes the item, and the list is refetched once fewer than
 * eight items remain.
 */
package com.gallafen.hq.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.TaskAdapter;
import com.gallafen.hq.ads.BannerAdManager;
import com.gallafen.hq.databinding.ActivityVisitEarnBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.listener.OnItemClickListener;
import com.gallafen.hq.model.TaskCallback;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.ui.fragdialog.AlertFragment;
import com.gallafen.hq.ui.sponsor.SponsorPlacementManager;
import com.gallafen.hq.util.AudioPlayer;
import com.gallafen.hq.util.Const;
import com.gallafen.hq.util.CountryBoosterCelebration;
import com.gallafen.hq.util.DialogUtils;
import com.gallafen.hq.util.RewardBuddy;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.listener.onServerResponse;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.DefResponse;
import com.techappinnovation.lib.widgets.MyCountDownTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitEarnActivity extends AppCompatActivity implements OnItemClickListener {
    ActivityVisitEarnBinding bind;
    /**
     * Shared by the adapter and by the index lookups through posi. getWebTask clears it only on a
     * 201 status, just before bindData appends the new items.
     */
    List<TaskCallback.DataItem> itemList = new ArrayList<>();
    TaskAdapter adapter;

    Activity activity;
    String id;
    /**
     * posi is the index of the last tapped item, read by openTask and removeItem. playTime holds
     * the latest onTick value in whole seconds, which stopTimer uses.
     */
    private int posi, playTime;
    /**
     * timer is the tapped task's required seconds. startTime is the wall-clock millisecond when an
     * outside visit began. elapsedTime is the seconds away computed in onResume and is only
     * logged.
     */
    private long timer, startTime, elapsedTime;
    private int CUSTOM_TAB = 150;
    private boolean isTimerFinish = false;
    /**
     * Public static flag: when it is true at onResume, the item at posi is removed, and removeItem
     * resets it to false.
     */
    public static boolean removeItem = false;
    private MyCountDownTimer countDownTimer;
    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivityVisitEarnBinding.inflate(getLayoutInflater());
        Ui.statusBarColor(this);
        setContentView(bind.getRoot());
        this.activity = this;
        // The title extra, or the default string, has each literal backslash-n pair replaced by a
        // space, so Read\nArticle shows as Read Article.
        if (getIntent().getStringExtra("title") != null) {
            bind.tool.title.setText(Objects.requireNonNull(getIntent().getStringExtra("title")).replace("\\n", " "));
        } else {
            bind.tool.title.setText(getString(R.string.task_read_article).replace("\\n", " "));

        }
        // Passes a lambda that attaches the banner ad views in bind.ad as the alternative to the
        // sponsor placement keyed visit_earn.
        SponsorPlacementManager.attachOrFallback(this, bind.lytBanner, "visit_earn", () -> BannerAdManager.attach(this, bind.ad.banner, bind.ad.lytImage, bind.ad.imageBanner));


        bind.rv.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new TaskAdapter(activity, itemList, 1);
        adapter.setClickListener(this);
        bind.rv.setAdapter(adapter);
        // Loading starts at once. itemList stays empty until the response arrives, so no item can
        // be tapped before then.
        getWebTask();

        bind.tool.back.setOnClickListener(view -> finish());
    }


    private void getWebTask() {
        // Status 201 in the body means tasks are available. Any other status shows the daily-limit
        // view, while an HTTP error, an empty body or a network failure shows the no-task view.
        // The shimmer is hidden in every case.
        Api.bridge().create(Request.class).getWebTask(User.getCc(activity), User.tok(activity)).enqueue(new Callback<TaskCallback>() {
            @Override
            public void onResponse(Call<TaskCallback> call, Response<TaskCallback> response) {
                Ui.hideShimmer(bind.shimmerView);
                if (response.isSuccessful() && response.body() != null) {

                    if (response.body().getStatus() == 201) {
                        itemList.clear();
                        Const.currentAd = response.body().getAd();
                        bindData(response.body().getData());
                    } else {
                        noResult(true);
                    }
                } else {
                    noResult(false);
                }

            }

            @Override
            public void onFailure(Call<TaskCallback> call, Throwable t) {
                Ui.hideShimmer(bind.shimmerView);
                noResult(false);
            }
        });
    }

    /**
     * Appends rather than replaces, so callers must clear itemList first, as the 201 branch does.
     * It also swaps the shimmer for the list.
     */
    private void bindData(List<TaskCallback.DataItem> response) {
        itemList.addAll(response);
        bind.shimmerView.setVisibility(View.GONE);
        bind.rv.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * isTaskLimit picks the limit texts and image and makes the button show the day-complete
     * buddy. Otherwise the empty-state texts are shown, and the button animates the view and
     * closes the screen.
     */
    private void noResult(boolean isTaskLimit) {
        bind.noResultView.setVisibility(View.VISIBLE);
        bind.noResultView.show();
        bind.noResultView.setTitle(getString(isTaskLimit ? R.string.task_limit_title : R.string.no_task_title));
        bind.noResultView.setSubtitle(getString(isTaskLimit ? R.string.task_limit_completed_msg : R.string.no_task_msg));
        bind.noResultView.setImage(isTaskLimit ? R.drawable.ic_task_limit_completed : R.drawable.ic_empty_pag);
        bind.noResultView.setButtonText(getString(R.string.explore_more_tasks));
        bind.noResultView.setOnButtonClickListener(v -> {
            if (isTaskLimit) {
                RewardBuddy.showTaskDayComplete(activity, R.string.reward_buddy_task_web);
                return;
            }
            bind.noResultView.startAnimation(Ui.viewAnimation(activity));
            // Finishing after 100 ms lets the animation start before the activity closes.
            new Handler().postDelayed(this::finish, 100);
        });
    }

    @Override
    public void onClick(View view, int position) {
        // id is kept separately because creditReward, reached later from onResume, sends it to the
        // server.
        posi = position;
        id = itemList.get(posi).getId();
        openTask();
    }


    private void openTask() {
        // Also called by the retry button in stopTimer, so it reopens the same task at posi and
        // restarts its countdown.
        TaskCallback.DataItem data = itemList.get(posi);
        timer = data.getTimer();
        if (data.getBrowser() == 0) {
            // PlayTimeActivity receives the timer as a String and no countdown starts here.
            // isInExternalTab therefore stays false, and onResume does not credit this visit.
            Intent intent = new Intent(activity, PlayTimeActivity.class);
            intent.putExtra("url", data.getUrl());
            intent.putExtra("id", data.getId());
            intent.putExtra("time", String.valueOf(data.getTimer()));
            intent.putExtra("type", "web");
            startActivity(intent);
        } else if (data.getBrowser() == 1) {
            // The countdown and the flag are set before startActivity so that onResume, on return,
            // sees the flag and checks the timer.
            startTime = System.currentTimeMillis();
            startCount();
            isInExternalTab = true;
            builder = new CustomTabsIntent.Builder();
            builder.setUrlBarHidingEnabled(true);
            builder.setToolbarColor(activity.getResources().getColor(R.color.colorPrimary));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setData(Uri.parse(data.getUrl()));
            startActivity(customTabsIntent.intent);
        } else {
            startTime = System.currentTimeMillis();
            startCount();
            isInExternalTab = true;
            // Any browser value other than 0 or 1 opens the URL with a plain ACTION_VIEW intent.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl())));
        }
    }


    private boolean isInExternalTab = false;

    /**
     * Cancels any earlier countdown so only one runs, then counts the timer seconds in 1000 ms
     * ticks; a 30-second task gives a 30000 ms countdown.
     */
    private void startCount() {
        isTimerFinish = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new MyCountDownTimer(timer * 1000L, 1000, new MyCountDownTimer.Listener() {
            @Override
            public void onTick(long timerText) {
                playTime = (int) (timerText / 1000);
                System.out.println("timer_running__ " + timerText / 1000);

            }

            @Override
            public void onFinish() {
                // stopTimer reads this flag to decide between crediting and asking for a retry.
                isTimerFinish = true;
            }

        });
        countDownTimer.start();

    }

    /**
     * If the countdown is still running, it is cancelled and an alert offers to reopen the task;
     * otherwise the timer reference is dropped and the reward is credited. Example: timer 30 and
     * playTime 12 give left 18, shown via secondsToMinutes1, and a negative result is clamped to
     * 0.
     */
    private void stopTimer() {
        if (!isTimerFinish) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
                long left = timer - playTime;
                if (left < 0) left = 0;
                DialogUtils.showAlert(this, getString(R.string.played) + " " + Ui.secondsToMinutes1((int) left), getString(R.string.play_atleast_msg) + " " + Ui.secondsToMinutes1((int) timer) + " " + getString(R.string.to_complete_challenge), R.drawable.ic_oops_emoji, 1, getString(R.string.try_again), getString(R.string.no_thanks), new BtnListener() {
                    @Override
                    public void onClick() {
                        openTask();
                    }

                    @Override
                    public void onClose() {
                    }
                });
                return;
            }
        }


        countDownTimer = null;


        showClaimPrompt();

    }

    private void showClaimPrompt() {
        creditReward();
    }

    /**
     * Sends a credit call with task type web and the stored id. Result 201 shows the booster
     * celebration or, if none was applied, the reward buddy, then plays the coin sound, stores the
     * new balance and diamond values and removes the item. Result 203 shows the limit view. Any
     * other result removes the item and shows the server message.
     */
    private void creditReward() {
        DialogUtils.showLoading(activity);
        GetAuth.creditApi(activity, "web", id, null, null, App.getPrefs().getSharedPref(), new onServerResponse() {
            @Override
            public void onSuccess(String result, String jsonString, JSONObject jsonResult) {
                DialogUtils.hideLoading();
                try {
                    if (result.equals("201")) {
                        JSONObject countryBooster = jsonResult.optJSONObject("country_booster");
                        if (!CountryBoosterCelebration.showIfApplied(activity, countryBooster)) {
                            RewardBuddy.showTaskComplete(activity, R.string.reward_buddy_task_web, jsonString);
                        }
                        AudioPlayer.playCoin();
                        // getString throws when the key is missing. The catch below then skips the
                        // remaining updates and removeItem, leaving the item listed.
                        App.getPrefs().updateWallet(jsonResult.getString("balance"));
                        App.getPrefs().updateDiamond(jsonResult.getString("diamond"));
                        removeItem();

                    } else if (result.equals("203")) {
                        Ui.toastError(activity, jsonString);
                        noResult(true);
                    } else {
                        removeItem();
                        showAlert(jsonString);
                    }
                } catch (Exception e) {
                    System.out.println("quiz___E   " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t, String msg) {
                // On a failed call the item stays in the list, so the user can open it again.
                System.out.println("quiz___E   onFailure " + msg);
                DialogUtils.hideLoading();
                RewardBuddy.showTaskError(activity, R.string.reward_buddy_task_web);
            }
        });
    }

    /**
     * Non-cancellable alert whose only text is the server message; both listener callbacks are
     * empty.
     */
    void showAlert(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("title", msg);
        AlertFragment dialogFragment = AlertFragment.newInstance(bundle, new BtnListener() {
            @Override
            public void onClick() {


            }

            @Override
            public void onClose() {

            }
        });
        dialogFragment.setCancelable(false);
        dialogFragment.show(getSupportFragmentManager(), "my_dialog");
    }

    /**
     * Removes the entry at posi, so posi must still point at the credited item. When fewer than 8
     * remain, for example 8 dropping to 7, the list is refetched and replaced on a 201 response.
     */
    private void removeItem() {
        itemList.remove(posi);
        removeItem = false;
        adapter.notifyDataSetChanged();

        if (itemList.size() < 8) {
            getWebTask();
        }
    }


    @Override
    public void onBackPressed() {
        // Shows the back ad first and passes the normal back handling as its completion callback.
        App.getGlobalAdsManager(this).showBackAd(this, super::onBackPressed);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Pending removal runs before the outside-visit check, which may itself remove an item
        // after crediting.
        if (removeItem) {
            removeItem();
        }
        if (isInExternalTab) {
            isInExternalTab = false;
            long endTime = System.currentTimeMillis();
            // The seconds away are only logged; the credit decision rests on the countdown state
            // checked in stopTimer.
            elapsedTime = (endTime - startTime) / 1000;
            System.out.println("User stayed outside for: " + elapsedTime + " sec");
            stopTimer();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown so its callbacks stop once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
