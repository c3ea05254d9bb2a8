/*
 * Model for an ad report: daily counts and clicks as strings, a list of per-item rows, and a list
 * of today's top countries. Both lists use the same row type, which carries delivery count,
 * clicks, status, country code and name, and impression cap.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdReportCallback implements Serializable {
    @SerializedName("data")
    List<DataItem> dataItem;
    /**
     * Counts arrive as strings, so callers must parse them before doing arithmetic, and a missing
     * key leaves null.
     */
    @SerializedName("today_count")
    String today_count;
    @SerializedName("yesterday_count")
    String yesterday_count;
    @SerializedName("ad_click")
    String ad_click;

    @SerializedName("today_top_country")
    List<DataItem>today_top_country;

    public List<AdReportCallback.DataItem> getToday_top_country() {
        return today_top_country;
    }

    public String getAd_click() {
        return ad_click;
    }

    public List<DataItem> getDataItem() {
        return dataItem;
    }

    public String getToday_count() {
        return today_count;
    }

    public String getYesterday_count() {
        return yesterday_count;
    }

    /**
     * A non-static inner class, so creating a row in code needs an enclosing AdReportCallback. Its
     * int fields read 0 when their keys are absent.
     */
    public class DataItem implements Serializable {
        @SerializedName("delivered_count")

        int delivered_count;

        public int getDelivered_count() {
            return delivered_count;
        }

        public int getClick() {
            return click;
        }

        public int getStatus() {
            return status;
        }

        public String getCountry_name() {
            return country_name;
        }
        @SerializedName("click")

        int click;
        @SerializedName("status")

        int status;

        @SerializedName("country_code")
        String country_code;
        @SerializedName("country_name")
        String country_name;
        @SerializedName("impression_cap")
        int impression_cap;


        public String getCountry_code() {
            return country_code;
        }


        public int getImpression_cap() {
            return impression_cap;
        }
    }

}
