/*
 * Retrofit declarations for the sponsor hub endpoints. GET calls read hub, catalog, slider,
 * placement and custom-ad data for the user passed as "to". Form-encoded POSTs report reward
 * completion, impressions, clicks, renewals and archiving, and one multipart POST submits an
 * application. Each method only builds a Call; the caller decides when to execute or enqueue it.
 */
package com.gallafen.hq.services;

import com.gallafen.hq.model.SponsorCatalogResponse;
import com.gallafen.hq.model.SponsorCustomAdResponse;
import com.gallafen.hq.model.SponsorHubResponse;
import com.techappinnovation.lib.req.call.DefResponse;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SponsorHubApi {
    @GET("api/sponsor-hub")
    Call<SponsorHubResponse> hub(@Query("to") String uid);

    @GET("api/sponsor-hub/catalog")
    Call<SponsorCatalogResponse> catalog(@Query("to") String uid);

    @GET("api/sponsor-hub/home-slider")
    Call<SponsorHubResponse> homeSlider(@Query("to") String uid);

    /**
     * The key query picks which placement is returned; Retrofit leaves a null query value out of
     * the URL.
     */
    @GET("api/sponsor-hub/placement")
    Call<SponsorHubResponse> placement(@Query("to") String uid, @Query("key") String key);

    @GET("api/sponsor-hub/custom-ad")
    Call<SponsorCustomAdResponse> customAd(@Query("to") String uid, @Query("key") String key, @Query("type") String type);

    @FormUrlEncoded
    @POST("api/sponsor-hub/reward/complete")
    Call<DefResponse> completeSponsorReward(@Field("to") String uid, @Field("reward_token") String rewardToken);

    @FormUrlEncoded
    @POST("api/sponsor-hub/impression")
    Call<DefResponse> trackImpression(@Field("to") String uid, @Field("campaign_id") long campaignId, @Field("placement_key") String placementKey);

    @FormUrlEncoded
    @POST("api/sponsor-hub/click")
    Call<DefResponse> trackClick(@Field("to") String uid, @Field("campaign_id") long campaignId, @Field("placement_key") String placementKey);

    /**
     * fields become named text parts and files are appended as ready-built parts, so each
     * MultipartBody.Part must carry its own form-data name.
     */
    @Multipart
    @POST("api/sponsor-hub/apply")
    Call<DefResponse> apply(@PartMap Map<String, RequestBody> fields, @Part List<MultipartBody.Part> files);

    /**
     * The application id is substituted into the {id} path segment, while uid and the day count
     * travel as form fields.
     */
    @FormUrlEncoded
    @POST("api/sponsor-hub/application/{id}/renew")
    Call<DefResponse> requestRenewal(
            @Path("id") long applicationId,
            @Field("to") String uid,
            @Field("duration_days") int durationDays
    );

    @FormUrlEncoded
    @POST("api/sponsor-hub/application/{id}/archive")
    Call<DefResponse> archiveProject(
            @Path("id") long applicationId,
            @Field("to") String uid,
            @Field("reason") String reason
    );
}
