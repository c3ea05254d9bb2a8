/*
 * Hosts the leaderboard screen: onCreate pads the root by the system-bar insets, locks the
 * ViewPager against swipes and hands the tab layout and pager to LeaderboardTabs, whose load call
 * sets up the pages. Back presses go through the global ads manager, which is given the default
 * back behavior as a callback.
 */
package com.gallafen.hq.ui;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gallafen.hq.App;
import com.gallafen.hq.databinding.ActivityLeaderboardBinding;

public class LeaderboardActivity extends AppCompatActivity {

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

        // With user input disabled, swiping cannot change pages; only changes made in code, such
        // as through the tabs, do.
        bind.viewPager.setUserInputEnabled(false);
        new LeaderboardTabs(this, bind.tabLayout, bind.viewPager).load();
    }

    /* ---------------- BACK CONFIG ---------------- */
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only from the callback handed to showBackAd, not directly here.
        App.getGlobalAdsManager(activity).showBackAd(activity, () -> LeaderboardActivity.super.onBackPressed());
    }
}
