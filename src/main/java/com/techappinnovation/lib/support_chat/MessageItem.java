/*
 * Plain mutable holder filled field by field from the ticket JSON in SupportViewModel.load; media
 * and mediaUrl are null when a message has none.
 */
package com.techappinnovation.lib.support_chat;

// One support ticket message; senderType "user", "admin" or "agent"; mediaUrl is absolute.
public class MessageItem {
    public long id;
    public long ticketId;
    public String senderType;
    public String body;
    public String media;
    public String mediaUrl;
    public String createdAt;
}
