/*
 * Three Retrofit ways to send a chat image, all to different paths and all keyed by the token in
 * the to query parameter. sendImageForm posts base64 image text as form fields, sendBase64 posts a
 * caller-built JSON body, and send uploads the file as a multipart part beside a message part.
 * Each returns the raw ResponseBody for the caller to parse and close.
 */
package com.gallafen.hq.services;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ChatSendApi {
    @FormUrlEncoded
    @POST("api/chat/send-image")
    Call<ResponseBody> sendImageForm(@Query("to") String token,
                                     @Field("message") String message,
                                     @Field("filename") String filename,
                                     @Field("image_base64") String imageBase64);

    /**
     * The fixed Content-Type header declares the body as JSON, so the RequestBody passed in must
     * already hold JSON text.
     */
    @POST("api/chat/send-base64")
    @Headers("Content-Type: application/json")
    Call<ResponseBody> sendBase64(@Query("to") String token, @Body RequestBody body);

    @Multipart
    @POST("api/chat/send")
    Call<ResponseBody> send(@Query("to") String token,
                            @Part("message") RequestBody message,
                            @Part MultipartBody.Part file);
}
