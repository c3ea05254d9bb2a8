/*
 * Holds the reply to a withdrawal action as a status, code and message envelope around a nested
 * Data block, with no logic of its own.
 */
package com.gallafen.hq.model;

public class WithdrawalActionResponse {
    public int status;
    public String code;
    public String message;
    public Data data;

    public static class Data {
        public String request_no;
        public String status;
        public int balance;
        public boolean refunded;
        public String currency;
        public double net_amount;
        public int expires_in;
    }
}
