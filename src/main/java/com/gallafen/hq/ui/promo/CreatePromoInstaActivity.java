/*
 * Sets type insta, with reel hints and a time-per-view field but no media field; submit also
 * requires an instagram.com/ link.
 */
package com.gallafen.hq.ui.promo;

import com.gallafen.hq.R;

/** Instagram reel promotion. */
public class CreatePromoInstaActivity extends CreatePromoBaseActivity {
    public CreatePromoInstaActivity() {
        super("insta", R.string.reel_promotion, R.string.reel_link, R.string.reel_title, R.string.watch_time_per_view, 0);
    }
}
