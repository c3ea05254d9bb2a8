/*
 * Static entry points that each build a Retrofit Request from Api.bridge and enqueue one call.
 * config uses its own callback: it handles a body-less reply through errorBody and refreshes or
 * ends the stored session. Every other call goes through Reply, which turns any reply, successful
 * or not, into a status, a message and a parsed data object, runs a hook, then notifies the
 * listener. saveUser alone writes the user snapshot into prefs, and after a login also the cnst
 * fields.
 */
package com.techappinnovation.lib.auth;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.techappinnovation.lib.cnst.cnst;
import com.techappinnovation.lib.listener.onConfigResponse;
import com.techappinnovation.lib.listener.onServerResponse;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.Request;
import com.techappinnovation.lib.req.call.DefResponse;
import com.techappinnovation.lib.req.call.configResponse;
import com.techappinnovation.lib.sec.NativeBridge;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
 * Server operations of the library (routes in ApiPaths). Results arrive on the main thread.
 * onServerResponse.onSuccess gets the reply's status ("201" = success), message and its "data" object.
 *
 * Game payload (getUserJsonObject -> form field "data"; reply "data" -> c.GamePayload.decode):
 * standard Base64 (no line wrap) of the UTF-8 text of the JSON
 * {"user_id","tok","p1","g1","p2","g2","extra","ts": epoch millis}; the reply is Base64 of UTF-8 JSON too.
 */
public class GetAuth {
    // Keys of the user snapshot (login data / config userinfo) kept in prefs as strings.
    private static final String[] USER_KEYS = {"user_id", "tok", "tok_", "name", "email", "profile", "ref_id", "cc",
            "balance", "diamond", "app_currency", "store_currency", "share_msg", "ref_join_bonus", "ref_bonus",
            "refer_tasks_required", "refer_active_days_required", "refer_account_age_hours", "refer_withdraw_bonus_percent"};

    private static Request api() {
        // Creates a Request proxy from Api.bridge on every call.
        return Api.bridge().create(Request.class);
    }

    private static String tok(SharedPreferences pref) {
        // The token is sent only while the login flag is set, so a leftover tok is not used; null
        // means an anonymous call.
        return pref.getBoolean("login", false) ? pref.getString("tok", null) : null;
    }

    public static void config(Context context, Object unused, SharedPreferences pref, onConfigResponse listener) {
        // Captured before the call, so the reply can tell whether a session was sent even if prefs
        // change in the meantime.
        final String token = tok(pref);
        api().config(token).enqueue(new Callback<configResponse>() {
            @Override
            public void onResponse(Call<configResponse> call, Response<configResponse> response) {
                configResponse body = response.body();
                if (body == null) {
                    // With no parsed body the listener still gets onSuccess, with the error body's
                    // status and message or else the HTTP code and message, and all payloads null.
                    DefResponse err = errorBody(response);
                    listener.onSuccess(err.getStatus() != null ? err.getStatus() : String.valueOf(response.code()),
                            err.getMessage() != null ? err.getMessage() : response.message(), null, null, null);
                    return;
                }
                JSONObject data = toJson(body.getData());
                JSONObject userinfo = toJson(body.getUserinfo());
                // Only a "201" reply touches the session. userinfo refreshes the snapshot without
                // setting the login flag. A missing userinfo after a token was sent ends the
                // session.
                if ("201".equals(body.getStatus())) {
                    if (userinfo != null) saveUser(pref, userinfo, false);
                    else if (token != null) User.logout(pref); // the server no longer knows this session
                }
                // The listener is called for every parsed body, whatever its status.
                listener.onSuccess(body.getStatus(), body.getMessage(), data, body.getAds(), userinfo);
            }

            @Override
            public void onFailure(Call<configResponse> call, Throwable t) {
                // Network or conversion failures go to onFailure with the throwable's message,
                // which may be null.
                listener.onFailure(call, t, t.getMessage());
            }
        });
    }

    // type "E": id = email, password; type "G": id = Google ID token. On "201" the session is stored before the callback.
    public static void login(Context context, String type, String id, String password, String pushId,
                             SharedPreferences pref, onServerResponse listener) {
        // A null password is sent as empty text; deviceId may store an id as a side effect.
        api().login(type, id, password == null ? "" : password, pushId, deviceId(pref))
                .enqueue(new Reply(listener) {
                    @Override
                    void before(String status, JSONObject data) {
                        // The session is saved only for "201" with a non-empty user_id, and before
                        // the listener runs, so the callback can read it from prefs.
                        if ("201".equals(status) && data != null && !data.optString("user_id").isEmpty()) {
                            saveUser(pref, data, true);
                        }
                    }
                });
    }

    // The stored device id ("sdv"); where none is stored, the device's own (as sign-up takes it), kept.
    private static String deviceId(SharedPreferences pref) {
        // A stored non-blank id wins; otherwise the media DRM id is tried, then the Android id.
        String id = pref.getString("sdv", null);
        if (id != null && !id.trim().isEmpty()) return id;
        id = NativeBridge.nativeGetMediaDrmId();
        if (id == null || id.trim().isEmpty()) id = NativeBridge.nativeGetAndroidId();
        // An id that is missing or longer than 150 characters yields null and nothing is stored,
        // so the next call tries again.
        if (id == null || id.trim().isEmpty() || id.length() > 150) return null;
        // Stored so that later logins send the same id.
        pref.edit().putString("sdv", id).apply();
        return id;
    }

    public static void userApi(Context context, String action, String a1, String a2, String a3,
                               SharedPreferences pref, onServerResponse listener) {
        // userApi, creditApi and passwordResetApi pass their arguments straight to the matching
        // route and share Reply's handling.
        api().user(action, tok(pref), a1, a2, a3).enqueue(new Reply(listener));
    }

    public static void creditApi(Context context, String action, String a1, String a2, String a3,
                                 SharedPreferences pref, onServerResponse listener) {
        api().credit(action, tok(pref), a1, a2, a3).enqueue(new Reply(listener));
    }

    public static void passwordResetApi(Context context, String op, String email, String token, String password,
                                        SharedPreferences pref, onServerResponse listener) {
        api().password(op, email, token, password).enqueue(new Reply(listener));
    }

    public static String getUserJsonObject(SharedPreferences pref, String p1, String g1, String p2, String g2, String extra) {
        try {
            JSONObject o = new JSONObject();
            // Missing user_id or tok become empty strings rather than absent keys.
            o.put("user_id", pref.getString("user_id", ""));
            o.put("tok", pref.getString("tok", ""));
            o.put("p1", p1);
            o.put("g1", g1);
            o.put("p2", p2);
            o.put("g2", g2);
            o.put("extra", extra);
            o.put("ts", System.currentTimeMillis());
            // Uses the basic Base64 encoder, which inserts no line breaks.
            return Base64.getEncoder().encodeToString(o.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            // Any failure while building gives null instead of a payload.
            return null;
        }
    }

    private static void saveUser(SharedPreferences pref, JSONObject data, boolean login) {
        SharedPreferences.Editor e = pref.edit();
        for (String k : USER_KEYS) {
            // Only present, non-null keys are written, each in its string form, so a partial reply
            // keeps the other stored values; a numeric balance 12.5 is stored as "12.5".
            if (data.has(k) && !data.isNull(k)) e.putString(k, data.optString(k));
        }
        // "em": the server's emulator verdict for this device, read by sign-up.
        if (data.has("em") && !data.isNull("em")) e.putInt("em", data.optInt("em"));
        // The login flag is set only on sign-in; a config refresh never sets it.
        if (login) e.putBoolean("login", true);
        // commit writes synchronously on the calling thread, so the values are persisted before
        // the cnst fields are read and the listener runs.
        e.commit();
        if (login) {
            // The cnst copies are read back from prefs after the write. They therefore match what
            // is stored, including older values that the reply left out.
            cnst.uid = pref.getString("user_id", null);
            cnst.tok = pref.getString("tok", null);
            cnst.tok_ = pref.getString("tok_", null);
        }
    }

    private static JSONObject toJson(JsonObject o) {
        if (o == null) return null;
        try {
            // Converts Gson's tree to org.json by re-parsing its text; a parse failure gives null,
            // the same as a missing object.
            return new JSONObject(o.toString());
        } catch (Exception e) {
            return null;
        }
    }

    // A non-2xx reply still carries {"status","message","data"}; fall back to the HTTP code.
    private static DefResponse errorBody(Response<?> response) {
        try {
            if (response.errorBody() != null) {
                // The error body is read once. Empty or non-JSON text yields null or throws, and
                // both lead to the empty DefResponse below.
                DefResponse d = new Gson().fromJson(response.errorBody().string(), DefResponse.class);
                if (d != null) return d;
            }
        } catch (Exception ignored) {
        }
        // An empty DefResponse has null status and message, which callers replace with the HTTP
        // code and message.
        return new DefResponse();
    }

    private static class Reply implements Callback<DefResponse> {
        private final onServerResponse listener;

        Reply(onServerResponse listener) {
            this.listener = listener;
        }

        /**
         * Hook that runs after parsing and before the listener; login overrides it to save the
         * session.
         */
        void before(String status, JSONObject data) {
        }

        @Override
        public void onResponse(Call<DefResponse> call, Response<DefResponse> response) {
            // A 2xx reply with a null body is treated like an error reply.
            DefResponse body = response.isSuccessful() && response.body() != null ? response.body() : errorBody(response);
            String status = body.getStatus() != null ? body.getStatus() : String.valueOf(response.code());
            String message = body.getMessage() != null ? body.getMessage() : response.message();
            JSONObject data = null;
            String raw = body.getData();
            // data is parsed only when it looks like a JSON object. Status "201" with data "ok"
            // reaches the listener with null data, as does an array or malformed text.
            if (raw != null && raw.trim().startsWith("{")) {
                try {
                    data = new JSONObject(raw);
                } catch (Exception ignored) {
                }
            }
            before(status, data);
            listener.onSuccess(status, message, data);
        }

        @Override
        public void onFailure(Call<DefResponse> call, Throwable t) {
            // Transport failures skip before, so nothing is saved.
            listener.onFailure(call, t, t.getMessage());
        }
    }
}
