/*
 * Retrofit endpoints for home-screen live data that send no token. getHomeActivity and
 * getHomeFallback both decode into HomeLiveResponse. trackBroadcastEvent posts a free-form map and
 * returns the raw body.
 */
package com.gallafen.hq.services;

import com.gallafen.hq.model.HomeLiveResponse;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface HomeLiveApi {
    @GET("api/home/activity")
    Call<HomeLiveResponse> getHomeActivity();

    /**
     * Hits api/home_data, the same path as Request.getHomeContent, but without the level and cc
     * parameters and decoded as HomeLiveResponse.
     */
    @GET("api/home_data")
    Call<HomeLiveResponse> getHomeFallback();

    /**
     * The map is serialized as the JSON body by the Retrofit converter, so its values must be
     * types that converter can write.
     */
    @POST("api/home/broadcast/event")
    Call<ResponseBody> trackBroadcastEvent(@Body Map<String, Object> payload);
}
