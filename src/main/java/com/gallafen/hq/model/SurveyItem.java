/*
 * Survey card state as public fields with explicit starting values: locked, not completed, zero
 * coins and zero minutes.
 */
package com.gallafen.hq.model;

public class SurveyItem {
    public boolean isUnlocked = false;
    public boolean isCompleted = false;
    public int coins = 0;
    public int timeMinutes = 0;
}
