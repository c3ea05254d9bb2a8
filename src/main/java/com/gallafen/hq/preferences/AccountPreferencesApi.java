/*
 * Declares the Retrofit endpoints for account preferences. Each method posts a form-encoded body
 * that carries the session token, plus a phone or language value for the updates, and returns the
 * raw response body for the caller to parse.
 */
package com.gallafen.hq.preferences;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface AccountPreferencesApi {
    @FormUrlEncoded
    @POST("api/account-preferences/overview")
    Call<ResponseBody> overview(@Field("token") String token);

    @FormUrlEncoded
    @POST("api/account-preferences/phone")
    Call<ResponseBody> updatePhone(@Field("token") String token,
                                   @Field("phone") String phone);

    @FormUrlEncoded
    @POST("api/account-preferences/language")
    Call<ResponseBody> updateLanguage(@Field("token") String token,
                                      @Field("language") String language);
}
