package com.techappinnovation.lib.chat.modal;

// One chat room message: {"id","user","message","image_url","created_at"}.
public class ChatMessage {
    public long id;
    public User user;
    public String message;
    public String image_url;
    public String created_at;
    // Client-side state of a message being sent.
    public transient boolean isSending;
    public transient boolean failed;
    public transient String localTempId;
}
