/*
 * Retrofit endpoints for a magic cube. status reads its state, spawn creates a cube for a given
 * context, and claim redeems one cube by its cube_token. All three take the player token as the to
 * query parameter and decode into MagicCubeResponse.
 */
package com.gallafen.hq.services;

import com.gallafen.hq.model.MagicCubeResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MagicCubeApi {
    @GET("api/magic-cube/status")
    Call<MagicCubeResponse> status(@Query("to") String token);

    @POST("api/magic-cube/spawn")
    Call<MagicCubeResponse> spawn(@Query("to") String token, @Query("context") String context);

    /**
     * cube_token is separate from the player token and names the cube being claimed.
     */
    @POST("api/magic-cube/claim")
    Call<MagicCubeResponse> claim(@Query("to") String token, @Query("cube_token") String cubeToken);
}
