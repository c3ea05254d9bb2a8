/*
 * Retrofit endpoints for withdrawals on the same paths that Request uses for options, quote and
 * request. Here quote decodes into DynamicWithdrawalQuoteResponse, and requestLocked adds
 * quote_token plus optional coupon fields. Options supply methods, a quote prices a method and
 * coin amount, and the request submits a method, amount and account.
 */
package com.gallafen.hq.services;

import com.gallafen.hq.model.DynamicWithdrawalQuoteResponse;
import com.gallafen.hq.model.WithdrawalActionResponse;
import com.gallafen.hq.model.WithdrawalOptionsResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DynamicWithdrawalApi {
    @GET("api/withdrawal/options")
    Call<WithdrawalOptionsResponse> options(@Query("to") String token);

    /**
     * coins is passed as a string, so the caller controls its exact text form in the URL.
     */
    @GET("api/withdrawal/quote")
    Call<DynamicWithdrawalQuoteResponse> quote(@Query("to") String token,
                                              @Query("method_id") long methodId,
                                              @Query("coins") String coinsAmount);

    /**
     * Every argument goes in the query string of the POST. Null quoteToken, couponCode,
     * couponIssueId or couponExpectedCoins are dropped, which lets one method serve both requests
     * with and without a coupon. A null couponExpectedCoins is skipped, while a primitive would
     * always have been sent.
     */
    @POST("api/withdrawal/request")
    Call<WithdrawalActionResponse> requestLocked(@Query("to") String token,
                                                 @Query("method_id") long methodId,
                                                 @Query("coins") String coinsAmount,
                                                 @Query("account") String accountNumber,
                                                 @Query("quote_token") String quoteToken,
                                                 @Query("coupon_code") String couponCode,
                                                 @Query("coupon_issue_id") Long couponIssueId,
                                                 @Query("coupon_expected_coins") Integer couponExpectedCoins);
}
