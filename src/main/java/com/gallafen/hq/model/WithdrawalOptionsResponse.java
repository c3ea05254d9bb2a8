/*
 * Holds the reply that lists withdrawal methods, global settings, saved accounts and two account
 * flags. Gson's SerializedName binds each snake_case JSON key to the camelCase field under it,
 * while unannotated fields use their own names as keys.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WithdrawalOptionsResponse {
    public int status;
    public String code;
    public String message;
    public Data data;

    /**
     * Data is the single object that groups methods, settings, saved accounts and the two account
     * flags.
     */
    public static class Data {
        public List<Method> methods;
        public Settings settings;
        @SerializedName("saved_accounts") public List<SavedAccount> savedAccounts;
        @SerializedName("phone_present") public boolean phonePresent;
        @SerializedName("email_verified") public boolean emailVerified;
    }

    /**
     * These switches are typed int, not boolean, so code reading them must compare the number
     * rather than test truth.
     */
    public static class Settings {
        @SerializedName("global_fee_percent") public double globalFeePercent;
        @SerializedName("otp_required") public int otpRequired;
        @SerializedName("email_invoice_enabled") public int emailInvoiceEnabled;
        @SerializedName("pdf_receipt_enabled") public int pdfReceiptEnabled;
    }

    /**
     * Enabled is likewise an int, while rate, minimum and fee are doubles so they can hold
     * fractional values.
     */
    public static class Method {
        public long id;
        public String code;
        public String title;
        @SerializedName("asset_type") public String assetType;
        public String currency;
        public String network;
        @SerializedName("exchange_rate_coins") public double exchangeRateCoins;
        @SerializedName("min_amount") public double minAmount;
        @SerializedName("fee_percent") public double feePercent;
        @SerializedName("account_label") public String accountLabel;
        public int enabled;
        @SerializedName("eta_text") public String etaText;
    }

    public static class SavedAccount {
        @SerializedName("method_id") public long methodId;
        @SerializedName("account_value") public String accountValue;
    }
}
