/*
 * Stores downloaded translation strings in shared preferences and looks them up for the currently
 * saved app language. Each key is the lowercased language code, a colon, then the string key. A
 * lookup returns the caller's default whenever no entry exists.
 */
package com.gallafen.hq.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gallafen.hq.App;

import java.util.Iterator;
import java.util.Locale;

import org.json.JSONObject;

public final class RemoteTranslations {

    private static final String PREFS = "gallafen_remote_translations";

    private RemoteTranslations() {
    }

    /**
     * Skips entries with an empty key or empty value, so a translation already stored for that key
     * is kept rather than cleared. Nothing is ever removed here.
     */
    public static void save(Context context, String languageCode, JSONObject strings) {
        if (context == null || strings == null || TextUtils.isEmpty(languageCode)) return;
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        Iterator<String> keys = strings.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = strings.optString(key, "");
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                editor.putString(cacheKey(languageCode, key), value);
            }
        }
        editor.apply();
    }

    public static String get(Context context, String key, String fallback) {
        if (context == null || TextUtils.isEmpty(key)) return fallback;
        String code = App.getSavedAppLanguage(context);
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(cacheKey(code, key), fallback);
    }

    public static String resource(Context context, String resourceFile, String resourceName, String fallback) {
        if (TextUtils.isEmpty(resourceFile) || TextUtils.isEmpty(resourceName)) return fallback;
        // Strips a trailing ".xml", so file "strings.xml" with name "title" looks up
        // "android.strings.title".
        String file = resourceFile.endsWith(".xml") ? resourceFile.substring(0, resourceFile.length() - 4) : resourceFile;
        return get(context, "android." + file + "." + resourceName, fallback);
    }

    /**
     * Only the language code is lowercased and the key keeps its case, so "EN" with "title" gives
     * "en:title".
     */
    private static String cacheKey(String languageCode, String key) {
        return languageCode.toLowerCase(Locale.ROOT) + ":" + key;
    }
}
