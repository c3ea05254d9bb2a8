/*
 * Gson model of one targetable country; view_price is read as a double and is 0.0 when absent,
 * while a missing code or name stays null.
 */
package com.techappinnovation.lib.req.call;

import com.google.gson.annotations.SerializedName;

// A country a promotion can target, with its price per view.
public class Country {
    @SerializedName("code")
    private String code;
    @SerializedName("name")
    private String name;
    @SerializedName("view_price")
    private double viewPrice;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public double getViewPrice() {
        return viewPrice;
    }
}
