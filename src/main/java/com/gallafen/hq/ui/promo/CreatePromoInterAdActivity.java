/*
 * Builds the shared form for type INT with an image URL field, and its 0 time hint hides every
 * time-per-view view.
 */
package com.gallafen.hq.ui.promo;

import com.gallafen.hq.R;

/** Interstitial ad (INT): a full-screen image that opens the link when tapped. */
public class CreatePromoInterAdActivity extends CreatePromoBaseActivity {
    public CreatePromoInterAdActivity() {
        // The image URL field added for this type must hold an http or https URL before submit
        // sends anything.
        super("INT", R.string.inter_promotion, R.string.promo_click_link, R.string.promo_ad_title, 0, R.string.promo_image_url);
    }
}
