/*
 * Plain state of a coin generator: stored and claimed coins, capacity, hourly rate, level,
 * workshop parts, upgrade costs and balances. The boxed Integer fields for next level, capacity,
 * rate and costs can be null, while the int fields read zero when absent.
 */
package com.gallafen.hq.model;

public class CoinGeneratorResponse {
    public boolean success;
    public boolean enabled;
    public int status;
    public String message;
    public boolean storageFull;
    public long serverTime;

    public int availableCoins;
    public int claimedCoins;
    public int baseClaimedCoins;
    public int capacity;
    public Integer nextCapacity;
    public int hourlyRate;
    public Integer nextHourlyRate;
    public int generatorLevel;
    public Integer nextGeneratorLevel;
    public int workshopParts;
    public int partsPerDay;
    public int claimedParts;
    public boolean partsAvailable;
    public Integer nextUpgradePartsCost;
    public Integer nextUpgradeCubeCost;
    public int coinBalance;
    public int magicCubeBalance;
    public int secondsToFull;
    public long cycleStartedAt;
    public CountryBoosterReward countryBooster;
}
