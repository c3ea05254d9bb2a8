/*
 * Referral history: a status flag and one User per referred account. Each User carries the steps
 * of its qualifying journey, namely email, tasks, active days, account age and withdrawal, as
 * flags with counts beside their targets, plus overall progress against a step total. Fields are
 * package-private and read through getters.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RefHistoryCallback {
    @SerializedName("status")
    boolean status;
    /**
     * The key is "user" but it holds a list of all referred users; it is null when the key is
     * absent.
     */
    @SerializedName("user")
    List<User> user;

    public boolean isStatus() {
        return status;
    }

    public List<User> getUser() {
        return user;
    }

    public static class User {
        /**
         * Snake_case keys are mapped to camel-case fields throughout this class.
         */
        @SerializedName("user_pk_id")
        int userPkId;
        @SerializedName("ref_claim")
        int refClaim;

        @SerializedName("name")
        String name;
        @SerializedName("country_code")
        String countryCode;
        @SerializedName("profile")
        String profile;
        @SerializedName("created_at")
        String createdAt;
        @SerializedName("journey_status")
        String journeyStatus;
        @SerializedName("qualified")
        boolean qualified;
        @SerializedName("rewarded")
        boolean rewarded;
        /**
         * Progress is shown against getTotalSteps, whose fallback applies when the server sends no
         * step total.
         */
        @SerializedName("progress")
        int progress;
        @SerializedName("total_steps")
        int totalSteps;
        @SerializedName("email_verified")
        boolean emailVerified;
        /**
         * Each journey step pairs a done flag with counts, for example tasks_completed with
         * task_count against tasks_required; the flag is sent by the server, not derived from the
         * counts here.
         */
        @SerializedName("tasks_completed")
        boolean tasksCompleted;
        @SerializedName("task_count")
        int taskCount;
        @SerializedName("tasks_required")
        int tasksRequired;
        @SerializedName("activity_completed")
        boolean activityCompleted;
        @SerializedName("active_days_required")
        int activeDaysRequired;
        @SerializedName("active_days")
        int activeDays;
        /**
         * age_hours and account_age_hours are separate keys, each mapped to its own field and
         * getter.
         */
        @SerializedName("age_hours")
        int ageHours;
        @SerializedName("account_age_hours")
        int accountAgeHours;
        @SerializedName("withdrawal_completed")
        boolean withdrawalCompleted;
        @SerializedName("qualified_at")
        String qualifiedAt;

        public int getUserPkId() {
            return userPkId;
        }

        public int getRefClaim() {
            return refClaim;
        }

        public String getName() {
            return name;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getProfile() {
            return profile;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getJourneyStatus() {
            return journeyStatus;
        }

        public boolean isQualified() {
            return qualified;
        }

        public boolean isRewarded() {
            return rewarded;
        }

        public int getProgress() {
            return progress;
        }

        public int getTotalSteps() {
            // A missing or non-positive total falls back to 4 so progress never sits against zero
            // steps; for example total_steps 0 gives 4 and 6 gives 6.
            return totalSteps > 0 ? totalSteps : 4;
        }

        public boolean isEmailVerified() {
            return emailVerified;
        }

        public boolean isTasksCompleted() {
            return tasksCompleted;
        }

        public int getTaskCount() {
            return taskCount;
        }

        public int getTasksRequired() {
            return tasksRequired;
        }

        public boolean isActivityCompleted() {
            return activityCompleted;
        }

        public int getActiveDays() {
            return activeDays;
        }

        public int getActiveDaysRequired() {
            return activeDaysRequired;
        }

        public int getAgeHours() {
            return ageHours;
        }

        public int getAccountAgeHours() {
            return accountAgeHours;
        }

        public boolean isWithdrawalCompleted() {
            return withdrawalCompleted;
        }

        public String getQualifiedAt() {
            return qualifiedAt;
        }
    }
}
