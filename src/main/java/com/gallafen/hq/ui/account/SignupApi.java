/*
 * Sends the JSON steps of signup (sending a one-time code, checking it and completing) as HTTPS
 * POST requests to one fixed backend, then hands each result back on the Android main thread. The
 * constructor checks the base address and sets strict client limits. post maps an operation name
 * to a path and sends the call in the background. The callback turns every outcome into one
 * status, parsed body and error code triple. dispatch and close share the closed flag, so once
 * close runs, no further results reach a listener.
 */
package com.gallafen.hq.ui.account;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

final class SignupApi {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Cap on the response body, 131072 bytes; it is checked against the declared length and again
     * while reading.
     */
    private static final int MAX_RESPONSE = 128 * 1024;
    private final OkHttpClient client;
    private final HttpUrl base;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean closed;

    /**
     * On success error is null and body is the parsed object, even for non-2xx statuses; on any
     * error body is null, and status is 0 when no response arrived.
     */
    interface Listener { void result(int status, JSONObject body, String error); }

    SignupApi(String backendAddress) {
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .callTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .followRedirects(false)
                .followSslRedirects(false)
                .build();
        HttpUrl parsed = HttpUrl.parse(backendAddress);
        if (parsed == null || !parsed.isHttps() || !parsed.username().isEmpty()
                || !parsed.password().isEmpty() || parsed.query() != null || parsed.fragment() != null) {
            throw new IllegalArgumentException("Signup requires the configured HTTPS backend address");
        }
        // Normalize to exactly one trailing slash so relative paths resolve beneath it.
        String path = parsed.encodedPath().replaceAll("/+$", "") + "/";
        // Example: a path of "/v1//" becomes "/v1/", so resolving "api/signup" gives
        // "/v1/api/signup"; without the trailing slash, "v1" would be replaced.
        base = parsed.newBuilder().encodedPath(path).build();
    }

    void post(String operation, JSONObject payload, Listener listener) {
        // Once closed, calls are dropped silently, and the listener is never invoked.
        if (closed) return;
        if (!operation.equals("send-otp") && !operation.equals("verify-otp") && !operation.equals("complete")) {
            throw new IllegalArgumentException("Unknown signup operation");
        }
        // "complete" posts to "api/signup" itself, while the other two operations append their own
        // name, e.g. "api/signup/verify-otp".
        String relative = "api/signup" + (operation.equals("complete") ? "" : "/" + operation);
        HttpUrl url = base.resolve(relative);
        if (url == null || !url.host().equals(base.host())) throw new IllegalStateException("Invalid endpoint");
        Request request = new Request.Builder()
                .url(url)
                .header("Accept", "application/json")
                .header("Cache-Control", "no-store")
                .post(RequestBody.create(payload.toString(), JSON))
                .build();
        // Callbacks run on an OkHttp background thread, so every result goes through dispatch
        // rather than calling the listener directly.
        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException error) {
                dispatch(listener, 0, null, "NETWORK_OR_TIMEOUT");
            }
            @Override public void onResponse(Call call, Response response) {
                int status = response.code();
                try (Response value = response) {
                    // Redirects are switched off in the client, so a 3xx arrives here as an
                    // ordinary response and is reported, not followed.
                    if (status >= 300 && status < 400) {
                        dispatch(listener, status, null, "REDIRECT_BLOCKED");
                        return;
                    }
                    ResponseBody body = value.body();
                    // contentLength is -1 when the server does not state a length, which passes
                    // this check; the read loop below then enforces the cap.
                    if (body == null || body.contentLength() > MAX_RESPONSE) {
                        dispatch(listener, status, null, "INVALID_RESPONSE");
                        return;
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (InputStream stream = body.byteStream()) {
                        byte[] buffer = new byte[4096];
                        int read;
                        while ((read = stream.read(buffer)) != -1) {
                            // Checked before each write, so no more than the cap is ever buffered;
                            // the thrown exception is reported through the IOException handler as
                            // NETWORK_OR_TIMEOUT.
                            if (bytes.size() + read > MAX_RESPONSE) throw new IOException("Response too large");
                            bytes.write(buffer, 0, read);
                        }
                    }
                    JSONObject json;
                    try { json = new JSONObject(bytes.toString(StandardCharsets.UTF_8.name())); }
                    catch (Exception e) { dispatch(listener, status, null, "NON_JSON_RESPONSE"); return; }
                    dispatch(listener, status, json, null);
                } catch (IOException error) {
                    dispatch(listener, status, null, "NETWORK_OR_TIMEOUT");
                }
            }
        });
    }

    private void dispatch(Listener listener, int status, JSONObject body, String error) {
        // closed is checked again when the posted task runs, so a result that was queued before
        // close is still dropped.
        main.post(() -> { if (!closed) listener.result(status, body, error); });
    }

    void close() {
        closed = true;
        // Removes any results already posted to the main thread and not yet run.
        main.removeCallbacksAndMessages(null);
    }
}
