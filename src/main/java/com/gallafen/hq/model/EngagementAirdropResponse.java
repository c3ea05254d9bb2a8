/*
 * Describes the engagement airdrop state from one reply: whether it is enabled, the current tier
 * and score, the activity counters behind that score, and the current, latest, pending and past
 * drops. The outer class and every nested class have private fields, getters only and no setters
 * or constructors, so instances are filled by reflective deserialization such as Gson's. Snapshot
 * is reused for snapshot, latestDrop, pendingDrop and each entry of items, and each carries its
 * own Breakdown; Calculation and Weights hold the scoring settings. Only Breakdown maps keys
 * explicitly with @SerializedName; the other classes take their keys from their field names under
 * whatever naming policy the parser applies.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class EngagementAirdropResponse {
    private boolean success;
    private int status;
    private String message;
    private boolean enabled;
    private boolean snapshotLocked;
    private boolean animationEnabled;
    private boolean alreadyClaimed;
    private boolean activityAfterSnapshotCountsNext;
    private String tier;
    /**
     * Scoring settings sent with the reply; null when the key is missing, so check it before
     * reading limits or weights.
     */
    private Calculation calculation;
    private Snapshot snapshot;
    /**
     * Snapshot doubles as the shape of a drop; each of these references is null when the reply
     * omits it.
     */
    private Snapshot latestDrop;
    private Snapshot pendingDrop;
    /**
     * Past snapshots as parsed; getItems hands back this same list rather than a copy, and it is
     * null rather than empty when the key is absent.
     */
    private List<Snapshot> items;
    /**
     * All timestamps here are raw longs with no unit conversion applied, so subtracting serverNow
     * from nextDropAt yields a span in whatever unit the server uses.
     */
    private long nextDropAt;
    private long serverNow;
    private long creditSnapshotAt;
    private long snapshotAt;
    private long windowStartAt;
    /**
     * Boxed so a reply without a balance yields null instead of 0; unboxing it into an int without
     * a null check throws NullPointerException.
     */
    private Integer coinBalance;
    /**
     * Counters for the current window; Snapshot and Breakdown carry fields with the same names for
     * each recorded drop, and this class neither computes nor cross-checks any of them.
     */
    private int score;
    private int eligibleTasks;
    private int activeSeconds;
    private int missions;
    private int activityRewards;
    private int featureCount;
    private int gameActions;
    private int activeBuckets;
    private int estimatedCoins;
    private int claimedCoins;
    private int heartbeatSeconds;

    public boolean isSuccess() {
        return success;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSnapshotLocked() {
        return snapshotLocked;
    }

    public boolean isAnimationEnabled() {
        return animationEnabled;
    }

    public boolean isAlreadyClaimed() {
        return alreadyClaimed;
    }

    public boolean isActivityAfterSnapshotCountsNext() {
        return activityAfterSnapshotCountsNext;
    }

    public String getTier() {
        return tier;
    }

    public Calculation getCalculation() {
        return calculation;
    }

    public Snapshot getSnapshot() {
        return snapshot;
    }

    public Snapshot getLatestDrop() {
        return latestDrop;
    }

    public Snapshot getPendingDrop() {
        return pendingDrop;
    }

    public List<Snapshot> getItems() {
        return items;
    }

    public long getNextDropAt() {
        return nextDropAt;
    }

    public long getServerNow() {
        return serverNow;
    }

    public long getCreditSnapshotAt() {
        return creditSnapshotAt;
    }

    public long getSnapshotAt() {
        return snapshotAt;
    }

    public long getWindowStartAt() {
        return windowStartAt;
    }

    public Integer getCoinBalance() {
        return coinBalance;
    }

    public int getScore() {
        return score;
    }

    public int getEligibleTasks() {
        return eligibleTasks;
    }

    public int getActiveSeconds() {
        return activeSeconds;
    }

    public int getMissions() {
        return missions;
    }

    public int getActivityRewards() {
        return activityRewards;
    }

    public int getFeatureCount() {
        return featureCount;
    }

    public int getGameActions() {
        return gameActions;
    }

    public int getActiveBuckets() {
        return activeBuckets;
    }

    public int getEstimatedCoins() {
        return estimatedCoins;
    }

    public int getClaimedCoins() {
        return claimedCoins;
    }

    public int getHeartbeatSeconds() {
        return heartbeatSeconds;
    }

    /**
     * One recorded drop or activity window: its timestamps, tier, score, reward and counters, plus
     * the claimed and ready flags and a detailed Breakdown.
     */
    public static class Snapshot {
        private long id;
        private long snapshotAt;
        private long windowStartAt;
        private long dropAt;
        private String status;
        private String tier;
        private String cycleKey;
        private String calculationVersion;
        private int score;
        private int rewardCoins;
        private int tasksCompleted;
        private int activeSeconds;
        private int missionsClaimed;
        private int activityRewards;
        private int featureCount;
        private int gameActions;
        private int activeBuckets;
        private boolean claimed;
        private boolean ready;
        private Breakdown breakdown;
        /**
         * Uses the same CountryBoosterReward type as FestivalGiftResponse; null when the drop
         * carries no booster entry.
         */
        private CountryBoosterReward countryBooster;

        public long getId() {
            return id;
        }

        public long getSnapshotAt() {
            return snapshotAt;
        }

        public long getWindowStartAt() {
            return windowStartAt;
        }

        public long getDropAt() {
            return dropAt;
        }

        public String getStatus() {
            return status;
        }

        public String getTier() {
            return tier;
        }

        public String getCycleKey() {
            return cycleKey;
        }

        public String getCalculationVersion() {
            return calculationVersion;
        }

        public int getScore() {
            return score;
        }

        public CountryBoosterReward getCountryBooster() {
            return countryBooster;
        }

        public int getRewardCoins() {
            return rewardCoins;
        }

        public int getTasksCompleted() {
            return tasksCompleted;
        }

        public int getActiveSeconds() {
            return activeSeconds;
        }

        public int getMissionsClaimed() {
            return missionsClaimed;
        }

        public int getActivityRewards() {
            return activityRewards;
        }

        public int getFeatureCount() {
            return featureCount;
        }

        public int getGameActions() {
            return gameActions;
        }

        public int getActiveBuckets() {
            return activeBuckets;
        }

        public boolean isClaimed() {
            return claimed;
        }

        public boolean isReady() {
            return ready;
        }

        public Breakdown getBreakdown() {
            return breakdown;
        }
    }

    /**
     * Points and raw counts behind a snapshot's score, each bound to a snake_case key; point
     * totals sit beside the counts they come from, for example taskPoints next to allTasks and
     * eligibleTasks.
     */
    public static class Breakdown {
        @SerializedName("active_time_points")
        private int activeTimePoints;
        @SerializedName("activity_reward_points")
        private int activityRewardPoints;
        @SerializedName("task_points")
        private int taskPoints;
        @SerializedName("consistency_points")
        private int consistencyPoints;
        @SerializedName("diversity_points")
        private int diversityPoints;
        @SerializedName("eligible_active_seconds")
        private int eligibleActiveSeconds;
        @SerializedName("active_buckets")
        private int activeBuckets;
        /**
         * allTasks and eligibleTasks are separate counts, and this class does not enforce any
         * relation between them.
         */
        @SerializedName("all_tasks")
        private int allTasks;
        @SerializedName("eligible_tasks")
        private int eligibleTasks;
        @SerializedName("activity_rewards")
        private int activityRewards;
        private int missions;
        /**
         * Maps a task type name to its count as sent; the boxed Integer values can be null, and
         * the map itself is null when the key is absent.
         */
        @SerializedName("task_types")
        private Map<String, Integer> taskTypes;
        @SerializedName("daily_check_ins")
        private int dailyCheckIns;
        @SerializedName("feature_count")
        private int featureCount;
        @SerializedName("game_actions")
        private int gameActions;
        /**
         * Returned as held, without copying, so editing the list a caller receives changes this
         * parsed response.
         */
        @SerializedName("excluded_from_cash_score")
        private List<String> excludedFromCashScore;

        public int getActiveTimePoints() {
            return activeTimePoints;
        }

        public int getActivityRewardPoints() {
            return activityRewardPoints;
        }

        public int getTaskPoints() {
            return taskPoints;
        }

        public int getConsistencyPoints() {
            return consistencyPoints;
        }

        public int getDiversityPoints() {
            return diversityPoints;
        }

        public int getEligibleActiveSeconds() {
            return eligibleActiveSeconds;
        }

        public int getActiveBuckets() {
            return activeBuckets;
        }

        public int getAllTasks() {
            return allTasks;
        }

        public int getEligibleTasks() {
            return eligibleTasks;
        }

        public int getActivityRewards() {
            return activityRewards;
        }

        public int getMissions() {
            return missions;
        }

        public Map<String, Integer> getTaskTypes() {
            return taskTypes;
        }

        public int getDailyCheckIns() {
            return dailyCheckIns;
        }

        public int getFeatureCount() {
            return featureCount;
        }

        public int getGameActions() {
            return gameActions;
        }

        public List<String> getExcludedFromCashScore() {
            return excludedFromCashScore;
        }
    }

    /**
     * Scoring rules sent by the server; this class only stores them and applies no minimum,
     * maximum or daily cap itself.
     */
    public static class Calculation {
        private String version;
        private int minScore;
        private int minCoins;
        private int maxCoins;
        private int dailyCoinCap;
        private Weights weights;
        /**
         * Both lists are returned as held, without copying, and either may be null.
         */
        private List<String> eligibleTaskTypes;
        private List<String> excluded;

        public int getMinCoins() {
            return minCoins;
        }

        public int getMinScore() {
            return minScore;
        }

        public String getVersion() {
            return version;
        }

        public int getDailyCoinCap() {
            return dailyCoinCap;
        }

        public int getMaxCoins() {
            return maxCoins;
        }

        public Weights getWeights() {
            return weights;
        }

        public List<String> getEligibleTaskTypes() {
            return eligibleTaskTypes;
        }

        public List<String> getExcluded() {
            return excluded;
        }
    }

    /**
     * Four integer weights for the score components; no sum or range is checked here.
     */
    public static class Weights {
        private int activeTime;
        private int eligibleTasks;
        private int consistency;
        private int diversity;

        public int getActiveTime() {
            return activeTime;
        }

        public int getConsistency() {
            return consistency;
        }

        public int getEligibleTasks() {
            return eligibleTasks;
        }

        public int getDiversity() {
            return diversity;
        }
    }
}
