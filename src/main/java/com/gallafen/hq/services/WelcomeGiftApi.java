/*
 * Retrofit calls for the welcome gift. status reads a gift and claim redeems it, both for a user
 * and a gift token, while resend needs only the user. Every value travels as a URL query
 * parameter, even on the POSTs.
 */
package com.gallafen.hq.services;

import com.gallafen.hq.model.WelcomeGiftClaimResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WelcomeGiftApi {
    @GET("api/welcome-gift/status")
    Call<WelcomeGiftClaimResponse> status(
            @Query("to") String uid,
            @Query("gift_token") String giftToken
    );

    @POST("api/welcome-gift/claim")
    Call<WelcomeGiftClaimResponse> claim(
            @Query("to") String uid,
            @Query("gift_token") String giftToken
    );

    @POST("api/welcome-gift/resend")
    Call<WelcomeGiftClaimResponse> resend(
            @Query("to") String uid
    );
}
