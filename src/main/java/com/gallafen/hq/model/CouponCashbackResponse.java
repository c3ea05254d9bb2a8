/*
 * Reply for coupon cashback: a top-level status, message and code, plus a Data block. Data holds
 * one coupon's terms, cashback amounts, issue, expiry and use times, and its link to a withdrawal.
 * Data also carries a coupons list of its own type, so the same shape serves one coupon or many.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CouponCashbackResponse {
    public int status;
    public String message;
    public String code;
    public Data data;

    public static final class Data {
        public boolean enabled;
        public String status;
        public String code;
        public String title;
        public String message;
        public String currency;
        /**
         * percent and the coin limits are ints that read 0 when missing.
         */
        public int percent;
        @SerializedName("max_cashback_coins")
        public int maxCashbackCoins;
        @SerializedName("min_coins")
        public int minCoins;
        @SerializedName("cashback_coins")
        public int cashbackCoins;
        @SerializedName("cashback_condition")
        public String cashbackCondition;
        /**
         * Credited, effective cost and withdrawal amounts are longs.
         */
        @SerializedName("credited_coins")
        public long creditedCoins;
        @SerializedName("effective_coin_cost")
        public long effectiveCoinCost;
        @SerializedName("withdrawal_coins")
        public long withdrawalCoins;
        /**
         * These ids are boxed Long, so missing ones stay null instead of reading 0.
         */
        @SerializedName("issue_id")
        public Long issueId;
        @SerializedName("source_type")
        public String sourceType;
        @SerializedName("source_id")
        public Long sourceId;
        @SerializedName("validity_days")
        public int validityDays;
        @SerializedName("first_withdrawal_only")
        public boolean firstWithdrawalOnly;
        @SerializedName("issued_at")
        public String issuedAt;
        @SerializedName("expires_at")
        public String expiresAt;
        @SerializedName("used_at")
        public String usedAt;
        @SerializedName("withdrawal_status")
        public String withdrawalStatus;
        @SerializedName("withdrawal_request_no")
        public String withdrawalRequestNo;
        @SerializedName("withdrawal_id")
        public Long withdrawalId;
        /**
         * Entries are the same Data type and may carry their own coupons list, so code walking it
         * should not assume one level.
         */
        public List<Data> coupons;
    }
}
