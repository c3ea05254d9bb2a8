/*
 * Reports the result of claiming a festival gift: coins granted, the new balance, whether it was
 * already claimed, any coupon drop and any country booster.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

public class FestivalGiftResponse {

    public boolean success;
    public int status;
    public String message;
    public int gift_coins;
    public int balance;
    public boolean already_claimed;

    @SerializedName("coupon_drop")
    public CouponDrop couponDrop;

    @SerializedName("coupon_pending")
    public boolean couponPending;

    @SerializedName("base_gift_coins")
    public int baseGiftCoins;

    @SerializedName("country_booster")
    public CountryBoosterReward countryBooster;

    public static class CouponDrop {
        @SerializedName("issue_id")
        public long issueId;
        public String code;
        public String title;
        public int percent;
        @SerializedName("newly_issued")
        public boolean newlyIssued;
        public String status;
    }
}
