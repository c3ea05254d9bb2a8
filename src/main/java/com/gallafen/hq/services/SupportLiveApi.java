/*
 * Retrofit calls for live support sessions: start opens a session from the user id, subject and
 * message, and status and cancel act on an existing session id. These three send their values as
 * multipart text parts. listMine instead identifies the caller only through the X-Support-Token
 * header.
 */
package com.gallafen.hq.services;

import com.gallafen.hq.ui.support.SupportLiveListResponse;
import com.gallafen.hq.ui.support.SupportLiveResponse;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface SupportLiveApi {
    @Multipart
    @POST("api/support/live/start")
    Call<SupportLiveResponse> start(
            @Part("to") RequestBody uid,
            @Part("subject") RequestBody subject,
            @Part("message") RequestBody message
    );

    @Multipart
    @POST("api/support/live/status")
    Call<SupportLiveResponse> status(
            @Part("to") RequestBody uid,
            @Part("session_id") RequestBody sessionId
    );

    @Multipart
    @POST("api/support/live/cancel")
    Call<SupportLiveResponse> cancel(
            @Part("to") RequestBody uid,
            @Part("session_id") RequestBody sessionId
    );

    @GET("api/support/live/sessions")
    Call<SupportLiveListResponse> listMine(@Header("X-Support-Token") String supportToken);
}
