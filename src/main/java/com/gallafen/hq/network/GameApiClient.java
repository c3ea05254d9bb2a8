/*
 * Sends form-encoded POST requests to a game route under one HTTPS backend and hands back either a
 * JSON object or an error message. The constructor fixes the base URL from RuntimeHolder.baseUrl;
 * postTo checks the names, builds the single "data" form value from shared preferences and the
 * five string arguments, resolves the route and enqueues the call on OkHttp. The JSON reply's
 * "data" string goes through GamePayload.decode and is parsed again as JSON. Results and errors
 * are posted to the main looper, so Listener methods run on the UI thread.
 */
package com.gallafen.hq.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import c.GamePayload;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.RuntimeHolder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class GameApiClient {
    public interface Listener {
        void onResult(JSONObject object);
        void onError(String message);
    }

    /**
     * Replies that are empty or longer than 131072 bytes are rejected.
     */
    private static final int MAX_RESPONSE_BYTES = 128 * 1024;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final OkHttpClient client;
    private final HttpUrl baseUrl;

    /**
     * Throws IllegalStateException if the configured URL does not parse or is not https; redirects
     * are not followed, so a 3xx reply reaches onResponse as is.
     */
    public GameApiClient() {
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .callTimeout(45, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .followRedirects(false)
                .followSslRedirects(false)
                .build();
        HttpUrl parsed = HttpUrl.parse(RuntimeHolder.baseUrl);
        if (parsed == null || !parsed.isHttps()) {
            throw new IllegalStateException("Game API requires the configured HTTPS backend URL.");
        }
        String path = parsed.encodedPath();
        if (!path.endsWith("/")) {
            path = path + "/";
        }
        baseUrl = parsed.newBuilder()
                .encodedPath(path)
                .build();
    }

    /**
     * Shortcut for postTo with the game fixed to "quiz-arena".
     */
    public void post(String endpoint, String p1, String g1, String p2, String g2, String extra, Listener listener) {
        postTo("quiz-arena", endpoint, p1, g1, p2, g2, extra, listener);
    }

    public void postTo(String game, String endpoint, String p1, String g1, String p2, String g2, String extra, Listener listener) {
        // Game must be 2 to 40 lowercase letters, digits or hyphens; endpoint, 2 to 60 with "/" as
        // well. A dot is never accepted, so neither name can hold "..".
        if (game == null || !game.matches("[a-z0-9\\-]{2,40}") ||
                endpoint == null || !endpoint.matches("[a-z0-9\\-/]{2,60}")) {
            dispatchError(listener, "Invalid game request.");
            return;
        }
        final String encrypted;
        try {
            // safe turns null arguments into "", and any Throwable from the builder becomes one
            // generic error with no request sent.
            encrypted = GetAuth.getUserJsonObject(App.getPrefs().getSharedPref(), safe(p1), safe(g1), safe(p2), safe(g2), safe(extra));
        } catch (Throwable t) {
            dispatchError(listener, "Unable to prepare the secure game request.");
            return;
        }
        if (encrypted == null || encrypted.trim().isEmpty()) {
            dispatchError(listener, "Unable to prepare the secure game request.");
            return;
        }
        String basePath = baseUrl.encodedPath();
        // With base /api/ and game quiz-arena, endpoint start resolves to
        // /api/game/quiz-arena/start; with base / it resolves to /api/game/quiz-arena/start too.
        boolean appendsToApi = basePath.equals("/api/") || basePath.endsWith("/api/");
        HttpUrl url = baseUrl.resolve((appendsToApi ? "game/" : "api/game/") + game + "/" + endpoint);
        if (url == null || !url.host().equalsIgnoreCase(baseUrl.host())) {
            dispatchError(listener, "Invalid game endpoint.");
            return;
        }
        RequestBody form = new FormBody.Builder().add("data", encrypted).build();
        Request request = new Request.Builder()
                .url(url)
                .header("Accept", "application/json")
                .header("Cache-Control", "no-store")
                .post(form)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dispatchError(listener, "Network error. Check your connection and retry.");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response resp = response) {
                    // Redirects are reported as errors, since following them is disabled.
                    if (resp.code() >= 300 && resp.code() < 400) {
                        dispatchError(listener, string(R.string.game_api_redirect_error, resp.code()));
                        return;
                    }
                    ResponseBody body = resp.body();
                    if (body == null) {
                        dispatchError(listener, "Empty server response.");
                        return;
                    }
                    byte[] bytes = body.bytes();
                    if (bytes.length == 0 || bytes.length > MAX_RESPONSE_BYTES) {
                        dispatchError(listener, string(R.string.game_api_invalid_response, resp.code()));
                        return;
                    }
                    // A non-JSON body, such as an HTML 404 page, throws here and lands in the
                    // catch below, which still maps 404 and 405 to the missing-route message.
                    JSONObject wrapper = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
                    String payload = wrapper.optString("data", "");
                    // Checks run in order: with no data, a 500 reply that has a message gets the
                    // HTTP error, not the middleware error.
                    if (payload.isEmpty()) {
                        if (resp.code() == 404 || resp.code() == 405) {
                            dispatchError(listener, string(R.string.game_api_route_missing, resp.code()));
                        } else if (!resp.isSuccessful()) {
                            dispatchError(listener, string(R.string.game_api_http_error, resp.code()));
                        } else if (!wrapper.optString("message", "").isEmpty()) {
                            dispatchError(listener, string(R.string.game_api_middleware_error));
                        } else {
                            dispatchError(listener, string(R.string.game_api_encrypted_data_missing));
                        }
                        return;
                    }
                    // Decoding and parsing both sit inside the try, so any failure reports the
                    // decrypt error with the HTTP code.
                    JSONObject decoded = new JSONObject(GamePayload.decode(payload));
                    MAIN.post(() -> listener.onResult(decoded));
                } catch (Throwable t) {
                    if (response.code() == 404 || response.code() == 405) {
                        dispatchError(listener, string(R.string.game_api_route_missing, response.code()));
                    } else {
                        dispatchError(listener, string(R.string.game_api_decrypt_error, response.code()));
                    }
                }
            }
        });
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }

    /**
     * Falls back to a fixed English text when no application context exists; args fill the
     * resource's format, such as the HTTP code.
     */
    private static String string(int id, Object... args) {
        Context context = App.getAppContext();
        return context == null ? "Secure game service error." : context.getString(id, args);
    }

    /**
     * Posts to the main looper so onError runs on the UI thread, even when called from OkHttp's
     * callback thread.
     */
    private static void dispatchError(Listener listener, String message) {
        MAIN.post(() -> listener.onError(message));
    }
}
