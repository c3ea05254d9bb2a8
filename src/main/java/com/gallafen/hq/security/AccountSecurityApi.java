/*
 * Declares two Retrofit endpoints for account security. Each posts the session token as a form
 * field and returns the raw response body: one requests the overview, the other posts to the
 * logout-all path.
 */
package com.gallafen.hq.security;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountSecurityApi {
    @FormUrlEncoded
    @POST("api/account-security/overview")
    Call<ResponseBody> overview(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/account-security/logout-all")
    Call<ResponseBody> logoutAll(@Field("token") String token);
}
