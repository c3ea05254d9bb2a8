/*
 * Wraps the home reply's offerwall, banner and popup lists and its status; the banner and popup
 * getters drop entries that RetiredActions reports as removed.
 */
package com.gallafen.hq.model;

import com.gallafen.hq.util.RetiredActions;
import com.google.gson.annotations.SerializedName;
import com.techappinnovation.lib.req.call.CallbackBanner;

import java.util.ArrayList;
import java.util.List;

public class HomeCallback {
    @SerializedName("offerwall")
    List<OfferCallback> offerwall;

    /**
     * Unlike banner and popup, returned as stored: unfiltered and possibly null.
     */
    public List<OfferCallback> getOfferwall() {
        return offerwall;
    }

    @SerializedName("banner")
    List<CallbackBanner> banner;

    /**
     * Builds a fresh list on each call, keeping original order but skipping null entries and any
     * banner whose action RetiredActions.isRemoved returns true for; a missing banner key gives an
     * empty list, never null, and editing the result leaves the stored list untouched.
     */
    public List<CallbackBanner> getBanner() {
        List<CallbackBanner> visible = new ArrayList<>();
        if (banner != null) {
            for (CallbackBanner item : banner) {
                if (item == null) {
                    continue;
                }
                if (!RetiredActions.isRemoved(item.getAction())) {
                    visible.add(item);
                }
            }
        }
        return visible;
    }

    @SerializedName("popup")
    List<CallbackBanner> popup;

    /**
     * Applies the same filtering as getBanner to popup.
     */
    public List<CallbackBanner> getPopup() {
        List<CallbackBanner> visible = new ArrayList<>();
        if (popup != null) {
            for (CallbackBanner item : popup) {
                if (item == null) {
                    continue;
                }
                if (!RetiredActions.isRemoved(item.getAction())) {
                    visible.add(item);
                }
            }
        }
        return visible;
    }

    @SerializedName("status")
    String status;

    public String getStatus() {
        return status;
    }
}
