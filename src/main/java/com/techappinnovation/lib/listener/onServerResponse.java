package com.techappinnovation.lib.listener;

import com.techappinnovation.lib.req.call.DefResponse;

import org.json.JSONObject;

import retrofit2.Call;

// GetAuth result: status "201" = success; body is the reply's "data" object (may be null).
public interface onServerResponse {
    void onSuccess(String status, String message, JSONObject body);

    void onFailure(Call<DefResponse> call, Throwable t, String message);
}
