package com.techappinnovation.lib.chat.modal;

// Sender of a chat message.
public class User {
    public String id;
    public String name;
    public String avatar;
    public boolean is_admin;
}
