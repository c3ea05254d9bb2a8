/*
 * Reply describing a country booster for the account. It covers whether the booster is enabled and
 * verified, the locked country, tier and multipliers, which sources it covers, the list of tiers,
 * and totals of boosted claims and bonus coins. Only the snake_case keys carry explicit names; the
 * rest match by field name.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryBoosterResponse {
    public boolean success;
    public String message;
    public Data data;

    public static class Data {
        public boolean enabled;
        public boolean verified;
        public String status;
        public String reason;
        @SerializedName("country_code")
        public String countryCode;
        @SerializedName("country_name")
        public String countryName;
        public int tier;
        /**
         * multiplier and tierMultiplier are read from separate keys. Both default to 0.0 when
         * absent.
         */
        public double multiplier;
        @SerializedName("tier_multiplier")
        public double tierMultiplier;
        public boolean lifetime;
        @SerializedName("locked_at")
        public String lockedAt;
        @SerializedName("auto_assigned")
        public boolean autoAssigned;
        @SerializedName("manual_override")
        public boolean manualOverride;
        /**
         * Lists of source names that are eligible or excluded. Each is null when its key is
         * absent.
         */
        @SerializedName("eligible_sources")
        public List<String> eligibleSources;
        @SerializedName("excluded_sources")
        public List<String> excludedSources;
        public List<Tier> tiers;
        public Stats stats;
    }

    public static class Tier {
        public int tier;
        public double multiplier;
        public String key;
    }

    /**
     * Lifetime totals stored as long values.
     */
    public static class Stats {
        @SerializedName("boosted_claims")
        public long boostedClaims;
        @SerializedName("lifetime_bonus_coins")
        public long lifetimeBonusCoins;
    }
}
