/*
 * Gson model of the live chat history reply: a status checked by isOk and a list of Session rows,
 * each field mapped from a snake_case JSON key.
 */
package com.gallafen.hq.ui.support;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupportLiveListResponse {
    @SerializedName("status") public String status;
    @SerializedName("message") public String message;
    /**
     * May be null when the key is absent; loadLiveSessions replaces null with an empty list.
     */
    @SerializedName("sessions") public List<Session> sessions;

    /**
     * Compares case-insensitively with "ok"; a null status gives false.
     */
    public boolean isOk() { return "ok".equalsIgnoreCase(status); }

    public static class Session {
        @SerializedName("id") public long id;
        @SerializedName("ticket_id") public long ticketId;
        @SerializedName("status") public String status;
        @SerializedName("subject") public String subject;
        @SerializedName("latest_message") public String latestMessage;
        @SerializedName("agent_name") public String agentName;
        @SerializedName("last_message_at") public String lastMessageAt;
        @SerializedName("remaining_seconds") public int remainingSeconds;
    }
}
