package com.gallafen.hq.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivityLeaderboardBinding;
import com.gallafen.hq.model.LeaderboardSummary;
import com.gallafen.hq.ui.fragment.LeaderboardFragment;
import com.google.android.material.tabs.TabLayoutMediator;
import com.techappinnovation.lib.adapter.TabPagerAdapter;
import com.techappinnovation.lib.widgets.AppCompactActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts leaderboard tabs in a ViewPager2 linked to a TabLayout. Each tab is a LeaderboardFragment.
 */
public class LeaderboardActivity extends AppCompactActivity {

    /* ---------------- VARIABLES ---------------- */
    ActivityLeaderboardBinding bind;
    Activity activity;

    /* ---------------- INITIALIZE APP ---------------- */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        bind = ActivityLeaderboardBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            v.setPadding(
                    bars.left,
                    bars.top,
                    bars.right,
                    bars.bottom
            );

            return insets;
        });
        activity = this;

        // Swiping stays off until buildTabsFromSummaries sets an adapter and turns it back on.
        bind.viewPager.setUserInputEnabled(false);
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

        // The cast needs the activity field set in onCreate first.
        TabPagerAdapter adapter = new TabPagerAdapter((FragmentActivity) activity, fragments);
        bind.viewPager.setAdapter(adapter);
        bind.viewPager.setUserInputEnabled(true);

        new TabLayoutMediator(bind.tabLayout, bind.viewPager, (tab, position) ->
                tab.setText(titles.get(position))).attach();
    }

    private void buildFallbackTabs() {
        List<Fragment> fragments = new ArrayList<>();

        // Fallback tabs pass id -1 with fixed types "refer" and "streak".
        fragments.add(LeaderboardFragment.newInstance(-1, "refer", getString(R.string.refers)));
        fragments.add(LeaderboardFragment.newInstance(-1, "streak", getString(R.string.streaks)));

        TabPagerAdapter adapter = new TabPagerAdapter((FragmentActivity) activity, fragments);
        bind.viewPager.setAdapter(adapter);

        // Labels are fixed by position, matching the two fragments added above.
        new TabLayoutMediator(bind.tabLayout, bind.viewPager, (tab, position) -> {
            if (position == 0) tab.setText(getString(R.string.refers));
            else tab.setText(getString(R.string.streaks));
        }).attach();
    }

    /* ---------------- BACK CONFIG ---------------- */
    @Override
    public void onBackPressed() {
        // Back waits for the ads manager. The real back runs only through its callback.
        App.getGlobalAdsManager(activity).showBackAd(activity, () -> LeaderboardActivity.super.onBackPressed());
    }
}
