/*
 * Model for an offers reply: a status string and a list of offers. Each offer has a title,
 * description, coin amount as text, image, link fields, subtitle, event coin integer and image
 * type code, all read through getters.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiOfferCallback {

    @SerializedName("status")
    String status;
    @SerializedName("offers")
    List<Offers> offers;

    public String getStatus() {
        return status;
    }

    public List<Offers> getOffers() {
        return offers;
    }

    /**
     * A non-static inner class, so building an offer in code needs an ApiOfferCallback instance.
     */
    public class Offers {
        @SerializedName("id")
        String id;
        @SerializedName("title")
        String title;
        @SerializedName("description")
        String description;
        /**
         * coin is kept as text, while eventCoin is an int that reads 0 when the key is missing.
         */
        @SerializedName("coin")
        String coin;
        @SerializedName("image")
        String image;
        @SerializedName("url")
        String url;
        @SerializedName("event_coin")
        int eventCoin;

        /**
         * url and offer_link are separate keys, and each getter returns only its own value.
         * Neither getter falls back to the other.
         */
        public String getOffer_link() {
            return offer_link;
        }

        @SerializedName("offer_link")
        String offer_link;

        @SerializedName("subtitle")
        String subtitle;

        public int getEventCoin() {
            return eventCoin;
        }

        public String getSubtitle() {
            return subtitle;
        }

        @SerializedName("image_type")
        int image_type;

        public int getImage_type() {
            return image_type;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCoin() {
            return coin;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }


    }
}
