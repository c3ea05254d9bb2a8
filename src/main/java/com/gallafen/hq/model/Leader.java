/*
 * One leaderboard row with rank, user, country, profile, referral count and potential reward, as
 * public Serializable fields.
 */
package com.gallafen.hq.model;

import java.io.Serializable;

public class Leader implements Serializable {
    public int position;
    public int user_id;
    public String name;
    public String country;
    public String profile;
    public int refers;
    public int potential_reward;
}
