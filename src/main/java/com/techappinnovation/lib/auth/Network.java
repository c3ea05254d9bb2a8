package com.techappinnovation.lib.auth;

import android.content.Context;

import com.techappinnovation.lib.PrefManager;

public class Network {
    // The URL to open for an outbound link; never null. No placeholders are defined, so it is returned as given.
    public static String prepareUrl(Context context, PrefManager pref, String url) {
        return url == null ? "" : url.trim();
    }
}
