package com.techappinnovation.lib.chat.modal;

import java.util.List;

// Messages in ascending id order.
public class HistoryResponse {
    public List<ChatMessage> data;
}
