/*
 * Plain Gson model of one house ad as the server sends it. Every field is bound by its
 * @SerializedName key and is read only through a getter, so instances are filled by
 * deserialization and nothing in this class changes them afterwards.
 */
package com.techappinnovation.lib.req.call;

import com.google.gson.annotations.SerializedName;

// One custom (house) ad; media/logo are file names under AdPaths.ads_image, asset under ApiPaths.ads_media.
public class AdConfigModal {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("logo")
    private String logo;
    @SerializedName("media")
    private String media;
    @SerializedName("asset")
    private String asset;
    @SerializedName("url")
    private String url;
    @SerializedName("cta_text")
    private String ctaText;
    @SerializedName("cta_desc")
    private String ctaDesc;
    /**
     * When "view_duration" is missing from the JSON, Gson leaves this at 0, and any missing string
     * field stays null, so callers must handle both.
     */
    @SerializedName("view_duration")
    private int viewDuration;

    public String getId() {
        return id;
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

    public String getAsset() {
        return asset;
    }

    public String getUrl() {
        return url;
    }

    public String getCtaText() {
        return ctaText;
    }

    public String getCtaDesc() {
        return ctaDesc;
    }

    public int getViewDuration() {
        return viewDuration;
    }
}
