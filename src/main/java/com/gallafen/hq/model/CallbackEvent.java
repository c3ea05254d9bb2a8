/*
 * Model for a reply holding an "event" list and a "data" list of offer-like items. Events carry a
 * title, short description, coin and status, all as strings. Items add click and offer identifiers
 * and an image type. Both nested classes are static, so they can be created without an outer
 * instance.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallbackEvent {
    /**
     * Maps key "event" to eventList. A missing key leaves null rather than an empty list.
     */
    @SerializedName("event")

    List<Event> eventList;

    @SerializedName("data")
    List<DataItem> data;

    public List<DataItem> getData() {
        return data;
    }


    public List<Event> getEventList() {
        return eventList;
    }

    public static class Event {
        @SerializedName("title")
        String title;

        @SerializedName("short_desc")
        String short_desc;

        /**
         * coin and status stay strings, so numeric or state checks need parsing by the caller.
         */
        @SerializedName("coin")
        String coin;

        @SerializedName("status")
        String status;

        public String getTitle() {
            return title;
        }

        public String getShort_desc() {
            return short_desc;
        }

        public String getCoin() {
            return coin;
        }

        public String getStatus() {
            return status;
        }
    }

    public static class DataItem {

        @SerializedName("id")
        String id;
        @SerializedName("title")
        String title;
        @SerializedName("description")
        String description;
        @SerializedName("coin")
        String coin;
        @SerializedName("image")
        String image;
        @SerializedName("url")
        String url;

        /**
         * Click and offer identifiers are kept as received strings.
         */
        @SerializedName("p_click_id")
        String p_click_id;
        @SerializedName("p_offer_id")
        String p_offer_id;
        @SerializedName("subtitle")
        String subtitle;
        /**
         * Maps image_type to a camelCase int that reads 0 when the key is absent.
         */
        @SerializedName("image_type")
        int imageType;

        public String getSubtitle() {
            return subtitle;
        }

        public String getImage() {
            return image;
        }

        public int getImageType() {
            return imageType;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCoin() {
            return coin;
        }

        public String getUrl() {
            return url;
        }

        public String getP_click_id() {
            return p_click_id;
        }

        public String getP_offer_id() {
            return p_offer_id;
        }

        public String getDescription() {
            return description;
        }
    }
}
