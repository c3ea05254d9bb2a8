/*
 * Retrofit endpoints for chat moderation: reporting one message with a reason, or blocking a user.
 * Both POSTs put every argument, including the token, in the query string and decode the reply
 * into the nested ModerationResponse.
 */
package com.gallafen.hq.services;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ChatModerationApi {
    @POST("api/chat/report")
    Call<ModerationResponse> report(@Query("to") String to,
                                    @Query("message_id") long messageId,
                                    @Query("reason") String reason);

    @POST("api/chat/block")
    Call<ModerationResponse> block(@Query("to") String to,
                                   @Query("user_id") String userId);

    /**
     * Reply holder filled by the converter, with status, code and message left null when the
     * server omits them.
     */
    class ModerationResponse {
        public String status;
        public String code;
        public String message;
    }
}
