/*
 * Retrofit calls for support tickets. Listing tickets and reading one authenticate with the
 * X-Support-Token header, while creating a ticket and posting a message send the user id as a
 * multipart part.
 */
package com.gallafen.hq.services;

import com.gallafen.hq.ui.support.SupportSendMessageResponse;
import com.gallafen.hq.ui.support.SupportTicketDetailResponse;
import com.gallafen.hq.ui.support.SupportTicketListResponse;
import com.gallafen.hq.ui.support.SupportTicketResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SupportTicketApi {

    @GET("api/tickets")
    Call<SupportTicketListResponse> listTickets(@Header("X-Support-Token") String supportToken);

    /**
     * ticketId fills the path segment and limit is sent as a query parameter alongside the token
     * header.
     */
    @GET("api/tickets/{ticketId}")
    Call<SupportTicketDetailResponse> getTicket(
            @Path("ticketId") long ticketId,
            @Header("X-Support-Token") String supportToken,
            @Query("limit") int limit
    );

    @Multipart
    @POST("api/tickets")
    Call<SupportTicketResponse> createTicket(
            @Part("to") RequestBody uid,
            @Part("subject") RequestBody subject,
            @Part("message") RequestBody message,
            @Part("image_url") RequestBody imageUrl
    );

    /**
     * image is an attachment part; Retrofit skips a null part, so a text-only message can pass
     * null here.
     */
    @Multipart
    @POST("api/tickets/{ticketId}/messages")
    Call<SupportSendMessageResponse> sendMessage(
            @Path("ticketId") long ticketId,
            @Part("to") RequestBody uid,
            @Part("message") RequestBody message,
            @Part MultipartBody.Part image
    );
}
