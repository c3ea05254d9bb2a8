/*
 * Carries the live feed for the home screen: a status, a refresh interval, an urgent notice, a
 * list of activity items and one broadcast. ActivityItem is plain text data. BroadcastItem adds
 * three derived checks: isUnlocked builds on isPremium, both read monetization and coinPrice,
 * isUnlocked also reads the nullable unlocked flag, and isPlayableNow reads only playableNow.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeLiveResponse {
    @SerializedName("status")
    private int status;

    /**
     * No unit is attached here, and 0 is also what a missing key yields.
     */
    @SerializedName("refresh_after")
    private int refreshAfter;

    @SerializedName("urgent_notice")
    private String urgentNotice;

    @SerializedName("activities")
    private List<ActivityItem> activities;

    @SerializedName("broadcast")
    private BroadcastItem broadcast;

    public int getStatus() {
        return status;
    }

    public String getUrgentNotice() {
        return urgentNotice;
    }

    public List<ActivityItem> getActivities() {
        return activities;
    }

    public BroadcastItem getBroadcast() {
        return broadcast;
    }

    public int getRefreshAfter() {
        return refreshAfter;
    }

    /**
     * One activity line: display text plus its kind, event, actor, feature and amount details;
     * amount stays a string and createdAt an unparsed timestamp.
     */
    public static class ActivityItem {
        @SerializedName("id")
        private long id;

        @SerializedName("text")
        private String text;

        @SerializedName("kind")
        private String kind;

        @SerializedName("event")
        private String event;

        @SerializedName("actor")
        private String actor;

        @SerializedName("feature")
        private String feature;

        @SerializedName("amount")
        private String amount;

        @SerializedName("unit")
        private String unit;

        @SerializedName("method")
        private String method;

        @SerializedName("created_at")
        private String createdAt;

        public long getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getKind() {
            return kind;
        }

        public String getEvent() {
            return event;
        }

        public String getActor() {
            return actor;
        }

        public String getFeature() {
            return feature;
        }

        public String getAmount() {
            return amount;
        }

        public String getUnit() {
            return unit;
        }

        public String getMethod() {
            return method;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }

    public static class BroadcastItem {
        @SerializedName("id")
        private long id;

        @SerializedName("type")
        private String type;

        @SerializedName("title")
        private String title;

        @SerializedName("subtitle")
        private String subtitle;

        @SerializedName("source_url")
        private String sourceUrl;

        @SerializedName("poster_url")
        private String posterUrl;

        @SerializedName("badge")
        private String badge;

        @SerializedName("cta_label")
        private String ctaLabel;

        @SerializedName("cta_url")
        private String ctaUrl;

        /**
         * Free text that isPremium compares case-insensitively against "premium"; any other value
         * counts as free.
         */
        @SerializedName("monetization")
        private String monetization;

        @SerializedName("coin_price")
        private int coinPrice;

        /**
         * Boxed so an absent or null key stays null, which isUnlocked treats as locked for premium
         * items.
         */
        @SerializedName("is_unlocked")
        private Boolean unlocked;

        @SerializedName("starts_at")
        private String startsAt;

        @SerializedName("ends_at")
        private String endsAt;

        @SerializedName("availability")
        private String availability;

        /**
         * Boxed like unlocked, but isPlayableNow reads null as playable.
         */
        @SerializedName("playable_now")
        private Boolean playableNow;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getType() {
            return type;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public String getPosterUrl() {
            return posterUrl;
        }

        public String getBadge() {
            return badge;
        }

        public String getCtaLabel() {
            return ctaLabel;
        }

        public String getCtaUrl() {
            return ctaUrl;
        }

        public String getStartsAt() {
            return startsAt;
        }

        public String getEndsAt() {
            return endsAt;
        }

        public String getAvailability() {
            return availability;
        }

        /**
         * Defaults to true when the server omits playable_now or sends null; only an explicit
         * false makes it false.
         */
        public boolean isPlayableNow() {
            return playableNow == null || playableNow;
        }

        /**
         * Requires both a monetization equal to "premium" in any letter case and a positive coin
         * price, e.g. "PREMIUM" with 50 coins is premium, while "premium" with 0 coins is not.
         */
        public boolean isPremium() {
            return "premium".equalsIgnoreCase(monetization) && coinPrice > 0;
        }

        public int getCoinPrice() {
            return coinPrice;
        }

        /**
         * Anything not premium counts as unlocked; a premium item is unlocked only when
         * is_unlocked is explicitly true, so null and false both lock it, e.g. "premium", price
         * 50, unlocked null gives false.
         */
        public boolean isUnlocked() {
            return !isPremium() || Boolean.TRUE.equals(unlocked);
        }
    }
}
