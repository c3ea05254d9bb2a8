/*
 * Exposes the support chat's state through LiveData fields that only this class writes, via set(),
 * which posts values so network callbacks can update them. load fetches a ticket with the token in
 * the X-Support-Token header; send posts a multipart reply and, once accepted, runs the caller's
 * callback and calls load again to refresh the list. Replies go through parse(), which never
 * throws, and failures end up in error.
 */
package com.techappinnovation.lib.support_chat;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.ApiPaths;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

// State of the support chat screen for one session token: loads one ticket's messages and sends
// replies (text and an optional image, with upload progress).
public class SupportViewModel extends ViewModel {
    private final String token;

    public final LiveData<Boolean> uploading = new MutableLiveData<>(false);
    /**
     * Percent of the image written so far, reset to 0 at each send; because values are posted,
     * quick updates may reach observers only as the latest one.
     */
    public final LiveData<Integer> uploadProgress = new MutableLiveData<>(0);
    // Messages the user may still send; <= 0 disables sending. null until known.
    public final LiveData<Integer> quotaRemaining = new MutableLiveData<>();
    public final LiveData<String> error = new MutableLiveData<>();
    // The ticket's messages, oldest first.
    public final LiveData<List<MessageItem>> messages = new MutableLiveData<>();

    interface TicketApi {
        @GET(ApiPaths.SUPPORT_TICKET)
        Call<ResponseBody> ticket(@Path("ticketId") long ticketId, @Header("X-Support-Token") String token, @Query("limit") int limit);

        @Multipart
        @POST(ApiPaths.SUPPORT_TICKET_MESSAGES)
        Call<ResponseBody> send(@Path("ticketId") long ticketId, @Part("to") RequestBody token,
                                @Part("message") RequestBody message, @Part MultipartBody.Part image);
    }

    public SupportViewModel(String token) {
        this.token = token == null ? "" : token;
    }

    public void load(long ticketId) {
        api().ticket(ticketId, token, 100).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // The body is parsed before the success check, so a failed reply can still supply
                // its "message" text.
                JSONObject json = parse(response);
                JSONObject ticket = json.optJSONObject("ticket");
                // Success needs both a 2xx status and a "ticket" object; otherwise the server's
                // message is shown, or the fallback text when it has none, and messages keeps its
                // previous value.
                if (!response.isSuccessful() || ticket == null) {
                    set(error, json.optString("message", "Unable to load this conversation."));
                    return;
                }
                set(quotaRemaining, ticket.optInt("user_message_quota", 0));
                JSONArray list = json.optJSONArray("messages");
                List<MessageItem> out = new ArrayList<>();
                // The server lists newest first; the screen shows oldest first.
                for (int i = list == null ? -1 : list.length() - 1; i >= 0; i--) {
                    JSONObject m = list.optJSONObject(i);
                    if (m == null) continue;
                    MessageItem item = new MessageItem();
                    item.id = m.optLong("id");
                    item.ticketId = m.optLong("ticket_id");
                    item.senderType = m.optString("sender_type", null);
                    item.body = m.optString("body", "");
                    // isNull is true for both a JSON null and an absent key, so either way the
                    // field ends up as Java null.
                    item.media = m.isNull("media") ? null : m.optString("media");
                    item.mediaUrl = m.isNull("media_url") ? null : m.optString("media_url");
                    item.createdAt = m.optString("created_at", "");
                    out.add(item);
                }
                set(messages, out);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                set(error, "Unable to load this conversation. Check your connection and retry.");
            }
        });
    }

    // Sends one reply; onSent runs after the server accepts it, then the ticket is loaded again.
    public void send(long ticketId, String message, File image, Runnable onSent) {
        set(uploading, true);
        set(uploadProgress, 0);
        MediaType text = MediaType.parse("text/plain; charset=utf-8");
        MultipartBody.Part part = image == null ? null
                : MultipartBody.Part.createFormData("image", image.getName(), new ProgressBody(image));
        // The token travels here as the "to" form part, not as the header load uses; a null
        // message is sent as an empty string.
        api().send(ticketId, RequestBody.create(token, text), RequestBody.create(message == null ? "" : message, text), part)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        set(uploading, false);
                        JSONObject json = parse(response);
                        // Acceptance needs a 2xx status and a "status" of "ok" in any letter case;
                        // a 2xx reply with any other status is reported as an error.
                        if (response.isSuccessful() && "ok".equalsIgnoreCase(json.optString("status"))) {
                            set(quotaRemaining, json.optInt("quota_remaining", 0));
                            // The new quota is posted before onSent runs and the reload starts; a
                            // missing "quota_remaining" posts 0.
                            if (onSent != null) onSent.run();
                            load(ticketId);
                        } else {
                            set(error, json.optString("message", "Message could not be sent. Please try again."));
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        set(uploading, false);
                        set(error, "Message could not be sent. Check your connection and retry.");
                    }
                });
    }

    private static TicketApi api() {
        return Api.bridge().create(TicketApi.class);
    }

    @SuppressWarnings("unchecked")
    private static <T> void set(LiveData<T> data, T value) {
        ((MutableLiveData<T>) data).postValue(value);
    }

    // The error body is read for non-2xx replies so its "message" still reaches the screen.
    private static JSONObject parse(Response<ResponseBody> response) {
        try {
            ResponseBody body = response.isSuccessful() ? response.body() : response.errorBody();
            String raw = body == null ? "" : body.string();
            // Blank bodies, bodies that are not a JSON object and read errors all become an empty
            // JSONObject, so callers' opt lookups return their fallbacks instead of throwing.
            return raw.trim().isEmpty() ? new JSONObject() : new JSONObject(raw);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    // The image file as a request body that reports the share written so far (0-100) to uploadProgress.
    private class ProgressBody extends RequestBody {
        private final File file;

        ProgressBody(File file) {
            this.file = file;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("image/*");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(@NonNull BufferedSink sink) throws java.io.IOException {
            // total is at least 1, so the division can never be by zero. Example: a 20000-byte
            // file reports 40 after the first 8192-byte chunk, 81 after the second and 100 after
            // the last 3616 bytes.
            long total = Math.max(1, file.length()), done = 0;
            byte[] buf = new byte[8192];
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buf)) != -1; ) {
                    sink.write(buf, 0, n);
                    done += n;
                    set(uploadProgress, (int) (done * 100 / total));
                }
            }
        }
    }
}
