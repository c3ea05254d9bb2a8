/*
 * Builds the shared form for type BNR with an image URL field, and its 0 time hint hides all the
 * time-per-view views.
 */
package com.gallafen.hq.ui.promo;

import com.gallafen.hq.R;

/** Banner ad (BNR): an image that opens the link when tapped. */
public class CreatePromoBannerAdActivity extends CreatePromoBaseActivity {
    public CreatePromoBannerAdActivity() {
        // A time hint of 0 makes seconds() return 0, so a time is neither required nor sent.
        super("BNR", R.string.banner_promotion, R.string.promo_click_link, R.string.promo_ad_title, 0, R.string.promo_image_url);
    }
}
