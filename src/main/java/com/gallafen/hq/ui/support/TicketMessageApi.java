/*
 * Retrofit declaration of a multipart POST to a ticket's messages path that returns the raw body;
 * the token argument travels in the part named "to".
 */
package com.gallafen.hq.ui.support;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface TicketMessageApi {

    @Multipart
    @POST("api/tickets/{ticketId}/messages")
    Call<ResponseBody> sendMessage(
            @Path("ticketId") long ticketId,
            @Part("to") RequestBody token,
            @Part("message") RequestBody message,
            @Part okhttp3.MultipartBody.Part file
    );
}
