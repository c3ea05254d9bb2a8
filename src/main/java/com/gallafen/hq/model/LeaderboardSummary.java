/*
 * Summarises one leaderboard: id, name, times, prize pool, toolbar label and type, as public
 * Serializable fields.
 */
package com.gallafen.hq.model;

import java.io.Serializable;

public class LeaderboardSummary implements Serializable {
    public int id;
    public String name;
    public String start_time;
    public String end_time;
    public int prize_pool;
    public String toolbar_name;
    public String type;
}
