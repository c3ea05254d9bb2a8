/*
 * Holds a leaderboard reply: status and message, then Data with the contest Config, the caller's
 * MySummary and the list of Leader rows. Every class is Serializable, so the whole tree can be
 * serialized together.
 */
package com.gallafen.hq.model;

import java.io.Serializable;
import java.util.List;

public class LeaderboardResponse implements Serializable {

    public int status;
    public String message;
    public Data data;

    public static class Data implements Serializable {
        public Config config;
        public MySummary my_summary;
        public List<Leader> leaders;
    }

    public static class Config implements Serializable {
        public int id;
        public String name;
        public String start_time;
        public String end_time;
        public int prize_pool;
        public boolean auto_pay;
        public boolean is_finalized;
        public String server_now_utc;

        public RewardStructure reward_structure;
    }

    public static class MySummary implements Serializable {
        /**
         * Boxed, so these can be null when absent, unlike the int fields elsewhere.
         */
        public Integer my_position;
        public Integer my_refers;
        public Integer my_potential_reward;
    }

    public static class RewardStructure implements Serializable {
        /**
         * Typed as Object to hold any shape; callers must check the runtime type before casting.
         */
        public Object fixed;
        public Object buckets;
    }

}
