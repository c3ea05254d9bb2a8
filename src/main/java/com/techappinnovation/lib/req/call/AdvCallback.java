/*
 * Gson wrapper whose only content is the "data" array of Country entries; the list is null when
 * the key is absent.
 */
package com.techappinnovation.lib.req.call;

import com.google.gson.annotations.SerializedName;

import java.util.List;

// Reply of the app's promo available-countries route.
public class AdvCallback {
    @SerializedName("data")
    private List<Country> data;

    public List<Country> getData() {
        return data;
    }
}
