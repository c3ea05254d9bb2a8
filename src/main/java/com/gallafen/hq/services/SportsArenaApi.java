/*
 * Declares one Retrofit GET of home data, filtered by the integer sports query.
 */
package com.gallafen.hq.services;

import com.gallafen.hq.model.SportsArenaEnvelope;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SportsArenaApi {
    @GET("api/home_data")
    Call<SportsArenaEnvelope> home(@Query("sports") int sports);
}
