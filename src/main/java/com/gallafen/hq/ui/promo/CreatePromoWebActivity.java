/*
 * Sets type website with a time-per-view field and no media field; the link only has to be an http
 * or https web URL.
 */
package com.gallafen.hq.ui.promo;

import com.gallafen.hq.R;

/** Website promotion: visitors stay on the site for the set time. */
public class CreatePromoWebActivity extends CreatePromoBaseActivity {
    public CreatePromoWebActivity() {
        super("website", R.string.website_promotion, R.string.web_ad_hint, R.string.website_title, R.string.web_time_per_view, 0);
    }
}
