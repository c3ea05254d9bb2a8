/*
 * Magic cube reply: outcome and balance, a spawned cube's token, rarity, value and expiry, the
 * daily cap flag and a claimed count.
 */
package com.gallafen.hq.model;

public class MagicCubeResponse {
    public boolean success;
    public String message;
    public int status;
    public int balance;

    public boolean spawn;
    public String token;
    public String rarity;
    public int value;
    public long expiresAt;
    public boolean dailyCapReached;

    public int claimed;
}
