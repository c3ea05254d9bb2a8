/*
 * Carries a withdrawal quote: status, code and message at the top, with the money figures in the
 * nested Data, whose multi-word keys are mapped to snake_case through @SerializedName.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

public class DynamicWithdrawalQuoteResponse {

    public int status;
    public String code;
    public String message;

    /**
     * Can be null when the reply has no data object, so callers must check it before reading any
     * figure.
     */
    public Data data;

    public static class Data {
        public long coins;

        @SerializedName("exchange_rate_coins")
        public double exchangeRateCoins;

        @SerializedName("rate_text")
        public String rateText;

        public double gross;
        public double fee;
        public double net;

        @SerializedName("fee_percent")
        public double feePercent;

        public String currency;

        @SerializedName("minimum_amount")
        public double minimumAmount;

        @SerializedName("quote_token")
        public String quoteToken;

        @SerializedName("quote_expires_in")
        public int quoteExpiresIn;

        @SerializedName("eta_text")
        public String etaText;
    }
}
