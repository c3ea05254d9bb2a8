/*
 * Shows the server's games in a two-column grid and opens the tapped one in PlayTimeActivity.
 * onCreate binds the adapter to itemList and calls getGames; a successful reply goes to bindData,
 * and anything else goes to noResult, which picks either the daily-limit view or the empty view.
 * onClick records the tapped index in posi. On return, onResume checks the static
 * GamesFragment.removeItem flag and calls removeItem, which clears the flag and fetches again once
 * the grid is empty.
 */
package com.gallafen.hq.ui.task;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.TaskAdapter;
import com.gallafen.hq.ads.BannerAdManager;
import com.gallafen.hq.databinding.ActivityGamesBinding;
import com.gallafen.hq.listener.OnItemClickListener;
import com.gallafen.hq.model.TaskCallback;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.ui.fragment.GamesFragment;
import com.gallafen.hq.ui.sponsor.SponsorPlacementManager;
import com.gallafen.hq.util.Const;
import com.gallafen.hq.util.RewardBuddy;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the HTML5 games. A tap opens the game in PlayTimeActivity, which credits it once the
 * game's timer has run out; when the server answers remove "true" the game leaves the list on
 * return (GamesFragment.removeItem).
 */
public class GamesActivity extends AppCompatActivity implements OnItemClickListener {
    ActivityGamesBinding bind;
    /**
     * Backing list shared with the adapter; it is only cleared, added to or removed from in place,
     * then the adapter is notified, so it must never be reassigned.
     */
    List<TaskCallback.DataItem> itemList = new ArrayList<>();
    TaskAdapter adapter;
    Activity activity;
    /**
     * Index of the last tapped game, read by removeItem after PlayTimeActivity returns.
     */
    private int posi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivityGamesBinding.inflate(getLayoutInflater());
        Ui.statusBarColor(this);
        setContentView(bind.getRoot());
        activity = this;
        // The "title" extra is absent when the screen is opened from a home category's See All.
        if (getIntent().getStringExtra("title") != null) {
            // The two characters backslash and n in the title become a space, so the title stays
            // on one line.
            bind.tool.title.setText(Objects.requireNonNull(getIntent().getStringExtra("title")).replace("\\n", " "));
        } else {
            bind.tool.title.setText(getString(R.string.task_play_game).replace("\\n", " "));
        }
        // The lambda attaches the banner ad views and is handed over as the alternative to the
        // "games" sponsor placement.
        SponsorPlacementManager.attachOrFallback(this, bind.lytBanner, "games", () -> BannerAdManager.attach(this, bind.ad.banner, bind.ad.lytImage, bind.ad.imageBanner));

        bind.rv.setLayoutManager(new GridLayoutManager(activity, 2));
        // The adapter holds the same itemList, so changes made here show after a notify call.
        adapter = new TaskAdapter(activity, itemList, 6);
        adapter.setClickListener(this);
        bind.rv.setAdapter(adapter);

        getGames();

        bind.tool.back.setOnClickListener(view -> onBackPressed());
    }

    private void getGames() {
        // The loader is hidden again in both callbacks, whatever the outcome.
        bind.loader.setVisibility(View.VISIBLE);
        // Retrofit's enqueue runs the call off the main thread and delivers both callbacks on it,
        // so they may touch the views.
        Api.bridge().create(Request.class).getGames(User.tok(activity)).enqueue(new Callback<TaskCallback>() {
            @Override
            public void onResponse(@NonNull Call<TaskCallback> call, @NonNull Response<TaskCallback> response) {
                bind.loader.setVisibility(View.GONE);
                if (response.isSuccessful() && response.body() != null) {
                    // Only status 201 carries games; any other status in a successful body means
                    // today's games are all played.
                    if (response.body().getStatus() == 201) {
                        // Clearing first keeps a refetch from removeItem from appending duplicates
                        // to games already shown.
                        itemList.clear();
                        Const.currentAd = response.body().getAd();
                        bindData(response.body().getData());
                    } else {
                        noResult(true);
                    }
                } else {
                    // A non-2xx reply or a missing body shows the generic empty view, not the
                    // limit view.
                    noResult(false);
                }
            }

            @Override
            public void onFailure(@NonNull Call<TaskCallback> call, @NonNull Throwable t) {
                bind.loader.setVisibility(View.GONE);
                noResult(false);
            }
        });
    }

    private void bindData(List<TaskCallback.DataItem> response) {
        // Null data leaves the cleared list empty. For example, status 201 with no games falls
        // through to the "no task" view below.
        if (response != null) itemList.addAll(response);
        if (itemList.isEmpty()) {
            noResult(false);
            return;
        }
        bind.noResultView.setVisibility(View.GONE);
        bind.rv.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * isTaskLimit picks the title, subtitle and image. It also sets what the button does: show the
     * day-complete message, or play the animation and close the screen.
     */
    private void noResult(boolean isTaskLimit) {
        bind.rv.setVisibility(View.GONE);
        bind.noResultView.setVisibility(View.VISIBLE);
        bind.noResultView.show();
        bind.noResultView.setTitle(getString(isTaskLimit ? R.string.task_limit_title : R.string.no_task_title));
        bind.noResultView.setSubtitle(getString(isTaskLimit ? R.string.task_limit_completed_msg : R.string.no_task_msg));
        bind.noResultView.setImage(isTaskLimit ? R.drawable.ic_task_limit_completed : R.drawable.ic_empty_pag);
        bind.noResultView.setButtonText(getString(R.string.explore_more_tasks));
        bind.noResultView.setOnButtonClickListener(v -> {
            if (isTaskLimit) {
                RewardBuddy.showTaskDayComplete(activity, R.string.reward_buddy_task_game);
            } else {
                bind.noResultView.startAnimation(Ui.viewAnimation(activity));
                // The 100 ms delay lets the animation start before finish closes the screen; the
                // Handler posts on this thread's looper.
                new Handler().postDelayed(this::finish, 100);
            }
        });
    }

    @Override
    public void onClick(View view, int position) {
        // posi survives the round trip to the game; removeItem acts on it on return.
        posi = position;
        TaskCallback.DataItem item = itemList.get(posi);
        Intent intent = new Intent(activity, PlayTimeActivity.class);
        intent.putExtra("url", item.getUrl());
        intent.putExtra("id", item.getId());
        // The timer is sent as a String, so PlayTimeActivity must read it with getStringExtra.
        intent.putExtra("time", String.valueOf(item.getTimer()));
        intent.putExtra("type", "game");
        startActivity(intent);
    }

    private void removeItem() {
        // posi is a primitive int, so remove(int) removes by index. For example, tapping index 2
        // of 5 games leaves 4.
        itemList.remove(posi);
        // Resetting the flag first keeps a later resume from removing another game at the same
        // index.
        GamesFragment.removeItem = false;
        adapter.notifyDataSetChanged();
        // With no game left the list is fetched again, which shows the limit view when the
        // server has none for today.
        if (itemList.isEmpty()) {
            // getGames shows the loader again and clears the list before binding the new reply.
            getGames();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PlayTimeActivity sets the flag when the played game is done for today.
        if (GamesFragment.removeItem) removeItem();
    }

    @Override
    public void onBackPressed() {
        // The back ad runs first, and normal back handling continues only through its callback.
        App.getGlobalAdsManager(activity).showBackAd(activity, super::onBackPressed);
    }
}
