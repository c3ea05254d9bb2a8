/*
 * One reaction and how many times it was given. empty() returns a new mutable list on each call,
 * so a caller can add to it without affecting anyone else.
 */
package com.gallafen.hq.model;

import java.util.ArrayList;
import java.util.List;

public class ChatReactionSummary {
    public String reaction;
    public int count;

    public ChatReactionSummary() {
    }

    public ChatReactionSummary(String reaction, int count) {
        this.reaction = reaction;
        this.count = count;
    }

    public static List<ChatReactionSummary> empty() {
        return new ArrayList<>();
    }
}
