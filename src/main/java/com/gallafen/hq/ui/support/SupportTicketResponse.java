/*
 * Gson-mapped reply holding a ticket id, a first message id and a remaining quota.
 */
package com.gallafen.hq.ui.support;

import com.google.gson.annotations.SerializedName;

public class SupportTicketResponse {
    @SerializedName("status")
    public String status;

    @SerializedName("message")
    public String message;

    @SerializedName("ticket_id")
    public long ticketId;

    @SerializedName("first_message_id")
    public long firstMessageId;

    @SerializedName("quota_remaining")
    public int  quotaRemaining;

    /**
     * Accepts either "ok" or "success", ignoring case; any other status, including null, fails.
     */
    public boolean isSuccess() {
        return "ok".equalsIgnoreCase(status) || "success".equalsIgnoreCase(status);
    }
}
