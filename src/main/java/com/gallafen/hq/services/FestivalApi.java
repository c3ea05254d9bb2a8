/*
 * Retrofit endpoints for a festival: current reads the running festival experience for a token,
 * and claim collects a gift from one campaign. The two calls decode into different response types.
 */
package com.gallafen.hq.services;

import com.gallafen.hq.model.FestivalExperienceResponse;
import com.gallafen.hq.model.FestivalGiftResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FestivalApi {
    @GET("api/festival/current")
    Call<FestivalExperienceResponse> current(@Query("to") String token);

    /**
     * campaign_id is a primitive long and is sent on every claim.
     */
    @POST("api/festival/claim")
    Call<FestivalGiftResponse> claim(@Query("to") String token, @Query("campaign_id") long campaignId);
}
