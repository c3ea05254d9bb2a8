/*
 * Reply about the account level: current level and xp, current and next level details, diamond
 * balance, and whether an upgrade is possible. It also gives the missing xp and diamonds, a
 * progress percent, and a trust score with its band and hint.
 */
package com.gallafen.hq.model;

public class GallafenLevelResponse {
    public boolean success;
    public int status;
    public String message;
    public int level;
    public long xp;
    public LevelInfo currentLevel;
    public LevelInfo nextLevel;
    public int diamondBalance;
    public boolean maxLevel;
    public boolean canUpgrade;
    public long missingXp;
    public int missingDiamonds;
    public int progressPercent;
    public String joinedLabel;
    public int trustScore;
    public String trustBand;
    public String trustHint;

    /**
     * Details of one level: required xp, diamond cost and benefits such as a timer discount in
     * seconds, claim bonus, xp bonus percent, badge and glow tier.
     */
    public static class LevelInfo {
        public int level;
        public String name;
        public long requiredXp;
        public int diamondCost;
        public int activityTimerDiscountSeconds;
        public int activityClaimBonus;
        public float xpRewardBonusPercent;
        public String badgeLabel;
        public String benefitSummary;
        public int glowTier;
    }
}
