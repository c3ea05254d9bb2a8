package com.gallafen.hq.ui;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.widget.ViewPager2;

import com.gallafen.hq.R;
import com.gallafen.hq.model.LeaderboardSummary;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.ui.fragment.LeaderboardFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.techappinnovation.lib.adapter.TabPagerAdapter;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Leaderboard tabs shared by LeaderboardActivity and LeaderboardMainFragment: loads the active
 * leaderboards and builds one LeaderboardFragment tab each into the given TabLayout and ViewPager2.
 */
public class LeaderboardTabs {

    private final Activity activity;
    private final TabLayout tabLayout;
    private final ViewPager2 viewPager;
    // The fragment whose view holds the pager, or null when an activity holds it.
    private final Fragment host;
    // The lifecycle of the view that holds the pager: the activity's, or the fragment view's.
    private final Lifecycle viewLifecycle;

    public LeaderboardTabs(FragmentActivity activity, TabLayout tabLayout, ViewPager2 viewPager) {
        this.activity = activity;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.host = null;
        this.viewLifecycle = activity.getLifecycle();
    }

    public LeaderboardTabs(Fragment host, TabLayout tabLayout, ViewPager2 viewPager) {
        this.activity = host.requireActivity();
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
        this.host = host;
        this.viewLifecycle = host.getViewLifecycleOwner().getLifecycle();
    }

    /* ---------------- LOAD ACTIVE LEADERBOARDS ---------------- */
    public void load() {
        // An empty list, an error or no connection falls back to the fixed refer and streak tabs.
        // A reply that lands after the pager's view is gone builds nothing.
        Api.bridge().create(Request.class).getActiveLeaderboards(User.tok(activity), "all").enqueue(new Callback<List<LeaderboardSummary>>() {
            @Override
            public void onResponse(@NonNull Call<List<LeaderboardSummary>> call, @NonNull Response<List<LeaderboardSummary>> response) {
                if (activity.isFinishing() || viewLifecycle.getCurrentState() == Lifecycle.State.DESTROYED) return;
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    buildTabsFromSummaries(response.body());
                } else {
                    buildFallbackTabs();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<LeaderboardSummary>> call, @NonNull Throwable t) {
                if (!activity.isFinishing() && viewLifecycle.getCurrentState() != Lifecycle.State.DESTROYED) buildFallbackTabs();
            }
        });
    }

    /* ---------------- BUILD TABS FROM SUMMARIES ---------------- */
    private void buildTabsFromSummaries(List<LeaderboardSummary> summaries) {
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // One tab per summary, in list order. An empty list gives an adapter with no tabs.
        for (LeaderboardSummary s : summaries) {
            fragments.add(LeaderboardFragment.newInstance(s.id, s.type, s.name));
            // A summary with no name uses its type as the tab label.
            titles.add(s.name != null ? s.name : s.type);
        }

        viewPager.setAdapter(pagerAdapter(fragments));
        viewPager.setUserInputEnabled(true);

        new TabLayoutMediator(tabLayout, viewPager, (tab, position) ->
                tab.setText(titles.get(position))).attach();
    }

    /**
     * A fragment's pager keeps its pages in that fragment's child fragment manager. The cast needs
     * the activity field set in the constructor first.
     */
    private TabPagerAdapter pagerAdapter(List<Fragment> fragments) {
        return host != null ? new TabPagerAdapter(host, fragments) : new TabPagerAdapter((FragmentActivity) activity, fragments);
    }

    private void buildFallbackTabs() {
        List<Fragment> fragments = new ArrayList<>();

        // Fallback tabs pass id -1 with fixed types "refer" and "streak".
        fragments.add(LeaderboardFragment.newInstance(-1, "refer", activity.getString(R.string.refers)));
        fragments.add(LeaderboardFragment.newInstance(-1, "streak", activity.getString(R.string.streaks)));

        viewPager.setAdapter(pagerAdapter(fragments));

        // Labels are fixed by position, matching the two fragments added above.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            if (position == 0) tab.setText(activity.getString(R.string.refers));
            else tab.setText(activity.getString(R.string.streaks));
        }).attach();
    }
}
