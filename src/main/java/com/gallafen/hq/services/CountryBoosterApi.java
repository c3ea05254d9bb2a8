/*
 * Retrofit endpoint that reads the country booster status for the token given as the to query
 * parameter.
 */
package com.gallafen.hq.services;

import com.gallafen.hq.model.CountryBoosterResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CountryBoosterApi {
    @GET("api/country-booster/status")
    Call<CountryBoosterResponse> status(@Query("to") String token);
}
