/*
 * Shows one support ticket or live chat conversation and lets the user post text replies. onCreate
 * reads the ticket id and mode flags from the intent, finishes early without a ticket id or token,
 * and starts the first load; while resumed, a main-thread handler re-fetches every three seconds.
 * Each successful fetch replaces the message list and ticket snapshot, from which
 * updateComposerState sets the send button and hints. The loading and sending flags allow at most
 * one fetch and one send in flight, and onDestroy cancels both calls.
 */
package com.gallafen.hq.ui.support;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.adapter.MessageAdapter;
import com.gallafen.hq.adapter.TicketRepliesAdapter;
import com.gallafen.hq.services.SupportTicketApi;
import com.gallafen.hq.services.Webapi;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.support_chat.MessageItem;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TicketChatActivity extends AppCompatActivity {

    /**
     * Delay between background refreshes: about one fetch every three seconds while resumed, and a
     * tick is skipped when a fetch is still running.
     */
    private static final long REFRESH_MS = 3000L;

    private long ticketId;
    private boolean liveChat;
    private boolean liveReadOnly;
    private String token;

    private SupportTicketApi ticketApi;
    private RecyclerView.Adapter<?> adapter;
    private RecyclerView rvMessages;
    private EditText etMessage;
    private Button btnSend;
    private View composerPanel;
    private TextView readOnlyNotice;
    private TextView replyHint;

    /**
     * Latest ticket from a successful fetch; it stays null until then, which the composer treats
     * as closed.
     */
    private SupportTicketDetailResponse.Ticket currentTicket;
    /**
     * Cleared in both callbacks before any other check, so a canceled or failed request never
     * leaves loading stuck on.
     */
    private boolean loading;
    private boolean sending;
    private Call<SupportTicketDetailResponse> detailCall;
    private Call<SupportSendMessageResponse> sendCall;

    private final Handler refreshHandler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself after each run, so one post from onResume yields a loop that runs until
     * onPause or onDestroy removes it.
     */
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loadTicket(false);
            refreshHandler.postDelayed(this, REFRESH_MS);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_ticket_chat);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root), (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });

        // The -1 default makes a missing extra fail the check below, as does any zero or negative
        // id.
        ticketId = getIntent().getLongExtra("ticketId", -1L);
        liveChat = getIntent().getBooleanExtra("isLiveChat", false);
        liveReadOnly = getIntent().getBooleanExtra("readOnly", false);
        token = User.tok(this);

        // Exits before any view or API setup, so the other methods can assume a positive ticket id
        // and a non-blank token.
        if (ticketId <= 0 || token == null || token.trim().isEmpty()) {
            Toast.makeText(this, "Your support session is invalid. Please sign in again.", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        rvMessages = findViewById(R.id.rvMessages);
        TextView chatMode = findViewById(R.id.tvChatMode);
        TextView chatReference = findViewById(R.id.tvChatReference);
        composerPanel = findViewById(R.id.composerPanel);
        readOnlyNotice = findViewById(R.id.tvReadOnly);
        replyHint = findViewById(R.id.tvReplyHint);
        chatMode.setText(liveChat ? "Live chat with support" : "Support ticket");
        chatReference.setText(liveChat
                ? "Your live conversation history"
                : "Ticket #" + ticketId + " · status and replies");
        replyHint.setText(liveChat
                ? "Live chat replies reach your agent. Paste an HTTPS image link to share a picture."
                : "Ticket reply history. Add a follow-up below; paste an HTTPS image link to share a picture.");

        etMessage = findViewById(R.id.etMessage);
        btnSend = findViewById(R.id.btnSend);
        if (!liveChat) {
            btnSend.setText("Send reply");
            etMessage.setMinLines(3);
            etMessage.setGravity(Gravity.TOP | Gravity.START);
        }

        ticketApi = Api.bridge().create(SupportTicketApi.class);
        // Empty placeholder so the list has an adapter before the first fetch; renderMessages
        // swaps in a new one each time.
        adapter = new MessageAdapter(new ArrayList<>());
        rvMessages.setLayoutManager(new LinearLayoutManager(this));
        rvMessages.setAdapter(adapter);

        btnSend.setOnClickListener(v -> sendCurrentMessage());
        // The first load shows errors as toasts; onResume runs right after this, but its own load
        // is skipped while this one is pending.
        loadTicket(true);
    }

    private void loadTicket(boolean showErrors) {
        if (loading || isFinishing()) return;
        loading = true;

        detailCall = ticketApi.getTicket(ticketId, token, 100);
        detailCall.enqueue(new Callback<SupportTicketDetailResponse>() {
            @Override
            public void onResponse(Call<SupportTicketDetailResponse> call, Response<SupportTicketDetailResponse> response) {
                loading = false;
                if (isFinishing() || call.isCanceled()) return;
                SupportTicketDetailResponse body = response.body();
                // Only a 2xx response whose body passes isOk replaces the messages and ticket;
                // otherwise the previous screen state stays.
                if (response.isSuccessful() && body != null && body.isOk()) {
                    currentTicket = body.ticket;
                    renderMessages(body.messages);
                    updateComposerState();
                    return;
                }

                // Auth failures are reported even on silent refreshes so an expired session shows
                // up; other refresh errors stay quiet instead of toasting every three seconds.
                if (showErrors || response.code() == 401 || response.code() == 403) {
                    Toast.makeText(TicketChatActivity.this,
                            errorMessage(response.errorBody(), body == null ? null : body.message),
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<SupportTicketDetailResponse> call, Throwable t) {
                loading = false;
                // Network failures toast only on the first load; silent refreshes simply try again
                // on the next tick.
                if (showErrors && !call.isCanceled() && !isFinishing()) {
                    Toast.makeText(TicketChatActivity.this,
                            "Unable to load this conversation. Check your connection and retry.",
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void renderMessages(List<SupportTicketDetailResponse.Message> serverMessages) {
        List<MessageItem> messages = new ArrayList<>();
        if (serverMessages != null) {
            // Walk the server list backwards so the items are shown in reverse order.
            for (int i = serverMessages.size() - 1; i >= 0; i--) {
                SupportTicketDetailResponse.Message source = serverMessages.get(i);
                MessageItem item = new MessageItem();
                item.id = source.id;
                item.ticketId = source.ticketId;
                item.senderType = source.senderType;
                item.body = source.body;
                // Trims the path and treats blank values and placeholder strings such as "null",
                // "none" or "0" as no media, so item.media is either a real path or null.
                String mediaPath = source.media == null ? "" : source.media.trim();
                boolean hasMediaPath = !mediaPath.isEmpty()
                        && !"null".equalsIgnoreCase(mediaPath)
                        && !"undefined".equalsIgnoreCase(mediaPath)
                        && !"none".equalsIgnoreCase(mediaPath)
                        && !"0".equals(mediaPath);
                item.media = hasMediaPath ? mediaPath : null;
                String secureMediaUrl = source.mediaUrl == null ? "" : source.mediaUrl.trim();
                boolean hasSecureMediaUrl = !secureMediaUrl.isEmpty()
                        && !"null".equalsIgnoreCase(secureMediaUrl)
                        && !"undefined".equalsIgnoreCase(secureMediaUrl);
                // Prefers the server's media_url; otherwise it builds one from the image base,
                // "support/" and the path, so " a.jpg " with no media_url becomes Webapi.IMAGES +
                // "support/a.jpg", and with neither the URL is null.
                item.mediaUrl = hasSecureMediaUrl
                        ? secureMediaUrl
                        : (hasMediaPath ? Webapi.IMAGES + "support/" + mediaPath : null);
                item.createdAt = source.createdAt;
                messages.add(item);
            }
        }

        // Builds a fresh adapter of the mode's type on every render instead of updating the
        // current one.
        if (liveChat) {
            adapter = new MessageAdapter(messages);
        } else {
            adapter = new TicketRepliesAdapter(messages);
        }
        rvMessages.setAdapter(adapter);
        if (!messages.isEmpty()) rvMessages.scrollToPosition(messages.size() - 1);
    }

    private void updateComposerState() {
        // A missing ticket counts as closed, so the button stays disabled until the first
        // successful fetch.
        boolean closed = currentTicket == null || "closed".equalsIgnoreCase(currentTicket.status);
        // Replies need a positive user_message_quota; 0 or a negative value blocks sending.
        boolean canReply = currentTicket != null && currentTicket.userMessageQuota > 0;

        if (liveReadOnly) {
            composerPanel.setVisibility(View.GONE);
            readOnlyNotice.setText("This live chat has ended. Its history is kept here.");
            readOnlyNotice.setVisibility(View.VISIBLE);
            return;
        }

        composerPanel.setVisibility(View.VISIBLE);
        readOnlyNotice.setVisibility(View.GONE);

        // Also false while sending, which is why sendCurrentMessage calls this right after setting
        // the flag.
        btnSend.setEnabled(!closed && canReply && !sending);

        if (closed) {
            etMessage.setHint("This support conversation is closed");
            if (!liveChat) {
                replyHint.setText("This ticket is closed. You can still read its replies.");
            }
        } else if (!canReply) {
            etMessage.setHint("Waiting for a support reply");
            replyHint.setText(liveChat
                    ? "Your message limit is reached. Wait for your agent to reply."
                    : "Your ticket is in the support queue. You can reply after an agent responds.");
        } else {
            etMessage.setHint(liveChat
                    ? "Message your agent or paste an image link"
                    : "Write a ticket reply or paste an image link");
        }
    }

    /**
     * Repeats the composer's checks against the current snapshot, since the ticket may have
     * changed after the button state was last set.
     */
    private void sendCurrentMessage() {
        if (sending) return;

        String message = etMessage.getText().toString().trim();
        if (message.isEmpty()) {
            Toast.makeText(this, "Write a message or paste an image link.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentTicket == null || "closed".equalsIgnoreCase(currentTicket.status)) {
            Toast.makeText(this, "This support conversation is closed.", Toast.LENGTH_SHORT).show();
            return;
        }
        if (currentTicket.userMessageQuota <= 0) {
            Toast.makeText(this, "Message limit reached. Wait for an agent reply.", Toast.LENGTH_LONG).show();
            return;
        }

        // Token and message go as plain-text UTF-8 parts; the file part is passed as null below,
        // so only text is sent.
        RequestBody tokenBody = RequestBody.create(token, MediaType.parse("text/plain; charset=utf-8"));
        RequestBody messageBody = RequestBody.create(message, MediaType.parse("text/plain; charset=utf-8"));
        // Set before the request starts so a second tap hits the guard above and the button
        // redraws disabled.
        sending = true;
        updateComposerState();

        sendCall = ticketApi.sendMessage(ticketId, tokenBody, messageBody, null);
        sendCall.enqueue(new Callback<SupportSendMessageResponse>() {
            @Override
            public void onResponse(Call<SupportSendMessageResponse> call, Response<SupportSendMessageResponse> response) {
                sending = false;
                if (isFinishing() || call.isCanceled()) return;
                SupportSendMessageResponse body = response.body();
                // Only success clears the input, keeping the text for another try on failure; both
                // branches reload the ticket so quota and messages match the server.
                if (response.isSuccessful() && body != null && body.isOk()) {
                    etMessage.setText("");
                    Toast.makeText(TicketChatActivity.this, "Message sent.", Toast.LENGTH_SHORT).show();
                    // Silent reload; it is skipped if a refresh is already in flight, in which
                    // case a later refresh picks up the new message.
                    loadTicket(false);
                } else {
                    Toast.makeText(TicketChatActivity.this,
                            errorMessage(response.errorBody(), body == null ? null : body.message),
                            Toast.LENGTH_LONG).show();
                    loadTicket(false);
                }
                updateComposerState();
            }

            @Override
            public void onFailure(Call<SupportSendMessageResponse> call, Throwable t) {
                sending = false;
                if (!call.isCanceled() && !isFinishing()) {
                    Toast.makeText(TicketChatActivity.this,
                            "Message could not be sent. Check your connection and retry.",
                            Toast.LENGTH_LONG).show();
                }
                updateComposerState();
            }
        });
    }

    /**
     * Picks the text for a toast: the JSON error body's non-blank "message", then its "errors"
     * object as a JSON string, then the given fallback, then a generic line.
     */
    private String errorMessage(ResponseBody errorBody, String fallback) {
        if (errorBody != null) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(errorBody.string());
                String message = json.optString("message", "");
                if (!message.trim().isEmpty()) return message;
                // If "errors" is not an object, getJSONObject throws and the catch falls through
                // to the fallback, as does a body that is not JSON.
                if (json.has("errors")) return json.getJSONObject("errors").toString();
            } catch (Exception ignored) {
            }
        }
        return fallback == null || fallback.trim().isEmpty()
                ? "Support request failed. Please try again."
                : fallback;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing any pending tick first keeps only one refresh loop queued.
        refreshHandler.removeCallbacks(refreshRunnable);
        // Refreshes at once on return, then the loop takes over after REFRESH_MS.
        loadTicket(false);
        refreshHandler.postDelayed(refreshRunnable, REFRESH_MS);
    }

    @Override
    protected void onPause() {
        refreshHandler.removeCallbacks(refreshRunnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Passing null clears every pending callback and message on this handler, not just the
        // refresh runnable.
        refreshHandler.removeCallbacksAndMessages(null);
        if (detailCall != null) detailCall.cancel();
        if (sendCall != null) sendCall.cancel();
        super.onDestroy();
    }
}
