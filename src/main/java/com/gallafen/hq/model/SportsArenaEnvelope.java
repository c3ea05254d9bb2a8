/*
 * Sports scores envelope: an outer status plus SportsArenaData, which groups matches into live,
 * upcoming, recent and a full matches list, along with providers, errors and a refresh interval.
 * Lists start empty so an omitted key still gives a list.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SportsArenaEnvelope {
    /**
     * The outer status is separate from SportsArenaData.status; both are read from different
     * levels of the reply.
     */
    public int status;
    @SerializedName("sports_arena")
    public SportsArenaData sportsArena;

    public static class SportsArenaData {
        public int status;
        public String title;
        public String subtitle;
        @SerializedName("generated_at")
        public String generatedAt;
        /**
         * An int, so a missing key reads 0.
         */
        @SerializedName("refresh_seconds")
        public int refreshSeconds;
        public List<String> providers = new ArrayList<>();
        /**
         * Error strings sit beside the match lists, so data can be partial with errors listed.
         */
        public List<String> errors = new ArrayList<>();
        public List<Match> live = new ArrayList<>();
        public List<Match> upcoming = new ArrayList<>();
        public List<Match> recent = new ArrayList<>();
        /**
         * A list of its own beside the three grouped ones; nothing here keeps them in step.
         */
        public List<Match> matches = new ArrayList<>();
        public boolean enabled;
        public String message;
    }

    public static class Match {
        public String id;
        public String source;
        public String sport;
        public String league;
        @SerializedName("home_name")
        public String homeName;
        @SerializedName("away_name")
        public String awayName;
        /**
         * Boxed scores stay null when the key is absent, unlike int, which would read 0; scoreText
         * and statusText carry preformatted text.
         */
        @SerializedName("home_score")
        public Integer homeScore;
        @SerializedName("away_score")
        public Integer awayScore;
        @SerializedName("score_text")
        public String scoreText;
        @SerializedName("status_text")
        public String statusText;
        public String state;
        @SerializedName("starts_at")
        public String startsAt;
        public String venue;
        @SerializedName("home_logo")
        public String homeLogo;
        @SerializedName("away_logo")
        public String awayLogo;
        /**
         * A flag on each match, apart from its place in the live list.
         */
        public boolean live;
    }
}
