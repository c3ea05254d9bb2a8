/*
 * Describes the festival campaign shown to the current viewer: a top-level status and server time,
 * a Campaign holding schedule, theme, gift and coupon details, and a Viewer holding profile
 * labels. All fields are public, and each multi-word key is mapped with @SerializedName, so
 * renaming an annotated field leaves its key unchanged.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

public class FestivalExperienceResponse {

    public int status;

    @SerializedName("server_time")
    public String serverTime;

    @SerializedName("server_time_epoch")
    public long serverTimeEpoch;

    public Campaign campaign;
    public Viewer viewer;

    public static class Campaign {
        public long id;
        public String name;

        @SerializedName("campaign_state")
        public String campaignState;

        @SerializedName("starts_at")
        public String startsAt;

        @SerializedName("ends_at")
        public String endsAt;

        @SerializedName("starts_at_epoch")
        public long startsAtEpoch;

        @SerializedName("ends_at_epoch")
        public long endsAtEpoch;

        /**
         * Countdowns are computed by the server; nothing here derives them from the epoch fields.
         */
        @SerializedName("seconds_until_start")
        public long secondsUntilStart;

        @SerializedName("seconds_remaining")
        public long secondsRemaining;

        /**
         * Campaign repeats the top-level server time pair as separate fields, and either copy may
         * be unset.
         */
        @SerializedName("server_time")
        public String serverTime;

        @SerializedName("server_time_epoch")
        public long serverTimeEpoch;

        @SerializedName("app_mode")
        public String appMode;

        @SerializedName("banner_text")
        public String bannerText;

        /**
         * Colours arrive as strings and are not parsed or validated here.
         */
        @SerializedName("background_start")
        public String backgroundStart;

        @SerializedName("background_end")
        public String backgroundEnd;

        @SerializedName("accent_color")
        public String accentColor;

        @SerializedName("theme_key")
        public String themeKey;

        @SerializedName("gift_available")
        public boolean giftAvailable;

        @SerializedName("gift_claimed")
        public boolean giftClaimed;

        @SerializedName("gift_coins")
        public int giftCoins;

        @SerializedName("gift_title")
        public String giftTitle;

        @SerializedName("coupon_code")
        public String couponCode;

        @SerializedName("coupon_title")
        public String couponTitle;

        @SerializedName("coupon_percent")
        public int couponPercent;

        @SerializedName("coupon_claim_pending")
        public boolean couponClaimPending;

        @SerializedName("has_coupon_drop")
        public boolean hasCouponDrop;

        @SerializedName("coupon_campaign_id")
        public long couponCampaignId;
    }

    public static class Viewer {
        public String name;
        public String profile;
        public String badge;

        @SerializedName("level_name")
        public String levelName;

        @SerializedName("joined_label")
        public String joinedLabel;

        @SerializedName("glow_tier")
        public int glowTier;

        /**
         * Starts at 1 through the initializer, which Gson keeps when the reply has no level key,
         * because it builds the object through the implicit no-argument constructor.
         */
        public int level = 1;
    }
}
