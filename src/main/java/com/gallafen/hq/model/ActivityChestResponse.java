/*
 * Holds the state of an activity chest as read from a response. It carries timing counters, daily
 * claim limits, pending and granted reward details, balances, a streak calendar and an optional
 * country booster reward. Fields are private, with getters only, so their values come from
 * deserialization and nothing is derived here. Only country_booster has an explicit JSON name;
 * every other field is matched by its Java name, so renaming a field changes the key it reads.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityChestResponse {
    private boolean success;
    private int status;
    private boolean enabled;
    private boolean ready;
    private boolean alreadyCheckedIn;
    private String message;
    /**
     * These second counters and the claim counts are ints that read 0 when missing, which looks
     * the same as a real zero.
     */
    private int requiredSeconds;
    private int activeSeconds;
    private int remainingSeconds;
    private int claimsToday;
    private int dailyCap;
    private int claimsRemaining;
    private int heartbeatSeconds;
    private String claimToken;
    /**
     * The getter returns this array itself, so changes a caller makes to it are seen by later
     * callers. It is null when the key is absent.
     */
    private String[] adQueue;
    private String rewardType;
    private String pendingRewardType;
    private String pendingRewardLabel;
    /**
     * The pending reward fields sit beside the granted reward fields (rewardType, rewardValue,
     * rewardLabel) and are stored separately, so reading one set never fills the other.
     */
    private boolean pendingRewardRequiresAd;
    private int rewardValue;
    private String rewardLabel;
    /**
     * diamondBalance and coinBalance are Integer rather than int, so an absent value stays null
     * instead of reading as zero. Callers must check for null before unboxing.
     */
    private Integer diamondBalance;
    private int xpTotal;
    private int level;
    private int retryTokens;
    private String ref;
    private int streak;
    private int lastStreak;
    private boolean reset;
    private int nextMilestone;
    private List<CalendarDay> calendar;
    private List<String> rewards;
    private Integer coinBalance;
    /**
     * Maps the snake_case key to the camelCase field. The field is null when the response has no
     * booster.
     */
    @SerializedName("country_booster")
    private CountryBoosterReward countryBooster;

    public int getStatus() { return status; }
    public boolean isSuccess() { return success; }
    public boolean isEnabled() { return enabled; }
    public boolean isReady() { return ready; }
    public boolean isAlreadyCheckedIn() { return alreadyCheckedIn; }
    public String getMessage() { return message; }
    public int getRequiredSeconds() { return requiredSeconds; }
    public int getActiveSeconds() { return activeSeconds; }
    public int getRemainingSeconds() { return remainingSeconds; }
    public int getClaimsToday() { return claimsToday; }
    public int getDailyCap() { return dailyCap; }
    public int getClaimsRemaining() { return claimsRemaining; }
    public int getHeartbeatSeconds() { return heartbeatSeconds; }
    public String getClaimToken() { return claimToken; }
    public String[] getAdQueue() { return adQueue; }
    public String getRewardType() { return rewardType; }
    public String getPendingRewardType() { return pendingRewardType; }
    public String getPendingRewardLabel() { return pendingRewardLabel; }
    public boolean isPendingRewardRequiresAd() { return pendingRewardRequiresAd; }
    public int getRewardValue() { return rewardValue; }
    public String getRewardLabel() { return rewardLabel; }
    public Integer getDiamondBalance() { return diamondBalance; }
    public int getXpTotal() { return xpTotal; }
    public int getLevel() { return level; }
    public int getRetryTokens() { return retryTokens; }
    public String getRef() { return ref; }
    public int getStreak() { return streak; }
    public int getLastStreak() { return lastStreak; }
    public boolean isReset() { return reset; }
    public int getNextMilestone() { return nextMilestone; }
    public List<CalendarDay> getCalendar() { return calendar; }
    public List<String> getRewards() { return rewards; }
    public Integer getCoinBalance() { return coinBalance; }
    public CountryBoosterReward getCountryBooster() { return countryBooster; }

    /**
     * One day of the streak calendar: its day number, a state string and whether that day carries
     * a bonus.
     */
    public static class CalendarDay {
        private int day;
        private String state;
        private boolean bonus;

        public int getDay() { return day; }
        public String getState() { return state; }
        public boolean isBonus() { return bonus; }
    }
}
