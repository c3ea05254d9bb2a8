/*
 * Sponsor catalog: available durations and currencies, price settings, ad formats with their
 * creative limits, and placements listing which formats they accept. Lists and Pricing are created
 * up front and prices carry default values, so a reply that leaves a key out still yields non-null
 * lists and usable numbers.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SponsorCatalogResponse {
    public int status;
    public String message;
    public String formula;
    /**
     * Empty lists stand in when these keys are absent, so callers can iterate without null checks.
     */
    public List<Integer> durations = new ArrayList<>();
    public List<String> currencies = new ArrayList<>();
    public Pricing pricing = new Pricing();
    public List<Format> formats = new ArrayList<>();
    public List<Placement> placements = new ArrayList<>();
    @SerializedName("max_placements")
    public int maxPlacements = 8;

    /**
     * Each ad format has a BDT and a USD price, plus a surcharge for each extra surface in both
     * currencies. The initial values apply only to keys the reply omits; sent values replace them.
     */
    public static class Pricing {
        @SerializedName("banner_bdt")
        public double bannerBdt = 3000D;
        @SerializedName("banner_usd")
        public double bannerUsd = 4D;
        @SerializedName("interstitial_bdt")
        public double interstitialBdt = 4200D;
        @SerializedName("interstitial_usd")
        public double interstitialUsd = 5D;
        @SerializedName("rewarded_video_bdt")
        public double rewardedVideoBdt = 5500D;
        @SerializedName("rewarded_video_usd")
        public double rewardedVideoUsd = 6D;
        @SerializedName("extra_surface_bdt")
        public double extraSurfaceBdt = 2500D;
        @SerializedName("extra_surface_usd")
        public double extraSurfaceUsd = 3D;
        /**
         * Names the reward type given for a rewarded view, with rewardedUtilityAmount as its size,
         * defaulting to reward_xp and 10.
         */
        @SerializedName("rewarded_utility_type")
        public String rewardedUtilityType = "reward_xp";
        @SerializedName("rewarded_utility_amount")
        public int rewardedUtilityAmount = 10;
    }

    public static class Format {
        public String key;
        public String label;
        public String description;
        @SerializedName("backend_format")
        public String backendFormat;
        public Creative creative;
    }

    public static class Placement {
        public String key;
        public String label;
        public String description;
        @SerializedName("allowed_formats")
        public List<String> allowedFormats = new ArrayList<>();
    }

    /**
     * All limits are boxed, so a limit the format does not use stays null instead of reading as 0;
     * the poster fields apply to formats that also need a still image.
     */
    public static class Creative {
        public Integer width;
        public Integer height;
        public String aspect;
        @SerializedName("primary_label")
        public String primaryLabel;
        public String mime;
        @SerializedName("max_mb")
        public Integer maxMb;
        @SerializedName("max_seconds")
        public Integer maxSeconds;
        @SerializedName("min_seconds")
        public Integer minSeconds;
        @SerializedName("poster_width")
        public Integer posterWidth;
        @SerializedName("poster_height")
        public Integer posterHeight;
        @SerializedName("poster_max_mb")
        public Integer posterMaxMb;
    }
}
