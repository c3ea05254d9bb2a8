/*
 * Builds the shared promotion form for type VID, with click-link and ad-title hints, a
 * time-per-view field and a video URL field.
 */
package com.gallafen.hq.ui.promo;

import com.gallafen.hq.R;

/** Rewarded video ad (VID): a video watched for the set time, then the link. */
public class CreatePromoAdActivity extends CreatePromoBaseActivity {
    public CreatePromoAdActivity() {
        // The time hint shows the watch-time field, and the media hint adds the video URL field
        // that submit checks as a web URL.
        super("VID", R.string.rewarded_promotion, R.string.promo_click_link, R.string.promo_ad_title, R.string.watch_time_per_view, R.string.promo_video_url);
    }
}
