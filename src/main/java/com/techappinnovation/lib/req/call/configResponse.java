/*
 * Gson model of the config reply: status and message as text, data and userinfo kept as raw
 * JsonObject trees that callers read key by key, and ads as a list of per-network settings. Each
 * of these stays null when its key is absent.
 */
package com.techappinnovation.lib.req.call;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

// Reply of ApiPaths.CONFIG.
public class configResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private JsonObject data;
    @SerializedName("ads")
    private List<Ad> ads;
    @SerializedName("userinfo")
    private JsonObject userinfo;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public JsonObject getData() {
        return data;
    }

    public List<Ad> getAds() {
        return ads;
    }

    public JsonObject getUserinfo() {
        return userinfo;
    }

    // Ad network settings: ad_id 1 AdMob, 3 Unity, 5 AppLovin, 7 custom.
    public static class Ad {
        /**
         * Gson leaves this at 0 when "ad_id" is missing, which is none of the network ids listed
         * above.
         */
        @SerializedName("ad_id")
        private int adId;
        /**
         * The three ids are plain strings passed through unchanged to whoever reads them.
         */
        @SerializedName("inter_id")
        private String interId;
        @SerializedName("reward_id")
        private String rewardId;
        @SerializedName("app_id")
        private String appId;

        public int getAdId() {
            return adId;
        }

        public String getInterId() {
            return interId;
        }

        public String getRewardId() {
            return rewardId;
        }

        public String getAppId() {
            return appId;
        }
    }
}
