/*
 * Retrofit endpoints for chat reactions: getReactions reads reaction summaries for several
 * messages at once, and react sets the caller's reaction on one message. react decodes into the
 * nested ChatReactResponse, whose data holds the updated state for that message.
 */
package com.gallafen.hq.services;

import com.gallafen.hq.model.ChatReactionSummary;
import com.gallafen.hq.model.ChatReactionsResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChatReactionApi {
    /**
     * message_ids is one string, so the caller builds the whole list of ids into it before the
     * call.
     */
    @GET("api/chat/reactions")
    Call<ChatReactionsResponse> getReactions(@Query("to") String to, @Query("message_ids") String messageIds);

    @POST("api/chat/react")
    Call<ChatReactResponse> react(@Query("to") String to,
                                  @Query("message_id") long messageId,
                                  @Query("reaction") String reaction);

    class ChatReactResponse {
        public String status;
        public String code;
        public String message;
        /**
         * Stays null if the reply carries no data object, so callers check it before reading
         * message_id or reactions.
         */
        public Data data;

        public static class Data {
            public long message_id;
            public String mine;
            /**
             * Starts as an empty list, so an object built through the default constructor has no
             * null list to guard against.
             */
            public List<ChatReactionSummary> reactions = new ArrayList<>();
        }
    }
}
