/*
 * Gson model for the live support start and status replies: status tells whether the call
 * succeeded, and state tells where the request stands.
 */
package com.gallafen.hq.ui.support;

import com.google.gson.annotations.SerializedName;

public class SupportLiveResponse {
    @SerializedName("status") public String status;
    @SerializedName("state") public String state;
    @SerializedName("message") public String message;
    @SerializedName("session_id") public long sessionId;
    @SerializedName("ticket_id") public long ticketId;
    /**
     * Numeric fields missing from the JSON stay 0; updateLiveUi clamps negative seconds to 0.
     */
    @SerializedName("remaining_seconds") public int remainingSeconds;
    @SerializedName("queue_position") public int queuePosition;
    @SerializedName("agents_online") public int agentsOnline;
    @SerializedName("agent_name") public String agentName;

    public boolean isOk() { return "ok".equalsIgnoreCase(status); }
}
