/*
 * Gson-mapped reply for one support ticket: a status and message, the ticket, and its messages.
 * TicketChatActivity accepts it only when isOk passes, then maps each Message into a display item
 * and uses the Ticket's status and quota to allow or block replies.
 */
package com.gallafen.hq.ui.support;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SupportTicketDetailResponse {

    @SerializedName("status") public String  status;
    @SerializedName("message") public String message;
    @SerializedName("ticket") public Ticket  ticket;
    @SerializedName("messages") public List<Message> messages;

    /**
     * Needs both a case-insensitive "ok" status and a parsed ticket, so a body with status "OK"
     * but no ticket object still counts as a failure.
     */
    public boolean isOk() {
        return "ok".equalsIgnoreCase(status) && ticket != null;
    }

    public static class Ticket {
        @SerializedName("id") public long id;
        @SerializedName("status") public String status;
        @SerializedName("user_message_quota") public int userMessageQuota;
        @SerializedName("subject") public String subject;
        /**
         * Boxed, so a missing or null JSON value stays null, unlike the primitive
         * effective_media_allowed below, which becomes false.
         */
        @SerializedName("is_media_allowed") public Boolean isMediaAllowed;
        @SerializedName("effective_media_allowed") public boolean effectiveMediaAllowed;
        @SerializedName("last_message_at") public String lastMessageAt;
    }

    public static class Message {
        @SerializedName("id") public long id;
        @SerializedName("ticket_id") public long ticketId;
        @SerializedName("sender_type") public String senderType;
        @SerializedName("sender_id") public String senderId;
        @SerializedName("body") public String body;
        @SerializedName("media") public String media;
        @SerializedName("media_url") public String mediaUrl;
        @SerializedName("media_status") public String mediaStatus;
        @SerializedName("created_at") public String createdAt;
    }
}
