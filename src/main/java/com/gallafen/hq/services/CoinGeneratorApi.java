/*
 * Retrofit endpoints for the coin generator: status reads its state, claim collects from it, and
 * upgrade raises its level. All three take the token as the to query parameter and decode into
 * CoinGeneratorResponse.
 */
package com.gallafen.hq.services;

import com.gallafen.hq.model.CoinGeneratorResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CoinGeneratorApi {
    @GET("api/coin-generator/status")
    Call<CoinGeneratorResponse> status(@Query("to") String token);

    @POST("api/coin-generator/claim")
    Call<CoinGeneratorResponse> claim(@Query("to") String token);

    /**
     * expected_level is a primitive int, so it is sent on every upgrade call.
     */
    @POST("api/coin-generator/upgrade")
    Call<CoinGeneratorResponse> upgrade(@Query("to") String token, @Query("expected_level") int expectedLevel);
}
