package com.techappinnovation.lib.cnst;

import android.content.Context;
import android.content.SharedPreferences;

import com.techappinnovation.lib.RuntimeHolder;
import com.techappinnovation.lib.req.Api;

public class cnst {
    // Pref key names under which ReferrerHelper stores the install referral.
    public static String from_ref = "from_ref";
    public static String utm_source = "utm_source";
    public static String utm_medium = "utm_medium";

    // Session cache, filled from prefs by User and GetAuth.login.
    public static String uid;
    public static String tok;
    public static String tok_;

    private static final String KEY = "base_url";

    // Normalises to exactly one trailing "/" and makes it the base of every library request.
    public static void setBaseUrl(String url, SharedPreferences pref) {
        String u = url == null ? "" : url.trim();
        while (u.endsWith("/")) u = u.substring(0, u.length() - 1);
        u = u + "/";
        RuntimeHolder.baseUrl = u;
        if (pref != null) pref.edit().putString(KEY, u).apply();
        Api.reset();
    }

    public static String getBaseUrl(Context context) {
        if (RuntimeHolder.baseUrl == null && context != null) {
            String saved = context.getApplicationContext()
                    .getSharedPreferences(com.techappinnovation.lib.PrefManager.PREF_NAME, Context.MODE_PRIVATE)
                    .getString(KEY, null);
            if (saved != null) setBaseUrl(saved, null);
        }
        return RuntimeHolder.baseUrl;
    }
}
