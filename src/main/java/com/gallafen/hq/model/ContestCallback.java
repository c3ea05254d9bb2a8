/*
 * Model of a contest reply. It holds the balance, ref count and ref earnings as strings, plus
 * status counts, qualification thresholds, bonus figures, a loyalty switch and a list of contest
 * tiers. Each field is mapped from a snake_case key and read through a getter, with nothing
 * computed in the class.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContestCallback {
@SerializedName("balance")
    String balance;
/**
 * Key ref_count maps to totalRefer and ref_earn maps to refEarning, so the Java names differ from
 * the JSON keys. Both stay strings and must be parsed before doing math.
 */
@SerializedName("ref_count")
    String totalRefer;
@SerializedName("ref_earn")
    String refEarning;
@SerializedName("data")
    List<DataItem> dataItems;
/**
 * These four counts are ints that read 0 when their keys are missing, so zero and absent look the
 * same.
 */
@SerializedName("invited_count")
    int invitedCount;
@SerializedName("qualified_count")
    int qualifiedCount;
@SerializedName("in_progress_count")
    int inProgressCount;
@SerializedName("blocked_count")
    int blockedCount;
/**
 * The thresholds for tasks, active days and account age in hours are only carried here, and no
 * check against them happens in this class.
 */
@SerializedName("tasks_required")
    int tasksRequired;
@SerializedName("active_days_required")
    int activeDaysRequired;
@SerializedName("account_age_hours")
    int accountAgeHours;
/**
 * The bonus figures are doubles that default to 0.0 when absent.
 */
@SerializedName("withdraw_bonus_percent")
    double withdrawBonusPercent;
@SerializedName("referrer_bonus")
    double referrerBonus;
@SerializedName("referee_bonus")
    double refereeBonus;
/**
 * Defaults to false when the key is missing.
 */
@SerializedName("loyalty_enabled")
    boolean loyaltyEnabled;

    public String getBalance() {
        return balance;
    }
    public String getTotalRefer() {
        return totalRefer;
    }

    public String getRefEarning() {
        return refEarning;
    }
    public List<DataItem> getDataItems() {
        return dataItems;
    }

    public int getInvitedCount() {
        return invitedCount;
    }

    public int getQualifiedCount() {
        return qualifiedCount;
    }

    public int getInProgressCount() {
        return inProgressCount;
    }

    public int getBlockedCount() {
        return blockedCount;
    }

    public int getTasksRequired() {
        return tasksRequired;
    }

    public int getActiveDaysRequired() {
        return activeDaysRequired;
    }

    public int getAccountAgeHours() {
        return accountAgeHours;
    }

    public double getWithdrawBonusPercent() {
        return withdrawBonusPercent;
    }

    public double getReferrerBonus() {
        return referrerBonus;
    }

    public double getRefereeBonus() {
        return refereeBonus;
    }

    public boolean isLoyaltyEnabled() {
        return loyaltyEnabled;
    }


    /**
     * One contest tier: title, required count, reward value and type as strings, image,
     * description, id and completed count. Because the reward value is text, callers parse it
     * according to the reward type they read.
     */
    public static class DataItem {
      @SerializedName("title")
        String title;
      @SerializedName("ref_require")
        int refRequire;
      @SerializedName("reward_value")
        String rewardValue;
      @SerializedName("reward_type")
        String rewardType;
        @SerializedName("image")
        String image;
        @SerializedName("description")
        String description;
        @SerializedName("id")
        String id;
        @SerializedName("complete_count")
        int completeCount;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getRewardType() {
            return rewardType;
        }

        public int getRefRequire() {
            return refRequire;
        }

        public String getRewardValue() {
            return rewardValue;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

        public int getCompleteCount() {
            return completeCount;
        }
    }

}
