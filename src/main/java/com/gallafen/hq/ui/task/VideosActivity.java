/*
 * Lists video tasks fetched from the server and credits a reward once the user has watched one
 * long enough. onCreate sets up the list and requests tasks; a tap stores the position and id,
 * then openTask opens the video in PlayTimeActivity, a Custom Tab or an external viewer. For the
 * two browser cases a countdown of the task's timer seconds starts before leaving, and onResume
 * decides on return whether it finished: if so creditReward is called, otherwise a dialog offers a
 * retry. Removing a task refetches the list once fewer than six remain.
 */
package com.gallafen.hq.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.TaskAdapter;
import com.gallafen.hq.ads.BannerAdManager;
import com.gallafen.hq.databinding.ActivityVideosBinding;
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

public class VideosActivity extends AppCompatActivity implements OnItemClickListener {

    /**
     * Static, so it is shared by every instance; when onResume finds it true, the item at posi is
     * removed and the flag is cleared again.
     */
    public static boolean removeItem = false;
    Activity activity;
    ActivityVideosBinding bind;
    List<TaskCallback.DataItem> itemList = new ArrayList<>();
    TaskAdapter adapter;
    private MyCountDownTimer countDownTimer;
    /**
     * Seconds still remaining at the last tick, not seconds played; stopTimer subtracts it from
     * timer to get the time watched.
     */
    private int playTime;
    /**
     * Required watch time in seconds of the task last opened, set in openTask and used both for
     * the countdown length and the retry message.
     */
    private long timer;
    private long startTime;  // track time when user goes outside app
    /**
     * Computed on return and only printed; whether the reward is credited is decided by the
     * countdown instead.
     */
    private long elapsedTime; // total time outside app
    String id;
    private int CUSTOM_TAB = 150;
    private int EXTERNAL_TAB = 130;
    /**
     * Set by the countdown's onFinish and reset by startCount, so it only describes the most
     * recent countdown.
     */
    private boolean isTimerFinish = false;
    /**
     * Index in itemList of the last tapped task; openTask, creditReward's removal and the retry
     * all act on this same index.
     */
    private int posi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        bind = ActivityVideosBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        activity = this;

        // The title text may hold a literal backslash followed by n, which is replaced by a space,
        // so "Watch\nVideo" is shown as "Watch Video".
        if (getIntent().getStringExtra("title") != null){
            bind.tool.title.setText(Objects.requireNonNull(getIntent().getStringExtra("title")).replace("\\n", " "));
        }else {
            bind.tool.title.setText(getString(R.string.task_watch_video).replace("\\n", " "));
        }

        // Edge-to-edge lets content draw under the system bars, so the root is padded by their
        // insets to keep the toolbar and list visible.
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBarsInsets.left,
                    systemBarsInsets.top,
                    systemBarsInsets.right,
                    systemBarsInsets.bottom);
            return insets;
        });

        SponsorPlacementManager.attachOrFallback(this, bind.lytBanner, "watch_video", () -> BannerAdManager.attach(this, bind.ad.banner, bind.ad.lytImage, bind.ad.imageBanner));
        bind.rv.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter holds the same itemList object, so later changes to the list show up after
        // notifyDataSetChanged.
        adapter = new TaskAdapter(activity, itemList, 0);
        adapter.setClickListener(this);
        bind.rv.setAdapter(adapter);

        getVideoTask();

        bind.tool.back.setOnClickListener(view -> onBackPressed());
    }

    private void getVideoTask() {
        // Sends the user's country code and token; the request runs asynchronously and Retrofit
        // delivers the result on the main thread, where the views are touched.
        Api.bridge().create(Request.class).getVideoTask(User.getCc(activity), User.tok(activity)).enqueue(new Callback<TaskCallback>() {
            @Override
            public void onResponse(@NonNull Call<TaskCallback> call, @NonNull Response<TaskCallback> response) {
                Ui.hideShimmer(bind.shimmerView);
                if (response.isSuccessful() && response.body() != null) {
                    // A body status of 201 means tasks are available; any other status in a
                    // successful body is shown as the daily limit reached, while HTTP errors and
                    // failures show the generic empty state.
                    if (response.body().getStatus() == 201) {
                        // Clearing first makes a refetch from removeItem replace the list instead
                        // of appending duplicates.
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
            public void onFailure(@NonNull Call<TaskCallback> call, @NonNull Throwable t) {
                Ui.hideShimmer(bind.shimmerView);
                noResult(false);
            }
        });
    }

    private void bindData(List<TaskCallback.DataItem> response) {
        itemList.addAll(response);
        bind.shimmerView.setVisibility(View.GONE);
        bind.rv.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    private void noResult(boolean isTaskLimit) {
        bind.noResultView.setVisibility(View.VISIBLE);
        bind.noResultView.show();
        // The same flag picks the title, message and image, and later the button action.
        bind.noResultView.setTitle(getString(isTaskLimit ? R.string.task_limit_title : R.string.no_task_title));
        bind.noResultView.setSubtitle(getString(isTaskLimit ? R.string.task_limit_completed_msg : R.string.no_task_msg));
        bind.noResultView.setImage(isTaskLimit ? R.drawable.ic_task_limit_completed : R.drawable.ic_empty_pag);
        bind.noResultView.setButtonText(getString(R.string.explore_more_tasks));
        bind.noResultView.setOnButtonClickListener(v -> {
            if (isTaskLimit) {
                RewardBuddy.showTaskDayComplete(activity, R.string.reward_buddy_task_video);
            } else {
                bind.noResultView.startAnimation(Ui.viewAnimation(activity));
                // The 100 ms delay lets the animation start before the screen closes.
                new Handler().postDelayed(() -> VideosActivity.this.finish(), 100);
            }
        });
    }

    @Override
    public void onClick(View view, int position) {
        posi = position;
        // The id is kept separately because creditReward sends it after the user comes back.
        this.id = itemList.get(posi).getId();
        openTask();
    }

    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
    private boolean isInExternalTab = false;

    private void openTask() {
        TaskCallback.DataItem item = itemList.get(posi);
        timer = item.getTimer();
        // Browser value 0 plays inside the app, where PlayTimeActivity gets the timer as a string
        // and no countdown runs here; 1 opens a Custom Tab; any other value hands the URL to an
        // external app.
        if (item.getBrowser() == 0) {
            //InApp
            Intent i = new Intent(activity, PlayTimeActivity.class);
            i.putExtra("url", item.getUrl());
            i.putExtra("id", item.getId());
            i.putExtra("time", String.valueOf(item.getTimer()));
            i.putExtra("type", "video");
            startActivity(i);
        } else if (item.getBrowser() == 1) {
            // The start time and countdown are set before leaving the app, and isInExternalTab
            // tells onResume to judge the watch time on return.
            startTime = System.currentTimeMillis();
            startCount();
            isInExternalTab = true;
            //Custom Tab
            builder = new CustomTabsIntent.Builder();
            builder.setUrlBarHidingEnabled(true);
            builder.setToolbarColor(activity.getResources().getColor(R.color.colorPrimary));
            CustomTabsIntent customTabsIntent = builder.build();
            customTabsIntent.intent.setData(Uri.parse(item.getUrl()));
            startActivity(customTabsIntent.intent);

        } else {
            //External
            startTime = System.currentTimeMillis();
            startCount();
            isInExternalTab = true;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl())));
        }
    }

    private void startCount() {
        isTimerFinish = false;
        // Cancelling any earlier countdown keeps a stale one from later setting isTimerFinish for
        // the wrong task.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Converts seconds to milliseconds with one tick per second, so a timer of 30 counts down
        // 30000 ms; it keeps running while the user is outside the app.
        countDownTimer = new MyCountDownTimer(timer * 1000, 1000, new MyCountDownTimer.Listener() {
            @Override
            public void onTick(long l) {
                // l is the remaining milliseconds; with timer 30, after about 12 seconds l is near
                // 18000 and playTime becomes 18.
                playTime = (int) (l / 1000);
                System.out.println("timer_running__ " + l / 1000);
            }

            @Override
            public void onFinish() {
                isTimerFinish = true;
            }
        });
        countDownTimer.start();
    }

    private void stopTimer() {
        // Called on return from the browser; an unfinished countdown is cancelled and its progress
        // reported, a finished one leads to crediting.
        if (!isTimerFinish) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
                // With timer 30 and playTime 18 the dialog reports 12 seconds played against the
                // 30 required.
                long played = timer - playTime;
                // Keeps the shown time from going below zero if playTime is larger than timer.
                if (played < 0) {
                    played = 0;
                }
                DialogUtils.showAlert(this,
                        getString(R.string.played) + " " + Ui.secondsToMinutes1((int) played),
                        getString(R.string.play_atleast_msg) + " " + Ui.secondsToMinutes1((int) timer) + " "
                                + getString(R.string.to_complete_challenge),
                        R.drawable.ic_oops_emoji,
                        1,
                        getString(R.string.try_again),
                        getString(R.string.no_thanks),
                        new BtnListener() {

                            @Override
                            public void onClick() {
                                // Retrying reopens the same task at posi, which restarts the
                                // countdown for it.
                                openTask();
                            }

                            @Override
                            public void onClose() {

                            }
                        }
                );
            }else {
                countDownTimer = null;
                showClaimPrompt();
            }
        } else {
            countDownTimer = null;
            showClaimPrompt();
        }
    }

    private void showClaimPrompt() {
        creditReward();
    }

    private void creditReward() {
        DialogUtils.showLoading(activity);
        // Credits the "video" task with the id stored at tap time; the loading dialog is hidden in
        // both callbacks.
        GetAuth.creditApi(activity, "video", id, "v", null, App.getPrefs().getSharedPref(), new onServerResponse() {
            @Override
            public void onSuccess(String status, String message, JSONObject jsonObject) {
                DialogUtils.hideLoading();

                try {
                    if (status.equals("201")) {
                        JSONObject jo = jsonObject;
                        JSONObject countryBooster = jo.optJSONObject("country_booster");
                        // When the booster celebration is not shown, the normal completion message
                        // is shown instead, so the user sees exactly one of them.
                        if (!CountryBoosterCelebration.showIfApplied(activity, countryBooster)) {
                            RewardBuddy.showTaskComplete(activity, R.string.reward_buddy_task_video, message);
                        }
                        AudioPlayer.playCoin();
                        // getString throws if balance or diamond is missing, which skips
                        // removeItem and is only printed in the catch below.
                        App.getPrefs().updateWallet(jsonObject.getString("balance"));
                        App.getPrefs().updateDiamond(jsonObject.getString("diamond"));

                        removeItem();

                    } else if (status.equals("203")) {
                        Ui.toastError(activity, message);
                        noResult(true);

                    } else {
                        // Any other status still removes the task before showing the server
                        // message.
                        removeItem();
                        showAlert(message);
                    }
                } catch (Exception e) {
                    System.out.println("quiz___E   " + e.getLocalizedMessage());
                }


            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t, String message) {
                System.out.println("quiz___E   " + message);
                DialogUtils.hideLoading();
                // On network failure the task stays in the list so the user can try again.
                RewardBuddy.showTaskError(activity, R.string.reward_buddy_task_video);
            }
        });
    }

    void showAlert(String message) {
        Bundle arg = new Bundle();
        arg.putString("title", message);
        // Both buttons do nothing, and setCancelable(false) means the dialog can only be left
        // through them.
        AlertFragment dialogFragment = AlertFragment.newInstance(arg, new BtnListener() {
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

    private void removeItem() {
        // Relies on posi still pointing at the credited task, so the list must not have been
        // reloaded in between.
        itemList.remove(posi);
        removeItem = false;
        adapter.notifyDataSetChanged();
        // Once fewer than six tasks remain the list is reloaded, so removing one of six triggers a
        // fetch.
        if (itemList.size() < 6) {
            getVideoTask();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending removal is handled before judging the return from the browser.
        if (removeItem) removeItem();
        if (isInExternalTab) {
            // Resetting before stopTimer means a later resume, such as after closing the dialog,
            // does not judge the same visit twice.
            isInExternalTab = false;  // reset
            long endTime = System.currentTimeMillis();
            elapsedTime = (endTime - startTime) / 1000; // convert ms to seconds
            System.out.println("User stayed outside for: " + elapsedTime + " sec");
            stopTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the countdown from ticking on after the screen is gone.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // The back ad is shown first, and the normal back action runs as its completion callback.
        App.getGlobalAdsManager(activity).showBackAd(activity, super::onBackPressed);
    }
}
