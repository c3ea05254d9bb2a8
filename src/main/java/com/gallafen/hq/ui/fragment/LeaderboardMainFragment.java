package com.gallafen.hq.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.gallafen.hq.databinding.FragmentLeaderboardMainBinding;
import com.gallafen.hq.ui.LeaderboardTabs;

/**
 * The leaderboard tab of the main navigation: the same leaderboard tabs as LeaderboardActivity.
 */
public class LeaderboardMainFragment extends Fragment {
    private FragmentLeaderboardMainBinding bind;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bind = FragmentLeaderboardMainBinding.inflate(inflater, container, false);

        // Swiping stays off until the tabs are built from the summaries.
        bind.viewPager.setUserInputEnabled(false);
        new LeaderboardTabs(this, bind.tabLayout, bind.viewPager).load();
        return bind.getRoot();
    }
}
