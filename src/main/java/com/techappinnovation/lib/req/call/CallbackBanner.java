/*
 * Gson model of a banner with an action, an image file name and a link; each stays null when its
 * key is missing, so callers check before use.
 */
package com.techappinnovation.lib.req.call;

import com.google.gson.annotations.SerializedName;

// Home slider / popup item; image is a file under uploads/slider/.
public class CallbackBanner {
    @SerializedName("action")
    private String action;
    @SerializedName("image")
    private String image;
    @SerializedName("url")
    private String url;

    public String getAction() {
        return action;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
