/*
 * Posts a JSON body to one of two endpoints, "start" or "complete", under a validated HTTPS base
 * address, and delivers the HTTP status, parsed JSON or an error code on the main thread. The
 * constructor makes the base path end in exactly one slash so that endpoint paths resolve beneath
 * it. Responses are capped at 128 KiB, and redirects are reported rather than followed. After
 * close, pending and later results are dropped.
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

final class GoogleAuthApi {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * 128 * 1024 = 131072 bytes, checked against both the declared length and the bytes actually
     * read.
     */
    private static final int MAX_RESPONSE = 128 * 1024;
    /**
     * With redirects turned off, a 3xx reply reaches onResponse and is reported there; failed
     * connections are not retried.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS).readTimeout(45, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS).callTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(false).followRedirects(false).followSslRedirects(false).build();
    private final HttpUrl base; private final Handler main = new Handler(Looper.getMainLooper()); private boolean closed;
    /**
     * Status 0 means no HTTP response was received, and error is null only when json parsed.
     */
    interface Listener { void result(int status, JSONObject json, String error); }
    GoogleAuthApi(String configured) {
        HttpUrl parsed = HttpUrl.parse(configured);
        if (parsed == null || !parsed.isHttps() || !parsed.username().isEmpty() || !parsed.password().isEmpty()
                || parsed.query()!=null || parsed.fragment()!=null) throw new IllegalArgumentException("Google onboarding requires the configured HTTPS backend address");
        // Trailing slashes collapse to one: "/app//" becomes "/app/", so "api/google/start"
        // resolves to "/app/api/google/start". Without the slash, resolve would replace "app" and
        // give "/api/google/start".
        base = parsed.newBuilder().encodedPath(parsed.encodedPath().replaceAll("/+$","")+"/").build();
    }
    void post(String operation, JSONObject body, Listener listener) {
        if (closed) return;
        if (!"start".equals(operation) && !"complete".equals(operation)) throw new IllegalArgumentException("Unknown Google auth operation");
        HttpUrl endpoint = base.resolve("api/google/"+operation);
        if (endpoint == null || !endpoint.host().equals(base.host())) throw new IllegalStateException("Invalid Google auth endpoint");
        Request request = new Request.Builder().url(endpoint).header("Accept", "application/json")
                .header("Cache-Control", "no-store").post(RequestBody.create(body.toString(), JSON)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e){ dispatch(listener,0,null,"NETWORK_OR_TIMEOUT"); }
            @Override public void onResponse(Call call, Response response) {
                // Read before the try block so that a read failure can still report the status
                // code.
                int code = response.code();
                try (response) {
                    if (code >= 300 && code < 400) { dispatch(listener, code, null, "REDIRECT_BLOCKED"); return; }
                    ResponseBody responseBody = response.body();
                    // An unknown length is reported as -1 and passes this check; the loop below
                    // enforces the limit instead.
                    if (responseBody == null || responseBody.contentLength() > MAX_RESPONSE) { dispatch(listener, code, null, "INVALID_RESPONSE"); return; }
                    // Bodies of unknown length are still capped while reading.
                    ByteArrayOutputStream raw = new ByteArrayOutputStream();
                    // Going over the limit throws an IOException, which the outer catch reports as
                    // NETWORK_OR_TIMEOUT.
                    try (InputStream in = responseBody.byteStream()) { byte[] buffer=new byte[4096]; int read; while((read=in.read(buffer))!=-1){ if(raw.size()+read>MAX_RESPONSE) throw new IOException("Response too large"); raw.write(buffer,0,read);} }
                    JSONObject json; try { json = new JSONObject(raw.toString(StandardCharsets.UTF_8.name())); }
                    catch (Exception jsonError) { dispatch(listener, code, null, "NON_JSON_RESPONSE"); return; }
                    dispatch(listener, code, json, null);
                } catch (IOException error) { dispatch(listener, code, null, "NETWORK_OR_TIMEOUT"); }
            }
        });
    }
    /**
     * closed is checked when the posted task runs, so results queued before close are not
     * delivered.
     */
    private void dispatch(Listener listener,int status,JSONObject json,String error){ main.post(()->{ if(!closed) listener.result(status,json,error); }); }
    /**
     * Clears any queued results; requests still in flight keep running, but dispatch drops their
     * results.
     */
    void close(){ closed=true; main.removeCallbacksAndMessages(null); }
}
