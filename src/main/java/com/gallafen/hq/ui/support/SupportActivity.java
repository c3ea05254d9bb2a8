/*
 * Shows the user's support tickets and live chat sessions in two lists, and lets the user start a
 * live chat request. onCreate sets up the adapters and buttons, and loadTickets and
 * loadLiveSessions fetch both lists. While the screen is resumed, supportHistoryRefresh reloads
 * them every 3 seconds. A live request goes from showLiveStartDialog to startLive to
 * pollLiveStatus, which re-posts itself on liveHandler until the server reports active, expired or
 * cancelled. An active state opens TicketChatActivity through openConversation, and liveSessionId
 * and liveTicketId carry the pending request between these steps.
 */
package com.gallafen.hq.ui.support;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallafen.hq.App;
import com.gallafen.hq.adapter.LiveSessionsAdapter;
import com.gallafen.hq.adapter.TicketsAdapter;
import com.gallafen.hq.ads.BannerAdManager;
import com.gallafen.hq.databinding.ActivitySupportBinding;
import com.gallafen.hq.services.SupportLiveApi;
import com.gallafen.hq.services.SupportTicketApi;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SupportActivity extends AppCompatActivity {

    private ActivitySupportBinding bind;
    private Activity activity;
    private SupportTicketApi ticketApi;
    private SupportLiveApi liveApi;
    private String token;
    private TicketsAdapter ticketsAdapter;
    private LiveSessionsAdapter liveSessionsAdapter;
    /**
     * Two main-thread handlers: handler runs the periodic history refresh and liveHandler runs the
     * live status poll, so removeCallbacks on one never cancels the other loop.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Handler liveHandler = new Handler(Looper.getMainLooper());
    /**
     * The last enqueued calls are kept so loadTickets and loadLiveSessions can cancel the previous
     * request of their kind, and so onDestroy can cancel whatever is still in flight.
     */
    private Call<SupportLiveResponse> liveCall;
    private Call<SupportTicketListResponse> ticketsCall;
    private Call<SupportLiveListResponse> liveHistoryCall;
    /**
     * -1 means no pending live request; pollLiveStatus stops as soon as this is not positive, and
     * the offline, expired and cancelled branches reset both ids to -1.
     */
    private long liveSessionId = -1L;
    private long liveTicketId = -1L;
    /**
     * True from the moment startLive sends its request until either callback runs, so repeated
     * taps cannot start a second request meanwhile.
     */
    private boolean liveStarting = false;
    private boolean openingTicket = false;

    /**
     * Re-posts itself 3 seconds after each run. onResume starts it, onPause and onDestroy remove
     * it, and the finishing check ends the chain once the activity is closing.
     */
    private final Runnable supportHistoryRefresh = new Runnable() {
        @Override
        public void run() {
            if (isFinishing() || isDestroyed()) return;
            loadTickets();
            loadLiveSessions();
            handler.postDelayed(this, 3000);
        }
    };

    /**
     * A single Runnable instance, so removeCallbacks(livePoll) removes every pending post of the
     * poll no matter which callback scheduled it.
     */
    private final Runnable livePoll = this::pollLiveStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        bind = ActivitySupportBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        // Edge-to-edge drawing puts content under the system bars, so the root is padded by their
        // insets to keep the lists and buttons visible.
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        activity = this;
        BannerAdManager.attach(this, bind.ad.banner, bind.ad.lytImage, bind.ad.imageBanner);

        ticketsAdapter = new TicketsAdapter(new ArrayList<>());
        bind.rv.setLayoutManager(new LinearLayoutManager(this));
        bind.rv.setAdapter(ticketsAdapter);
        liveSessionsAdapter = new LiveSessionsAdapter();
        bind.rvLive.setLayoutManager(new LinearLayoutManager(this));
        bind.rvLive.setAdapter(liveSessionsAdapter);
        bind.rv.setVisibility(View.VISIBLE);
        // The shimmer is hidden at once, so the ticket list shows empty until the first response
        // arrives.
        bind.shimmerView.setVisibility(View.GONE);

        // Read once for the list requests; both loaders return without a request if it is null or
        // blank.
        token = User.tok(activity);
        ticketApi = Api.bridge().create(SupportTicketApi.class);
        liveApi = Api.bridge().create(SupportLiveApi.class);

        // Rows from the ticket list open as ordinary conversations (not live, not read-only).
        ticketsAdapter.setOnItemClickListener(ticket -> openTicket(ticket.id));
        liveSessionsAdapter.setOnSessionClickListener(this::openLiveHistory);

        bind.createTicket.setOnClickListener(v ->
                startActivity(new Intent(activity, CreateTicketActivity.class))
        );
        bind.liveSupport.setOnClickListener(v -> showLiveStartDialog());
        bind.liveStartButton.setOnClickListener(v -> showLiveStartDialog());
        bind.refreshSupport.setOnClickListener(v -> {
            loadTickets();
            loadLiveSessions();
        });

        // onResume runs right after onCreate and loads again; that second loadTickets and
        // loadLiveSessions cancel these first calls, so only the later responses reach the lists.
        loadTickets();
        loadLiveSessions();
    }

    private void loadLiveSessions() {
        if (liveApi == null || token == null || token.trim().isEmpty() || isFinishing()) return;

        // Cancelling the earlier call means its callback returns at the isCanceled check, so an
        // older, slower response can't overwrite a newer list.
        if (liveHistoryCall != null) {
            liveHistoryCall.cancel();
        }

        liveHistoryCall = liveApi.listMine(token);
        liveHistoryCall.enqueue(new Callback<SupportLiveListResponse>() {
            @Override
            public void onResponse(@NonNull Call<SupportLiveListResponse> call,
                                   @NonNull Response<SupportLiveListResponse> response) {
                // Stops a response that lands while the activity is finishing from touching the
                // views.
                if (isFinishing() || call.isCanceled()) return;

                SupportLiveListResponse result = response.body();
                // On any failure the live list is hidden and replaced by a retry message, unlike
                // the ticket list, which keeps its old rows.
                if (!response.isSuccessful() || result == null || !result.isOk()) {
                    bind.liveNoResult.setText("Live chat history is unavailable. Tap refresh to try again.");
                    bind.liveNoResult.setVisibility(View.VISIBLE);
                    bind.rvLive.setVisibility(View.GONE);
                    return;
                }

                // A missing list is treated as empty, so the adapter and isEmpty never receive
                // null.
                if (result.sessions == null) result.sessions = new ArrayList<>();
                liveSessionsAdapter.setItems(result.sessions);
                boolean empty = result.sessions.isEmpty();
                // Empty list: the hint text is shown and the list hidden; non-empty: the text is
                // cleared, hidden and the list shown.
                bind.liveNoResult.setText(empty ? "Your live chats will appear here." : "");
                bind.liveNoResult.setVisibility(empty ? View.VISIBLE : View.GONE);
                bind.rvLive.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<SupportLiveListResponse> call, @NonNull Throwable t) {
                if (call.isCanceled() || isFinishing()) return;
                bind.liveNoResult.setText("Couldn't load live chat history. Tap refresh to retry.");
                bind.liveNoResult.setVisibility(View.VISIBLE);
                bind.rvLive.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only "active" and "waiting" sessions open writable; for example "Waiting" lowercases to
     * "waiting" and is writable, while "closed" or a null status (turned into "") opens read-only.
     */
    private void openLiveHistory(SupportLiveListResponse.Session session) {
        // A session without a positive ticket id has no conversation to open and is ignored.
        if (session == null || session.ticketId <= 0) return;
        String status = session.status == null ? "" : session.status.toLowerCase();
        boolean readOnly = !"active".equals(status) && !"waiting".equals(status);
        openConversation(session.ticketId, true, readOnly);
    }

    private void loadTickets() {
        if (ticketApi == null || token == null || token.trim().isEmpty() || isFinishing()) return;

        if (ticketsCall != null) {
            ticketsCall.cancel();
        }

        ticketsCall = ticketApi.listTickets(token);
        ticketsCall.enqueue(new Callback<SupportTicketListResponse>() {
            @Override
            public void onResponse(@NonNull Call<SupportTicketListResponse> call,
                                   @NonNull Response<SupportTicketListResponse> response) {
                if (isFinishing() || call.isCanceled()) return;

                SupportTicketListResponse result = response.body();
                if (!response.isSuccessful() || result == null || !result.isOk()) {
                    // The server's own message is preferred; the fixed text is used only when
                    // there is no body or no message. The current list stays as it was.
                    String message = result != null && result.message != null
                            ? result.message
                            : "Could not load support history. Pull to refresh and try again.";
                    Toast.makeText(SupportActivity.this, message, Toast.LENGTH_LONG).show();
                    return;
                }

                if (result.tickets == null) result.tickets = new ArrayList<>();
                ticketsAdapter.setItems(result.tickets);
                bind.layoutNoResult.setVisibility(result.tickets.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<SupportTicketListResponse> call, @NonNull Throwable t) {
                if (call.isCanceled() || isFinishing()) return;
                Toast.makeText(SupportActivity.this,
                        "Unable to load support history. Check your connection and retry.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The dialog content is built in code: a label, an explanation and a multi-line input for the
     * issue.
     */
    private void showLiveStartDialog() {
        LinearLayout box = new LinearLayout(this);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(28, 8, 28, 4);

        TextView badge = new TextView(this);
        badge.setText("●  GALLAFEN LIVE SUPPORT");
        badge.setTextColor(Color.rgb(0, 207, 255));
        badge.setTextSize(12);
        badge.setTypeface(null, android.graphics.Typeface.BOLD);
        box.addView(badge);

        TextView info = new TextView(this);
        info.setText("Live chat is only for agents who are online now. If nobody accepts within 60 seconds, the live request closes. You can then create a separate support ticket for a later reply.");
        info.setTextColor(Color.DKGRAY);
        info.setTextSize(13);
        info.setPadding(0, 10, 0, 12);
        box.addView(info);

        EditText input = new EditText(this);
        input.setHint("Example: My withdrawal is still pending…");
        input.setMinLines(3);
        input.setMaxLines(5);
        input.setGravity(Gravity.TOP | Gravity.START);
        input.setPadding(18, 14, 18, 14);
        box.addView(input, new LinearLayout.LayoutParams(-1, -2));

        // The positive button gets a null listener here because AlertDialog would otherwise
        // dismiss on every tap; the real listener is attached once the dialog is shown.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("Talk to an Agent")
                .setView(box)
                .setNegativeButton("Not now", null)
                .setPositiveButton("Start Live Support", null)
                .create();
        // getButton returns the button only after the dialog is shown, hence the show listener. A
        // message under 3 characters after trimming (for example "hi", length 2) sets an error and
        // keeps the dialog open.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String message = input.getText() == null ? "" : input.getText().toString().trim();
            if (message.length() < 3) {
                input.setError("Please describe your issue first.");
                return;
            }
            dialog.dismiss();
            startLive(message);
        }));
        dialog.show();
    }

    /**
     * Checks the length again because it can be called without the dialog; a call while a start
     * request is still pending is ignored.
     */
    private void startLive(String message) {
        if (liveStarting) return;
        if (message.length() < 3) {
            Toast.makeText(this, "Please describe your issue first.", Toast.LENGTH_SHORT).show();
            return;
        }

        liveStarting = true;
        bind.liveSupport.setEnabled(false);
        bind.liveStatus.setText("Checking live agents…");
        bind.liveTimer.setText("Your request is protected by a 60-second response window");

        // This local token shadows the field; each value is sent as a text/plain part built by
        // plain.
        RequestBody token = plain(User.tok(activity));
        RequestBody subject = plain("Live Support");
        RequestBody body = plain(message);

        liveCall = Api.bridge().create(SupportLiveApi.class).start(token, subject, body);
        liveCall.enqueue(new Callback<SupportLiveResponse>() {
            @Override
            public void onResponse(@NonNull Call<SupportLiveResponse> call,
                                   @NonNull Response<SupportLiveResponse> response) {
                // Reset before checking the result so the button is enabled again after success,
                // error and offline alike.
                liveStarting = false;
                bind.liveSupport.setEnabled(true);

                // Fails when the HTTP call fails, the body is missing, or status is not "ok"; the
                // server message is shown unless it is null or blank.
                if (!response.isSuccessful() || response.body() == null || !response.body().isOk()) {
                    String serverMessage = response.body() == null ? null : response.body().message;
                    Toast.makeText(SupportActivity.this,
                            serverMessage == null || serverMessage.trim().isEmpty()
                                    ? "Live support could not start. Please try again."
                                    : serverMessage, Toast.LENGTH_LONG).show();
                    return;
                }

                SupportLiveResponse r = response.body();
                // Offline means no session to poll, so the ids are cleared, history is reloaded
                // and the separate-ticket dialog is offered.
                if ("offline".equalsIgnoreCase(r.state)) {
                    liveSessionId = -1L;
                    liveTicketId = -1L;
                    bind.liveStatus.setText("Live agents are offline");
                    bind.liveTimer.setText("Create a separate ticket for a later reply");
                    loadLiveSessions();
                    offerSeparateTicket();
                    return;
                }

                liveSessionId = r.sessionId;
                liveTicketId = r.ticketId;
                updateLiveUi(r);
                loadLiveSessions();
                // Removing before posting leaves exactly one poll chain, even if an earlier one
                // was still scheduled; post runs the first check right away.
                liveHandler.removeCallbacks(livePoll);
                liveHandler.post(livePoll);
            }

            @Override
            public void onFailure(@NonNull Call<SupportLiveResponse> call, @NonNull Throwable t) {
                liveStarting = false;
                bind.liveSupport.setEnabled(true);
                Toast.makeText(SupportActivity.this,
                        "Unable to connect. Please try again or create a ticket.", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Each status reply either ends the chain (active, expired, cancelled) or schedules the next
     * poll: 2 s after an unknown state or a bad response, 2.5 s after a network failure. isOk is
     * not checked here.
     */
    private void pollLiveStatus() {
        if (liveSessionId <= 0 || isFinishing()) return;
        RequestBody token = plain(User.tok(activity));
        RequestBody session = plain(String.valueOf(liveSessionId));

        Api.bridge().create(SupportLiveApi.class).status(token, session).enqueue(new Callback<SupportLiveResponse>() {
            @Override
            public void onResponse(@NonNull Call<SupportLiveResponse> call, @NonNull Response<SupportLiveResponse> response) {
                if (isFinishing() || isDestroyed()) return;
                if (!response.isSuccessful() || response.body() == null) {
                    liveHandler.postDelayed(livePoll, 2000);
                    return;
                }
                SupportLiveResponse r = response.body();
                // updateLiveUi writes first; the expired and cancelled branches below then
                // overwrite both texts with their own wording.
                updateLiveUi(r);
                if ("active".equalsIgnoreCase(r.state)) {
                    // Prefers the ticket id from this reply and falls back to the one saved by
                    // startLive when the reply carries none.
                    openLiveChat(r.ticketId > 0 ? r.ticketId : liveTicketId);
                } else if ("expired".equalsIgnoreCase(r.state)) {
                    liveHandler.removeCallbacks(livePoll);
                    liveSessionId = -1L;
                    liveTicketId = -1L;
                    bind.liveStatus.setText("No agent accepted the live request");
                    bind.liveTimer.setText("Live chat and support tickets are separate");
                    loadLiveSessions();
                    offerSeparateTicket();
                } else if ("cancelled".equalsIgnoreCase(r.state)) {
                    liveHandler.removeCallbacks(livePoll);
                    liveSessionId = -1L;
                    liveTicketId = -1L;
                    bind.liveStatus.setText("Live request cancelled");
                    bind.liveTimer.setText("Create a support ticket whenever you need help");
                    loadLiveSessions();
                } else {
                    liveHandler.postDelayed(livePoll, 2000);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SupportLiveResponse> call, @NonNull Throwable t) {
                if (isFinishing() || isDestroyed()) return;
                liveHandler.postDelayed(livePoll, 2500);
            }
        });
    }

    /**
     * Maps the state to the two status lines; a null state counts as "waiting", and any state not
     * named here takes the waiting branch.
     */
    private void updateLiveUi(SupportLiveResponse r) {
        String state = r.state == null ? "waiting" : r.state.toLowerCase();
        if ("active".equals(state)) {
            bind.liveStatus.setText("Agent connected" + (r.agentName == null ? "" : ": " + r.agentName));
            bind.liveTimer.setText("Opening live chat…");
        } else if ("expired".equals(state)) {
            bind.liveStatus.setText("No agent accepted the live request");
            bind.liveTimer.setText("Create a separate support ticket for a later reply");
        } else if ("offline".equals(state)) {
            bind.liveStatus.setText("Live agents are offline");
            bind.liveTimer.setText("Create a separate support ticket for a later reply");
        } else {
            // Example: remainingSeconds 42, queuePosition 3, agentsOnline 0 gives "No agent online
            // — waiting for support… • Queue #3" and "42s remaining". A negative remainingSeconds
            // clamps to 0 and shows "Connecting…".
            int sec = Math.max(0, r.remainingSeconds);
            String queue = r.queuePosition > 0 ? " • Queue #" + r.queuePosition : "";
            bind.liveStatus.setText((r.agentsOnline > 0 ? "Agent online — connecting now…" : "No agent online — waiting for support…") + queue);
            bind.liveTimer.setText(sec > 0 ? sec + "s remaining" : "Connecting…");
        }
    }

    private void openTicket(long ticketId) {
        openConversation(ticketId, false, false);
    }

    private void openLiveChat(long ticketId) {
        openConversation(ticketId, true, false);
    }

    /**
     * Ignores ids that are not positive, and stops any live polling before starting
     * TicketChatActivity with ticketId, isLiveChat and readOnly as extras.
     */
    private void openConversation(long ticketId, boolean liveChat, boolean readOnly) {
        if (openingTicket || ticketId <= 0) return;
        openingTicket = true;
        liveHandler.removeCallbacks(livePoll);
        Intent i = new Intent(this, TicketChatActivity.class);
        i.putExtra("ticketId", ticketId);
        i.putExtra("isLiveChat", liveChat);
        i.putExtra("readOnly", readOnly);
        startActivity(i);
        // The status lines are updated after startActivity, so they already show the new state
        // when the user returns here.
        bind.liveStatus.setText(liveChat ? "Connected to live support" : "Support ticket opened");
        bind.liveTimer.setText(liveChat
                ? "Keep this chat open for real-time replies"
                : "Your ticket is separate from live chat");
        openingTicket = false;
    }

    /**
     * Offers a jump to CreateTicketActivity; it is skipped while the activity is finishing.
     */
    private void offerSeparateTicket() {
        if (isFinishing()) return;
        new AlertDialog.Builder(this)
                .setTitle("Live support is unavailable")
                .setMessage("Your live request was not turned into a ticket. Create a separate support ticket and an agent can reply when available.")
                .setNegativeButton("Not now", null)
                .setPositiveButton("Create ticket", (dialog, which) -> startActivity(new Intent(this, CreateTicketActivity.class)))
                .show();
    }

    /**
     * Null becomes an empty string, so every part is a valid text/plain body.
     */
    private RequestBody plain(String value) {
        return RequestBody.create(value == null ? "" : value, MediaType.parse("text/plain"));
    }

    /**
     * Each resume reloads both lists and restarts the refresh timer; removing the callback first
     * keeps repeated resumes from stacking several loops.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadTickets();
        loadLiveSessions();
        handler.removeCallbacks(supportHistoryRefresh);
        handler.postDelayed(supportHistoryRefresh, 3000);
    }

    /**
     * Only the history refresh stops here; a pending live poll on liveHandler keeps running while
     * the screen is paused.
     */
    @Override
    protected void onPause() {
        handler.removeCallbacks(supportHistoryRefresh);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears every pending post on both handlers and cancels all three stored calls before the
        // activity goes away.
        handler.removeCallbacks(supportHistoryRefresh);
        liveHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
        if (liveCall != null) liveCall.cancel();
        if (ticketsCall != null) ticketsCall.cancel();
        if (liveHistoryCall != null) liveHistoryCall.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The back ad is shown first, and the default back handling runs from its callback.
        App.getGlobalAdsManager(activity).showBackAd(activity, () -> super.onBackPressed());
    }


}
