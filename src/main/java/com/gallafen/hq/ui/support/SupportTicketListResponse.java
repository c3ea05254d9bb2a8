/*
 * Gson-mapped reply listing support tickets as summaries with id, subject, status, message quota
 * and last activity time.
 */
package com.gallafen.hq.ui.support;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupportTicketListResponse {

    @SerializedName("status") public String status;
    @SerializedName("message") public String message;
    @SerializedName("tickets") public List<TicketSummary> tickets;

    /**
     * Checks the status alone, ignoring case, so tickets may still be null when this returns true.
     */
    public boolean isOk() {
        return "ok".equalsIgnoreCase(status);
    }

    public static class TicketSummary {
        @SerializedName("id") public long id;
        @SerializedName("subject") public String subject;
        @SerializedName("status") public String status;
        @SerializedName("user_message_quota") public int userMessageQuota;
        @SerializedName("last_message_at") public String lastMessageAt;
    }
}
