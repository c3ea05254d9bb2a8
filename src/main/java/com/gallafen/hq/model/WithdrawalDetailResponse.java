/*
 * Holds a withdrawal detail reply: an envelope whose Data carries one withdrawal record, its list
 * of status changes and a cancel flag.
 */
package com.gallafen.hq.model;

import java.util.List;

public class WithdrawalDetailResponse {
    public int status;
    public String code;
    public String message;
    public Data data;

    public static class Data {
        /**
         * Reuses the history Item type, so a detail reply and a history row share one set of
         * withdrawal fields.
         */
        public WithdrawalHistoryResponse.Item withdrawal;
        public List<Timeline> timeline;
        public boolean can_cancel;
    }

    /**
     * Each entry records one status change from from_status to to_status, with an optional note
     * and its time.
     */
    public static class Timeline {
        public String from_status;
        public String to_status;
        public String note;
        public String created_at;
    }
}
