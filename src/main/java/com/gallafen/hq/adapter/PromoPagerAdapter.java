/*
 * Supplies one PromoFragment page per ad type for a ViewPager2, together with display titles that
 * can be used as tab labels.
 */
package com.gallafen.hq.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.gallafen.hq.ui.promo.PromoFragment;

public class PromoPagerAdapter extends FragmentStateAdapter {
    /**
     * Matched to adTitle by index, so a new type needs its title at the same position.
     * Out-of-range positions throw.
     */
    private final String[] adTypes = {"All", "website", "yt_video", "insta", "BNR", "INT", "VID"};
    private final String[] adTitle = {"All", "Website", "YouTube", "Reel", "Banner", "Interstitial", "Rewarded"};

    public PromoPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        String adType = adTypes[position];
        return new PromoFragment(adType);
    }

    @Override
    public int getItemCount() {
        return adTypes.length;
    }

    public String getAdType(int position) {
        return adTypes[position];
    }

    public String getTitle(int i) {

        return adTitle [i];
    }

}
