/*
 * Holds a withdrawal history reply, whose data is a list of records rather than a single object,
 * with no logic of its own.
 */
package com.gallafen.hq.model;

import java.util.List;

public class WithdrawalHistoryResponse {
    public int status;
    public List<Item> data;

    /**
     * Coin figures are long and money figures are double, so coin counts stay whole while amounts,
     * fees and rates can be fractional; every timestamp is kept as an unparsed String.
     */
    public static class Item {
        public long id;
        public String request_no;
        public String status;
        public String remark;
        public String processed_at;
        public long coins;
        public double gross_amount;
        public double fee_percent;
        public double fee_amount;
        public double net_amount;
        public double exchange_rate;
        public double paid_amount;
        public String method_title;
        public String currency;
        public String account_value;
        public String network;
        public String coupon_code;
        public int coupon_percent;
        public String coupon_status;
        public long coupon_cashback_coins;
        public long effective_coin_cost;
        public String email;
        public String phone;
        public String otp_verified_at;
        public String receipt_sent_at;
        public String invoice_sent_at;
        public String transaction_id;
        /**
         * Per-record flag, separate from the can_cancel of the detail reply's Data block.
         */
        public boolean can_cancel;
        public String created_at;
        public String updated_at;
    }
}
