/*
 * Gson fills one promotion record by the serialized keys; fields are package-private and read
 * through getters only, so a parsed record cannot be changed from outside the package. Counts and
 * flags are ints that read 0 when their key is missing, while text and timestamps stay null.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

public class PromoCallback {
    @SerializedName("ad_id")
    String ad_id;
    @SerializedName("ad_format")
    String ad_format;
    @SerializedName("task_format")
    String task_format;
    @SerializedName("title")
    String title;
    @SerializedName("logo")
    String logo;
    @SerializedName("media")
    String media;
    /**
     * Together with target_impression and total_impression these are plain ints; nothing here
     * compares them, so any progress against the target must be worked out by the caller.
     */
    @SerializedName("amount_paid")
    int amount_paid;
    @SerializedName("target_impression")
    int target_impression;
    @SerializedName("cta_text")
    String cta_text;
    @SerializedName("cta_desc")
    String cta_desc;
    @SerializedName("url")
    String url;
    @SerializedName("all_country")
    int all_country;
    @SerializedName("status")
    int status;
    @SerializedName("remark")
    String remark;
    /**
     * The three timestamps stay strings exactly as sent; no date parsing happens here.
     */
    @SerializedName("created_at")
    String created_at;
    @SerializedName("started_at")
    String started_at;
    @SerializedName("updated_at")
    String updated_at;
    @SerializedName("total_impression")
    int total_impression;

    public String getAd_id() {
        return ad_id;
    }

    public String getAd_format() {
        return ad_format;
    }

    public String getTask_format() {
        return task_format;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getMedia() {
        return media;
    }

    public int getTarget_impression() {
        return target_impression;
    }

    public int getAmount_paid() {
        return amount_paid;
    }

    public String getCta_text() {
        return cta_text;
    }

    public String getCta_desc() {
        return cta_desc;
    }

    public String getUrl() {
        return url;
    }

    public int getAll_country() {
        return all_country;
    }

    public int getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStarted_at() {
        return started_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getTotal_impression() {
        return total_impression;
    }
}
