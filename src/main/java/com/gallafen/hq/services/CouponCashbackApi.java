/*
 * Retrofit endpoints for coupon cashback on withdrawals: status reads the coupon state, and
 * preview prices a coupon against a coin amount. Both decode into CouponCashbackResponse.
 */
package com.gallafen.hq.services;

import com.gallafen.hq.model.CouponCashbackResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CouponCashbackApi {
    @GET("api/withdrawal/coupon")
    Call<CouponCashbackResponse> status(@Query("to") String token);

    /**
     * couponIssueId is a boxed Long, so passing null drops coupon_issue_id from the URL, while the
     * int coins is sent every time.
     */
    @GET("api/withdrawal/coupon/preview")
    Call<CouponCashbackResponse> preview(@Query("to") String token, @Query("coupon_code") String couponCode, @Query("coupon_issue_id") Long couponIssueId, @Query("coins") int coins);
}
