package com.techappinnovation.lib.chat;

import com.techappinnovation.lib.chat.modal.HistoryResponse;
import com.techappinnovation.lib.chat.modal.SettingsResponse;
import com.techappinnovation.lib.req.ApiPaths;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ChatApi {
    @GET(ApiPaths.CHAT_SETTINGS)
    Call<SettingsResponse> settingstoken(@Query("to") String token);

    @GET(ApiPaths.CHAT_HISTORY)
    Call<HistoryResponse> history(@Query("to") String token, @Query("limit") int limit);

    @GET(ApiPaths.CHAT_POLL)
    Call<HistoryResponse> poll(@Query("to") String token, @Query("after_id") long afterId);
}
