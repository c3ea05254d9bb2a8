/*
 * Holds a withdrawal quote reply: coins in, gross, fee and net amounts, display texts and the
 * minimum amount, with no logic of its own.
 */
package com.gallafen.hq.model;

public class WithdrawalQuoteResponse {
    public int status;
    public String code;
    public String message;
    public Data data;

    public static class Data {
        public long coins;
        public double gross;
        public double fee_percent;
        public double fee;
        public double net;
        public String currency;
        public String rate_text;
        public String eta_text;
        public double minimum_amount;
    }
}
