/*
 * Holds one reply about the diamond generator as plain public fields with no logic: balances,
 * storage and upgrade figures, then boost and ad details.
 */
package com.gallafen.hq.model;

public class DiamondGeneratorResponse {
    public boolean success;
    public boolean enabled;
    public String message;
    public int status;

    public int generatorLevel;
    public int diamondBalance;
    public int magicCubeBalance;
    public int claimedDiamonds;
    public int availableDiamonds;
    public int capacity;
    public int hourlyRate;
    public int secondsToFull;
    public boolean storageFull;
    public boolean canUpgrade;
    /**
     * Boxed Integer fields can be null, so an absent value stays distinct from 0, while the int
     * and boolean fields fall back to 0 or false.
     */
    public Integer nextUpgradeCost;
    public Integer nextUpgradeCubeCost;
    public Integer nextGeneratorLevel;
    public Integer nextCapacity;
    public Integer nextHourlyRate;
    public int playerLevel;
    public Integer requiredPlayerLevel;
    public long cycleStartedAt;
    public long serverTime;

    public boolean boostAvailable;
    public boolean boostActive;
    public float boostMultiplier;
    public int boostMinutes;
    public long boostUntil;
    public int dailyBoostLimit;
    public int boostsUsedToday;
    public String boostToken;
    public String adUnit;
    public String[] adQueue;
}
