/*
 * Wraps the home reply's success flag and category list; getData returns that list as parsed,
 * possibly null, and leaves button filtering to each HomeCategory.
 */
package com.gallafen.hq.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeResponse {
    @SerializedName("success")
    private boolean success;

    @SerializedName("data")
    private List<HomeCategory> data;

    public boolean isSuccess() {
        return success;
    }

    public List<HomeCategory> getData() {
        return data;
    }
}
