/*
 * Gson fills a list of redeem options under "data"; each DataItem is one option with its coin
 * cost, input hints, image, one-time flag and stock. Fields are package-private and read through
 * getters.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedeemCallback {
    @SerializedName("data")
    List<DataItem> dataItems;

    public List<DataItem> getDataItems() {
        return dataItems;
    }

    public static class DataItem {
        @SerializedName("id")
        String id;
        @SerializedName("title")
        String title;
        @SerializedName("subtitle")
        String subtitle;
        @SerializedName("coin")
        int coin;
        @SerializedName("amount")
        String amount;
        /**
         * The JSON key input_type is mapped to the camel-case field; the other snake_case keys
         * keep their names in the fields.
         */
        @SerializedName("input_type")
        int inputType;
        @SerializedName("placeholder")
        String placeholder;
        @SerializedName("image")
        String image;
        @SerializedName("note")
        String note;
        /**
         * A flag sent as an int rather than boolean, so callers compare it with numbers; a missing
         * key reads 0.
         */
        @SerializedName("is_onetime")
        int is_onetime;
        /**
         * Missing stock reads as 0, which the model cannot tell apart from an explicit zero.
         */
        @SerializedName("stock_quantity")
        int stock_quantity;

        public int getStock_quantity() {
            return stock_quantity;
        }

        public int getIs_onetime() {
            return is_onetime;
        }

        public int getCoin() {
            return coin;
        }

        public String getAmount() {
            return amount;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getNote() {
            return note;
        }

        public int getInputType() {
            return inputType;
        }

        public String getPlaceholder() {
            return placeholder;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }

}
