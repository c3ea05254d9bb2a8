/*
 * Retrofit endpoints for a creator program. A creator applies with a channel, submits content
 * links, lists submissions, claims a weekly reward, and files growth checks or reverification
 * against a submission id. A separate call sends a broadcast proposal. All calls return raw
 * bodies, so each caller parses the JSON itself.
 */
package com.gallafen.hq.services;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every call sends the token in the X-GALLAFEN-Token header rather than a "to" query parameter, and
 * Retrofit drops the header when the token is null. Each raw ResponseBody result must be closed by
 * the caller after reading.
 */
public interface CreatorHubApi {
    @GET("api/creator-hub/status")
    Call<ResponseBody> status(@Header("X-GALLAFEN-Token") String token);

    @GET("api/creator-hub/kit")
    Call<ResponseBody> kit(@Header("X-GALLAFEN-Token") String token);

    /**
     * All four channel fields go in the query string of a POST; any passed as null is left out of
     * the URL.
     */
    @POST("api/creator-hub/apply")
    Call<ResponseBody> apply(@Header("X-GALLAFEN-Token") String token,
                             @Query("platform") String platform,
                             @Query("channel_url") String channelUrl,
                             @Query("channel_name") String channelName,
                             @Query("niche") String niche);

    /**
     * Sends one content link for a platform; the resulting submission ids are what growthCheck,
     * growthHistory and reverify take in their path.
     */
    @POST("api/creator-hub/submit")
    Call<ResponseBody> submit(@Header("X-GALLAFEN-Token") String token,
                              @Query("platform") String platform,
                              @Query("content_url") String contentUrl);

    @GET("api/creator-hub/submissions")
    Call<ResponseBody> submissions(@Header("X-GALLAFEN-Token") String token);

    @POST("api/creator-hub/claim-weekly")
    Call<ResponseBody> claimWeekly(@Header("X-GALLAFEN-Token") String token);

    /**
     * The submission id fills the path; reported_views is a primitive long and is sent every time,
     * while a null note is left out.
     */
    @POST("api/creator-hub/submissions/{id}/growth-check")
    Call<ResponseBody> submitGrowthCheck(@retrofit2.http.Path("id") long id,
                                         @Header("X-GALLAFEN-Token") String token,
                                         @Query("reported_views") long reportedViews,
                                         @Query("note") String note);

    /**
     * Reads the stored growth checks for one submission id; this is a GET, unlike the POST that
     * adds a check.
     */
    @GET("api/creator-hub/submissions/{id}/growth-history")
    Call<ResponseBody> growthHistory(@retrofit2.http.Path("id") long id,
                                      @Header("X-GALLAFEN-Token") String token);

    /**
     * Takes no body or query data besides the submission id in the path and the token header.
     */
    @POST("api/creator-hub/submissions/{id}/reverify")
    Call<ResponseBody> reverify(@retrofit2.http.Path("id") long id,
                                @Header("X-GALLAFEN-Token") String token);

    /**
     * Every proposal field is a query parameter of the POST; requested_coin_price is a primitive
     * int, so it is sent even when the caller means no price, and null strings are dropped.
     */
    @POST("api/creator-hub/broadcast-proposal")
    Call<ResponseBody> submitBroadcastProposal(@Header("X-GALLAFEN-Token") String token,
                                               @Query("title") String title,
                                               @Query("subtitle") String subtitle,
                                               @Query("broadcast_type") String broadcastType,
                                               @Query("source_url") String sourceUrl,
                                               @Query("monetization") String monetization,
                                               @Query("requested_coin_price") int requestedCoinPrice);
}
