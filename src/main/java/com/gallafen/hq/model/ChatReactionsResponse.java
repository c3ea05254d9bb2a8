/*
 * Reply for chat reactions: data maps a string key to reaction state, and allowed lists the
 * permitted reactions. The collections start empty, so they stay non-null unless deserialization
 * overwrites them. SingleData holds one message's reactions and the user's own choice.
 */
package com.gallafen.hq.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatReactionsResponse {
    public String status;
    public Map<String, ReactionState> data = new HashMap<>();
    public List<String> allowed = new ArrayList<>();

    public static class ReactionState {
        public List<ChatReactionSummary> reactions = new ArrayList<>();
        public String my_reaction;
    }

    public static class SingleData {
        public long message_id;
        public List<ChatReactionSummary> reactions = new ArrayList<>();
        public String mine;
    }
}
