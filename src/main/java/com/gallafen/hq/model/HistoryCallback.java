/*
 * Holds one history entry from a reply, with every key bound by @SerializedName to a private field
 * read through a getter. Amounts, coins and timestamps stay as strings for callers to parse;
 * diamond is the only numeric field.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

public class HistoryCallback {
    /**
     * remark and remarks are separate keys, each of which may be present, absent or null
     * independently.
     */
    @SerializedName("remark")
    private String remark;

    @SerializedName("diamond")
    private int diamond;

    @SerializedName("type")
    private String type;

    @SerializedName("task")
    private String task;

    /**
     * Kept as text; Gson also accepts a JSON number here and stores its textual form.
     */
    @SerializedName("amount")
    private String amount;

    @SerializedName("remarks")
    private String remarks;

    /**
     * Both timestamps are unparsed strings in whatever format the server sends.
     */
    @SerializedName("created_at")
    private String createdAT;

    @SerializedName("img")
    private String img;

    @SerializedName("coin")
    private String coin;

    @SerializedName("request_to")
    private String requestTo;

    @SerializedName("giftcode")
    private String giftCode;

    @SerializedName("status")
    private String status;

    @SerializedName("updated_at")
    private String updatedAT;

    public String getRemark() {
        return remark;
    }

    public int getDiamond() {
        return diamond;
    }

    public String getType() {
        return type;
    }

    public String getTask() {
        return task;
    }

    public String getAmount() {
        return amount;
    }

    public String getRemarks() {
        return remarks;
    }

    public String getCreatedAT() {
        return createdAT;
    }

    public String getImg() {
        return img;
    }

    public String getCoin() {
        return coin;
    }

    public String getRequestTo() {
        return requestTo;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public String getStatus() {
        return status;
    }

    public String getUpdatedAT() {
        return updatedAT;
    }
}
