/*
 * Retrofit endpoints for the diamond generator, built the same way as CoinGeneratorApi: read
 * status, claim, or upgrade with an expected level. They use the same token parameter but
 * different paths, and decode into DiamondGeneratorResponse.
 */
package com.gallafen.hq.services;

import com.gallafen.hq.model.DiamondGeneratorResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DiamondGeneratorApi {
    @GET("api/diamond-generator/status")
    Call<DiamondGeneratorResponse> status(@Query("to") String token);

    @POST("api/diamond-generator/claim")
    Call<DiamondGeneratorResponse> claim(@Query("to") String token);

    /**
     * expected_level is a primitive int and is included on every upgrade request.
     */
    @POST("api/diamond-generator/upgrade")
    Call<DiamondGeneratorResponse> upgrade(@Query("to") String token, @Query("expected_level") int expectedLevel);
}
