/*
 * Gson fills this from the missions payload: the mission list under "data", plus streak and daily
 * counters the server sends alongside it. Fields other than data are package-private and read
 * through getters.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MissionsResponse {
    @SerializedName("data")
    public List<Mission> data;

    @SerializedName("streak")
    String streak;

    @SerializedName("streak_unlocked")
    int streak_unlocked;

    @SerializedName("streak_claimed")
    int streak_claimed;

    @SerializedName("streak_requirement")
    int streak_requirement=5;

    @SerializedName("daily_completed_count")
    int daily_completed_count;
    @SerializedName("daily_total_count")
    int daily_total_count;
    @SerializedName("all_missions_completed")
    int all_missions_completed;

    @SerializedName("server_date_utc")
    String server_date_utc;
    @SerializedName("daily_mission_completed")
    int daily_mission_completed;

    public int getStreak_unlocked() { return streak_unlocked;}

    public String getStreak() { return streak;}
    public int getStreak_claimed() { return streak_claimed;}
    /**
     * A value the server sends as 0 or negative replaces the initial 5, so the getter falls back
     * to 5 again; for example 0 gives 5 and 7 gives 7.
     */
    public int getStreak_requirement() { return streak_requirement>0?streak_requirement:5;}

    public int getDaily_completed_count() {return daily_completed_count;}
    public int getDaily_total_count() {return daily_total_count;}
    public int getAll_missions_completed() {return all_missions_completed;}
    public String getServer_date_utc() {return server_date_utc;}
    public int getDaily_mission_completed() { return daily_mission_completed;}

    public List<Mission> getData() {
        return data;
    }
}
