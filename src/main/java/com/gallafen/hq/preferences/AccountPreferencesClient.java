/*
 * Wraps the preference endpoints in callback-style calls that hand back parsed JSON or a readable
 * error. Each public method builds a Retrofit call with the stored session token and passes it to
 * one shared helper. That helper enqueues the request and treats only a JSON status field of 201
 * as success. Bodies from both successful and failed HTTP responses are parsed, so a message sent
 * by the server can reach onError.
 */
package com.gallafen.hq.preferences;

import android.app.Activity;

import com.gallafen.hq.R;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AccountPreferencesClient {

    public interface JsonCallback {
        void onSuccess(JSONObject json);

        void onError(String msg);
    }

    private AccountPreferencesClient() {
    }

    public static void overview(Activity activity, JsonCallback cb) {
        call(activity, api().overview(User.tok(activity)), cb);
    }

    public static void phone(Activity activity, String phone, JsonCallback cb) {
        call(activity, api().updatePhone(User.tok(activity), phone), cb);
    }

    public static void language(Activity activity, String languageCode, JsonCallback cb) {
        call(activity, api().updateLanguage(User.tok(activity), languageCode), cb);
    }

    /**
     * Reads the token again instead of taking it from the built call. A null or blank token
     * reports session expiry, and the call is then never enqueued.
     */
    private static void call(Activity activity, Call<ResponseBody> call, JsonCallback cb) {
        String token = User.tok(activity);
        if (token == null || token.trim().isEmpty()) {
            cb.onError(activity.getString(R.string.account_pref_session_expired));
            return;
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject json = parse(response);
                // Success depends on the body's status field, not the HTTP code. A missing field
                // defaults to 0 and counts as failure, so an empty body from a 200 response ends
                // in onError with the local fallback text.
                if (json.optInt("status", 0) == 201) {
                    cb.onSuccess(json);
                } else {
                    cb.onError(json.optString("message", activity.getString(R.string.account_pref_update_failed)));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cb.onError(activity.getString(R.string.account_pref_network_error));
            }
        });
    }

    private static AccountPreferencesApi api() {
        return Api.bridge().create(AccountPreferencesApi.class);
    }

    /**
     * Never throws. A blank, unreadable or non-JSON body yields an empty object, which the caller
     * then treats as a failure.
     */
    private static JSONObject parse(Response<ResponseBody> response) {
        try {
            ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
            String raw = body == null ? "" : body.string();
            return raw.trim().isEmpty() ? new JSONObject() : new JSONObject(raw);
        } catch (IOException ignored) {
            return new JSONObject();
        } catch (Exception ignored) {
            return new JSONObject();
        }
    }
}
