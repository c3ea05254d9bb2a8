/*
 * Plain holder for the reply to a welcome-gift claim, with only public fields and no logic, so any
 * value the reply leaves unset keeps its Java default of false, 0 or null.
 */
package com.gallafen.hq.model;

public class WelcomeGiftClaimResponse {
    public boolean success;
    public String status;
    public String message;
    public boolean mail_sent;
    public String coupon_code;
    public int coupon_percent;
    public int diamond;
    public int diamonds;
    public int coins;
    public int xp;
    public int balance;
    public String expires_at;
    public String server_time;
    public long seconds_remaining;
    public long mail_retry_after;
}
