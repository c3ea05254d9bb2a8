/*
 * Hosts two pages in a ViewPager, the invite screen and the loyalty and rewards screen.
 * TabLayoutMediator links the pager to the tab row and names each tab by its position.
 */
package com.gallafen.hq.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gallafen.hq.databinding.FragmentNavInviteBinding;
import com.google.android.material.tabs.TabLayoutMediator;
import com.techappinnovation.lib.adapter.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NavInviteFragment extends Fragment {
    private FragmentNavInviteBinding bind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bind = FragmentNavInviteBinding.inflate(getLayoutInflater());

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new InviteFragment());
        fragments.add(new InviteRewardFragment());
        // The order of the list sets the page positions, 0 for invite and 1 for rewards, which the
        // title switch below relies on.
        TabPagerAdapter adapter = new TabPagerAdapter(this, fragments);
        bind.viewPager.setAdapter(adapter);

        // Attach tab titles
        new TabLayoutMediator(bind.tabLayout, bind.viewPager, (tab, position) -> {
            // Only positions 0 and 1 get a title, which matches the two pages added above.
            switch (position) {
                case 0:
                    tab.setText("Invite");
                    break;
                case 1:
                    tab.setText("Loyalty & Rewards");
                    break;
            }
        }).attach();

        return bind.getRoot();
    }
}
