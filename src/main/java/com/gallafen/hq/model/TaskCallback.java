/*
 * Task list reply read by Gson: a status, the task entries under "data", and an "ad" string that
 * holds its own JSON array. getAd parses that inner array on demand and turns an absent, empty or
 * malformed value into an empty array, so callers always get a non-null array. DataItem fields are
 * package-private and read through getters.
 */
package com.gallafen.hq.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TaskCallback {
    @SerializedName("data")
    List<DataItem> data;
    /**
     * Stored as a raw string, not a list; getAd is what turns it into values.
     */
    @SerializedName("ad")
    String ad;
    @SerializedName("status")
    int status;

    public List<DataItem> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Each call parses again with a fresh Gson; callers that need it often should keep the result.
     */
    public String[] getAd() {
        // Null or empty becomes "[]", so no parsing happens on empty text; for example null gives
        // an empty array, and "[\"a\",\"b\"]" gives {"a","b"}.
        String json = !TextUtils.isEmpty(ad) ? ad : "[]";
        try {
            String[] result = new Gson().fromJson(json, String[].class);
            // fromJson returns null for input such as "null", which is replaced by an empty array
            // here.
            return result != null ? result : new String[]{};
        } catch (JsonSyntaxException e) {
            // Malformed JSON is swallowed and also gives an empty array, so a bad value cannot be
            // told apart from no ads.
            return new String[]{};
        }
    }

    public static class DataItem {
        @SerializedName("id")
        String id;
        @SerializedName("title")
        String title;
        @SerializedName("subtitle")
        String subtitle;
        @SerializedName("image")
        String image;
        /**
         * Numeric codes for image type, browser, approve type and media type are kept as sent;
         * this class gives them no meaning.
         */
        @SerializedName("image_type")
        int image_type;
        @SerializedName("timer")
        int timer;
        @SerializedName("coin")
        int coin;
        @SerializedName("browser")
        int browser;
        @SerializedName("url")
        String url;
        @SerializedName("description")
        String description;
        @SerializedName("approve_type")
        int approveType;
        @SerializedName("media_type")
        int mediaType;
        @SerializedName("media")
        String media;

        @SerializedName("remark")
        String remark;

        @SerializedName("video_tut")
        String videoTut;

        /**
         * Status is a string here, while TaskCallback.status is an int.
         */
        @SerializedName("status")
        String status;
        @SerializedName("created_at")
        String createdAt;

        public String getCreatedAt() {
            return createdAt;
        }

        public String getStatus() {
            return status;
        }

        public String getVideoTut() {
            return videoTut;
        }

        public String getMedia() {
            return media;
        }

        public String getRemark() {
            return remark;
        }

        public int getMediaType() {
            return mediaType;
        }

        public int getApproveType() {
            return approveType;
        }

        public String getDescription() {
            return description;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImage() {
            return image;
        }

        public int getImage_type() {
            return image_type;
        }

        public int getTimer() {
            return timer;
        }

        public int getCoin() {
            return coin;
        }

        public int getBrowser() {
            return browser;
        }

        public String getUrl() {
            return url;
        }
    }
}
