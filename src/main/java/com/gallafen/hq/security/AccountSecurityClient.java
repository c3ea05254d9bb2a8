/*
 * Calls the account security endpoints and reports results through callbacks. The overview passes
 * back the parsed JSON, while logoutAll passes back only a message. Both methods first skip the
 * request when the stored token is missing or blank. They then enqueue the call and count a JSON
 * status of 201 as success. The server's message is preferred over local string resources, and any
 * transport failure maps to one network error string.
 */
package com.gallafen.hq.security;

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

public final class AccountSecurityClient {

    public interface JsonCallback {
        void onSuccess(JSONObject json);

        void onError(String msg);
    }

    /**
     * Used by logoutAll, which reduces the reply to a single message instead of the full JSON.
     */
    public interface ActionCallback {
        void onSuccess(String message);

        void onError(String msg);
    }

    private AccountSecurityClient() {
    }

    public static void overview(Activity activity, JsonCallback cb) {
        String token = User.tok(activity);
        if (token == null || token.trim().isEmpty()) {
            cb.onError(activity.getString(R.string.security_session_expired));
            return;
        }

        api().overview(token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject json = parse(response);
                if (json.optInt("status", 0) == 201) {
                    cb.onSuccess(json);
                } else {
                    cb.onError(json.optString("message", activity.getString(R.string.security_load_failed)));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cb.onError(activity.getString(R.string.security_network_error));
            }
        });
    }

    public static void logoutAll(Activity activity, ActionCallback cb) {
        String token = User.tok(activity);
        if (token == null || token.trim().isEmpty()) {
            cb.onError(activity.getString(R.string.security_session_expired));
            return;
        }

        api().logoutAll(token).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject json = parse(response);
                // The server's message is preferred on success too. A body of just {"status":201}
                // falls back to the local success text.
                if (json.optInt("status", 0) == 201) {
                    cb.onSuccess(json.optString("message", activity.getString(R.string.security_logout_all_success)));
                } else {
                    cb.onError(json.optString("message", activity.getString(R.string.security_logout_all_failed)));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                cb.onError(activity.getString(R.string.security_network_error));
            }
        });
    }

    private static AccountSecurityApi api() {
        return Api.bridge().create(AccountSecurityApi.class);
    }

    /**
     * Reads the error body for non-2xx responses, so a JSON message there still reaches the
     * callback. Any read or parse failure gives an empty object.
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
