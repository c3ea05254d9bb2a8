/*
 * Gson model of a send-message reply; isOk checks status against "ok" regardless of case.
 */
package com.gallafen.hq.ui.support;

import com.google.gson.annotations.SerializedName;

public class SupportSendMessageResponse {
    @SerializedName("status")
    public String status;

    @SerializedName("message_id")
    public long messageId;

    @SerializedName("quota_remaining")
    public int quotaRemaining;

    @SerializedName("message")
    public String message;

    public boolean isOk() { return "ok".equalsIgnoreCase(status); }
}
