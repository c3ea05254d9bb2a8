package com.techappinnovation.lib.listener;

import com.techappinnovation.lib.req.call.configResponse;

import org.json.JSONObject;

import java.util.List;

import retrofit2.Call;

// GetAuth.config result; userinfo is non-null only for a signed-in user.
public interface onConfigResponse {
    void onSuccess(String state, String message, JSONObject data, List<configResponse.Ad> ads, JSONObject userinfo);

    void onFailure(Call<configResponse> call, Throwable t, String message);
}
