/*
 * Retrofit endpoints for a broadcast catalog: catalog sends the token as the to query parameter,
 * while unlock posts it as a form field of the same name.
 */
package com.gallafen.hq.services;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface BroadcastCatalogApi {
    @GET("api/broadcast/catalog")
    Call<ResponseBody> catalog(@retrofit2.http.Query("to") String token);

    /**
     * Form-encoded, so the token travels in the request body rather than the URL, and the
     * broadcast id fills the path segment.
     */
    @FormUrlEncoded
    @POST("api/broadcast/{id}/unlock")
    Call<ResponseBody> unlock(@retrofit2.http.Path("id") long id, @retrofit2.http.Field("to") String token);
}
