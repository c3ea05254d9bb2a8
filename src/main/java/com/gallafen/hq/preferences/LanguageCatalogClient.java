/*
 * Downloads the language catalog from the server's api/languages path on a background thread and
 * caches it in shared preferences, where cachedCatalog later reads it back. If the catalog marks
 * the saved app language as available, that entry's strings go to RemoteTranslations for storage,
 * and the optional callback is posted to the main thread. Every failure, from the network to
 * malformed JSON, is swallowed, and the previous cache stays in place.
 */
package com.gallafen.hq.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.gallafen.hq.App;
import com.gallafen.hq.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LanguageCatalogClient {

    private LanguageCatalogClient() {
    }

    public static void refresh(Context context) {
        refresh(context, null);
    }

    public static void refresh(Context context, Runnable onSelectedLanguageRefreshed) {
        if (context == null) return;
        Context app = context.getApplicationContext();
        String protocol = app.getString(R.string.protocol);
        String domain = app.getString(R.string.domain);
        String base = protocol + domain;

        new Thread(() -> {
            try {
                // Joins base and path with exactly one slash. A base that ends in "/" gets
                // "api/languages" appended; any other base gets "/api/languages".
                String url = base.endsWith("/") ? base + "api/languages" : base + "/api/languages";
                Request request = new Request.Builder().url(url).get().build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    // An HTTP failure, a missing body or a reply without a languages array returns
                    // early and leaves the cache untouched.
                    if (!response.isSuccessful() || response.body() == null) return;

                    JSONObject json = new JSONObject(response.body().string());
                    JSONArray languages = json.optJSONArray("languages");
                    if (languages == null) return;

                    // The whole array replaces any earlier catalog. apply writes it
                    // asynchronously.
                    app.getSharedPreferences("gallafen_remote_translations", Context.MODE_PRIVATE)
                            .edit()
                            .putString("catalog", languages.toString())
                            .apply();

                    String selected = App.getSavedAppLanguage(app);
                    // Only the first entry whose status is exactly "available" and whose code
                    // equals the saved language is applied. The callback runs only when such an
                    // entry exists.
                    for (int i = 0; i < languages.length(); i++) {
                        JSONObject item = languages.optJSONObject(i);
                        if (item == null) continue;
                        if (!"available".equals(item.optString("status"))) continue;
                        if (!selected.equals(item.optString("code"))) continue;

                        // A missing strings object is passed as null, which save ignores, yet the
                        // callback is still posted.
                        RemoteTranslations.save(app, selected, item.optJSONObject("strings"));
                        if (onSelectedLanguageRefreshed != null) {
                            new Handler(Looper.getMainLooper()).post(onSelectedLanguageRefreshed);
                        }
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
        }, "gallafen-language-catalog").start();
    }

    /**
     * Returns the last stored catalog. It returns an empty array when the context is null, when
     * nothing was stored, or when the stored text fails to parse.
     */
    public static JSONArray cachedCatalog(Context context) {
        if (context == null) return new JSONArray();
        SharedPreferences prefs = context.getSharedPreferences("gallafen_remote_translations", Context.MODE_PRIVATE);
        try {
            return new JSONArray(prefs.getString("catalog", "[]"));
        } catch (Exception ignored) {
            return new JSONArray();
        }
    }
}
