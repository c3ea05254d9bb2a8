/*
 * Sets type yt_video, the only type that shows the verify button; the media it submits is the
 * thumbnail URL built at verification.
 */
package com.gallafen.hq.ui.promo;

import com.gallafen.hq.R;

/** YouTube video promotion: the link is verified and its thumbnail shown before paying. */
public class CreatePromoYTVideoActivity extends CreatePromoBaseActivity {
    public CreatePromoYTVideoActivity() {
        super("yt_video", R.string.video_promotion, R.string.yt_video_url, R.string.yt_ad_title, R.string.watch_time_per_view, 0);
    }
}
