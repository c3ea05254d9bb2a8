/*
 * Gson fills one offer entry by the serialized keys. Fields are package-private with getters only,
 * so code outside this package can read a parsed offer but not change it.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

public class OfferCallback {
    @SerializedName("id")
    String id;
    @SerializedName("title")
    String title;
    @SerializedName("slug")
    String slug;
    @SerializedName("data")
    String data;
    @SerializedName("thumb")
    String thumb;
    @SerializedName("type")
    String type;
    @SerializedName("extra_bonus")
    String extra_bonus;
    /**
     * An int, so a missing key reads as 0.
     */
    @SerializedName("browser")
    int browser;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    public String getData() {
        return data;
    }

    public String getThumb() {
        return thumb;
    }

    public String getType() {
        return type;
    }

    public String getExtra_bonus() {
        return extra_bonus;
    }

    public int getBrowser() {
        return browser;
    }
}
