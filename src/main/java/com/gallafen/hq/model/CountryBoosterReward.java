/*
 * Booster outcome for one reward. Each of the base, bonus and final coin amounts is accepted under
 * two key spellings, and helpers turn them into non-negative whole numbers.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

public class CountryBoosterReward {
    @SerializedName(value = "base", alternate = {"base_coins"})
    public double base;

    @SerializedName(value = "bonus", alternate = {"bonus_coins"})
    public double bonus;

    @SerializedName(value = "final", alternate = {"final_after_daily_cap"})
    public double finalCoins;

    public double multiplier;
    public int tier;
    @SerializedName("country_code")
    public String countryCode;
    public String source;
    public boolean applied;
    public String status;

    /**
     * True only when applied, the multiplier is above 1 and final exceeds base. Example: applied,
     * 1.5, base 10, final 15 gives true.
     */
    public boolean isBoosted() {
        return applied && multiplier > 1.0 && finalCoins > base;
    }

    public int baseInt() {
        return Math.max(0, (int) Math.round(base));
    }

    /**
     * Uses bonus when it is positive, otherwise final minus base. Example: bonus 0, base 10, final
     * 14.6 gives 5. A negative difference clamps to 0.
     */
    public int bonusInt() {
        double actual = bonus > 0 ? bonus : finalCoins - base;
        return Math.max(0, (int) Math.round(actual));
    }

    /**
     * Never below baseInt. Example: base 10.4 with final 9 gives 10.
     */
    public int finalInt() {
        return Math.max(baseInt(), (int) Math.round(finalCoins));
    }
}
