/*
 * Lists Instagram reel tasks fetched from the server in a two-column grid and opens a tapped reel
 * in the Instagram app while a countdown runs. When the activity resumes after that visit, it
 * checks whether the countdown reached its end. A finished countdown leads to a credit request,
 * and an unfinished one to a retry dialog. The shared fields posi, id, timer and countDownTimer
 * carry the chosen task across this tap, launch, resume and credit sequence. Each credited or
 * rejected task is removed from the list, and more tasks are fetched when few remain.
 */
package com.gallafen.hq.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.TaskAdapter;
import com.gallafen.hq.ads.BannerAdManager;
import com.gallafen.hq.databinding.ActivityInstaReelBinding;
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
import com.techappinnovation.lib.req.call.DefResponse;
import com.techappinnovation.lib.widgets.MyCountDownTimer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstaReelActivity extends AppCompatActivity implements OnItemClickListener {

    TaskAdapter adapter;
    /**
     * Backing list shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    List<TaskCallback.DataItem> itemList = new ArrayList<>();
    Activity activity;
    ActivityInstaReelBinding bind;
    String id;

    /**
     * posi is the index of the tapped task in itemList, and playTime is the seconds still
     * remaining at the countdown's last tick.
     */
    private int posi, playTime;
    private MyCountDownTimer countDownTimer; // using custom timer
    /**
     * timer holds the tapped task's required watch time in seconds, and startTime is the
     * wall-clock millisecond moment the reel was launched.
     */
    private long startTime, elapsedTime, timer;
    /**
     * Set only by the countdown's onFinish, and reset at each new start, so it tells stopTimer
     * whether the full watch time passed.
     */
    private boolean isTimerFinish = false;
    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        bind = ActivityInstaReelBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        // Pads the root by the system bar insets so content under edge-to-edge drawing stays clear
        // of the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // A caller-supplied title wins, and any literal backslash-n sequences in either title are
        // turned into spaces for the single-line toolbar.
        if (getIntent().getStringExtra("title") != null) {
            bind.tool.title.setText(Objects.requireNonNull(getIntent().getStringExtra("title")).replace("\\n", " "));
        } else {
            bind.tool.title.setText(getString(R.string.task_watch_reels).replace("\\n", " "));
        }
        activity = this;
        // Shows the sponsor placement for the reels slot, and the lambda attaches a regular banner
        // ad only as the fallback.
        SponsorPlacementManager.attachOrFallback(this, bind.lytBanner, "instagram_reels",
                () -> BannerAdManager.attach(this, bind.ad.banner, bind.ad.lytImage, bind.ad.imageBanner));

        bind.rv.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new TaskAdapter(activity, itemList, 3);
        adapter.setClickListener(this);
        bind.rv.setAdapter(adapter);

        getReelTask();

        bind.tool.back.setOnClickListener(view -> onBackPressed());
    }

    /**
     * Fetches tasks for the user's country code and token. Status 201 fills the list and stores
     * the returned ad, 202 shows the daily-limit view, and any other status, HTTP error or network
     * failure shows the empty view. The shimmer is hidden first in every case.
     */
    private void getReelTask() {
        Request api = com.techappinnovation.lib.req.Api.bridge().create(Request.class);
        Call<TaskCallback> call = api.getInstaReelTask(User.getCc(activity), User.tok(activity));
        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(@NonNull Call<TaskCallback> call, @NonNull Response<TaskCallback> response) {
                Ui.hideShimmer(bind.shimmerView);
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getStatus() == 201) {
                        Const.currentAd = response.body().getAd();
                        bindData(response.body().getData());
                    } else if (response.body().getStatus() == 202) {
                        noResult(true);
                    } else {
                        noResult(false);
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

    /**
     * Replaces the whole list with the server's data, so a refetch after removeItem discards the
     * remaining old entries rather than appending to them.
     */
    private void bindData(List<TaskCallback.DataItem> response) {
        itemList.clear();
        itemList.addAll(response);
        bind.rv.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Marks that the reel was launched, so that the next onResume is treated as the return from
     * Instagram rather than an ordinary resume.
     */
    private boolean isInExternalTab = false;

    /**
     * Records the tapped index and task id, which creditReward and removeItem later use.
     */
    @Override
    public void onClick(View view, int position) {
        posi = position;
        id = itemList.get(posi).getId();
        openTask();
    }

    /**
     * getPackageInfo throws when Instagram is not installed, which jumps to the catch before any
     * timer or flag is set. The reel id is pulled from the task URL and rebuilt into a reel link
     * pinned to the Instagram package.
     */
    private void openTask() {
        String packageName = "com.instagram.android";
        try {
            // Check if the app is installed on the device
            PackageManager packageManager = activity.getPackageManager();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0));
            } else {
                packageManager.getPackageInfo(packageName, 0);
            }
            // The countdown starts before launch, so the time spent outside the app is what counts
            // toward the watch requirement.
            timer = itemList.get(posi).getTimer();
            startTime = System.currentTimeMillis();
            startCount();
            isInExternalTab = true;
            String reelID = com.techappinnovation.lib.util.Utility.getReelIdFromUrl(itemList.get(posi).getUrl());
            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("https://www.instagram.com/reel/" + reelID + "/"));
            sendIntent.setPackage(packageName);
            startActivityForResult(sendIntent, 150);
        } catch (Exception e) {
            // Undoes any state set before a failure, so a failed launch is not judged as a return
            // in onResume. Its retry button calls openTask again with the same posi.
            isInExternalTab = false;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            DialogUtils.showAlert(this, getString(R.string.not_found), getString(R.string.insta_app_not_found), R.drawable.ic_oops_emoji, 1, getString(R.string.close), getString(R.string.no_thanks), new BtnListener() {
                @Override
                public void onClick() {
                    openTask();
                }

                @Override
                public void onClose() {

                }
            });
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Cancels any earlier countdown before creating a new one, so only one instance ever ticks.
     * The duration is timer seconds with one-second ticks.
     */
    private void startCount() {
        isTimerFinish = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        countDownTimer = new MyCountDownTimer(timer * 1000, 1000, new MyCountDownTimer.Listener() {

            @Override
            public void onTick(long millisUntilFinished) {
                // Stores whole seconds remaining. For example, 12,400 ms left gives 12.
                playTime = (int) (millisUntilFinished / 1000);
                System.out.println("timer_running__ " + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                isTimerFinish = true;
            }
        });
        countDownTimer.start();
    }

    /**
     * An unfinished countdown is cancelled and a retry dialog is shown. Otherwise the reward is
     * requested. The else branch is also reached when countDownTimer is already null.
     */
    private void stopTimer() {
        if (!isTimerFinish && countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
            // Since playTime holds the seconds remaining, this yields the seconds already counted.
            // For a 30-second task with 20 seconds left at the last tick, the dialog shows 10
            // played. Negative values are clamped to zero.
            long pending = timer - playTime;
            if (pending < 0) pending = 0;
            DialogUtils.showAlert(
                    this,
                    getString(R.string.played) + " " + Ui.secondsToMinutes1((int) pending),
                    getString(R.string.play_atleast_msg) + " " + Ui.secondsToMinutes1((int) timer) + " " + getString(R.string.to_complete_challenge),
                    R.drawable.ic_oops_emoji,
                    1, getString(R.string.try_again),
                    getString(R.string.no_thanks),
                    new BtnListener() {
                        @Override
                        public void onClick() {
                            openTask();
                        }

                        @Override
                        public void onClose() {
                        }
                    });
        } else {
            countDownTimer = null;
            showClaimPrompt();
        }
    }

    private void showClaimPrompt() {
        creditReward();
    }


    /**
     * Sends the credit request for the current id under the video type. Status 201 celebrates,
     * plays the coin sound, stores the new balance and diamond values, then removes the task.
     * Status 203 shows an error and the limit view. Any other status removes the task and shows
     * the server message.
     */
    private void creditReward() {
        DialogUtils.showLoading(activity);
        GetAuth.creditApi(activity, "video", id, "i", null, App.getPrefs().getSharedPref(), new onServerResponse() {
            @Override
            public void onSuccess(String status, String message, JSONObject response) {
                DialogUtils.hideLoading();
                try {
                    if (status.equals("201")) {
                        JSONObject countryBooster = response.optJSONObject("country_booster");
                        // The country booster celebration takes the place of the usual
                        // task-complete popup when it reports that a booster was applied.
                        if (!CountryBoosterCelebration.showIfApplied(activity, countryBooster)) {
                            RewardBuddy.showTaskComplete(activity, R.string.reward_buddy_task_reel, message);
                        }
                        AudioPlayer.playCoin();
                        // getString throws if balance or diamond is missing, which skips
                        // removeItem and ends in the catch below.
                        App.getPrefs().updateWallet(response.getString("balance"));
                        App.getPrefs().updateDiamond(response.getString("diamond"));
                        removeItem();
                    } else if (status.equals("203")) {
                        Ui.toastError(activity, message);
                        noResult(true);
                    } else {
                        removeItem();
                        showAlert(message);
                    }
                } catch (Exception e) {
                    System.out.println("quiz___E   " + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t, String error) {
                System.out.println("quiz___E   " + error);
                DialogUtils.hideLoading();
                RewardBuddy.showTaskError(activity, R.string.reward_buddy_task_reel);
            }
        });
    }

    void showAlert(String s) {
        Bundle args = new Bundle();
        args.putString("title", s);
        var dialog = AlertFragment.newInstance(args, new BtnListener() {
            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }
        });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "my_dialog");
    }

    /**
     * Removes by the stored posi, so the list must not have changed since the tap. A refetch is
     * started once fewer than six tasks remain, for example after the list drops from six to five.
     */
    private void removeItem() {
        itemList.remove(posi);
        adapter.notifyDataSetChanged();
        if (itemList.size() < 6) {
            getReelTask();
        }
    }

    /**
     * true selects the daily-limit texts and image, whose button shows a day-complete popup. false
     * selects the no-task texts, whose button animates and closes the activity after 100 ms.
     */
    private void noResult(boolean b) {
        bind.noResultView.setVisibility(View.VISIBLE);
        bind.noResultView.show();
        bind.noResultView.setTitle(getString(b ? R.string.task_limit_title : R.string.no_task_title));
        bind.noResultView.setSubtitle(getString(b ? R.string.task_limit_completed_msg : R.string.no_task_msg));
        bind.noResultView.setImage(b ? R.drawable.ic_task_limit_completed : R.drawable.ic_empty_pag);
        bind.noResultView.setButtonText(getString(R.string.explore_more_tasks));
        bind.noResultView.setOnButtonClickListener(v -> {
            if (b) {
                RewardBuddy.showTaskDayComplete(activity, R.string.reward_buddy_task_reel);
            } else {
                bind.noResultView.startAnimation(Ui.viewAnimation(activity));
                new Handler().postDelayed(() -> finish(), 100);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before stopTimer so that a later resume does not evaluate the same
        // visit twice.
        if (isInExternalTab) {
            isInExternalTab = false;
            long endTime = System.currentTimeMillis();
            elapsedTime = (endTime - startTime) / 1000; // Seconds
            System.out.println("User stayed outside for: " + elapsedTime + " sec");
            stopTimer();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a still-running countdown so its callbacks do not outlive the activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation waits for the back ad, and the default back handling runs as its
        // completion callback.
        App.getGlobalAdsManager(activity).showBackAd(activity, super::onBackPressed);
    }
}
