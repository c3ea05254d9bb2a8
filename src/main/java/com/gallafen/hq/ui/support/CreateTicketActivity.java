/*
 * Collects a subject, a message and an optional image link from a support form, checks them on the
 * device, and sends them with the session token as four text/plain request bodies to the support
 * ticket service. onCreate inflates the layout, pads it for the system bars and wires the back and
 * submit buttons. submitTicket runs its checks in a fixed order, then uses the submitting flag and
 * a disabled button to block a second request until the async callback clears them. The callback
 * closes with RESULT_OK on a positive ticket id, opens the existing ticket on a 409 that names
 * one, and otherwise shows a toast built from the error body or the failure message.
 */
package com.gallafen.hq.ui.support;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gallafen.hq.databinding.ActivityCreateTicketBinding;
import com.gallafen.hq.services.SupportTicketApi;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateTicketActivity extends AppCompatActivity {

    private ActivityCreateTicketBinding bind;
    private Activity activity;
    private String token;

    /**
     * Guards against duplicate requests: set only after every check passes, and cleared in both
     * onResponse and onFailure.
     */
    private boolean submitting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        bind = ActivityCreateTicketBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());

        // Edge-to-edge lets content draw under the status and navigation bars, so their insets are
        // applied as padding; the insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });

        this.activity = this;
        // Read here and read again at submit time, so a token that changes after the screen opened
        // is still picked up.
        this.token = User.tok(activity);

        bind.backButton.setOnClickListener(v-> finish());
        bind.submit.setOnClickListener(v->submitTicket());
    }

    private void submitTicket(){
        // Taps while a request is in flight are ignored.
        if (submitting) return;

        String subject = bind.subject.getText().toString().trim();
        String message = bind.message.getText().toString().trim();
        String imageUrl = bind.imageUrl.getText().toString().trim();

        // Checks run subject, message, image link, then word count, so only the first failing
        // field gets the error and focus.
        if (subject.isEmpty()) {
            bind.subject.setError("Please enter a subject.");
            bind.subject.requestFocus();
            return;
        }

        if (message.isEmpty()) {
            bind.message.setError("Please describe your issue.");
            bind.message.requestFocus();
            return;
        }

        // An empty field skips this check, which keeps the image link optional.
        if (!imageUrl.isEmpty()) {
            Uri uri = Uri.parse(imageUrl);
            String scheme = uri.getScheme();

            // A link with an http scheme, or an https value with no host part, is rejected here.
            if (!"https".equalsIgnoreCase(scheme) || uri.getHost() == null) {
                bind.imageUrl.setError("Paste a complete HTTPS image or share link.");
                bind.imageUrl.requestFocus();
                return;
            }
        }

        // Runs after the emptiness check; for example "app keeps crashing" counts 3 words and is
        // rejected.
        if (countWords(message) < 20) {
            bind.message.setError("Minimum 20 words required.");
            bind.message.requestFocus();
            Toast.makeText(
                    this,
                    "Please enter at least 20 words.",
                    Toast.LENGTH_LONG
            ).show();
            return;
        }

        this.token = User.tok(activity);

        if (token == null || token.trim().isEmpty()) {
            Toast.makeText(
                    this,
                    "Your session has expired. Please login again.",
                    Toast.LENGTH_LONG
            ).show();
            return;
        }

        // Set before the request is built so a quick second tap returns at the top of this method.
        submitting = true;
        bind.submit.setEnabled(false);
        bind.submit.setText("Sending request...");

        RequestBody tokenBody =
                RequestBody.create(
                        token,
                        MediaType.parse("text/plain")
                );

        RequestBody subjectBody =
                RequestBody.create(
                        subject,
                        MediaType.parse("text/plain")
                );

        RequestBody messageBody =
                RequestBody.create(
                        message,
                        MediaType.parse("text/plain")
                );

        // Sent even when the field is empty, as an empty text part.
        RequestBody imageUrlBody =
                RequestBody.create(
                        imageUrl,
                        MediaType.parse("text/plain")
                );

        SupportTicketApi api =
                Api.bridge().create(SupportTicketApi.class);

        Call<SupportTicketResponse> call =
                api.createTicket(
                        tokenBody,
                        subjectBody,
                        messageBody,
                        imageUrlBody
                );

        call.enqueue(new Callback<SupportTicketResponse>() {
            @Override
            public void onResponse(
                    Call<SupportTicketResponse> call,
                    Response<SupportTicketResponse> response
            ) {
                // The button is reset first so every branch below, including the error toasts,
                // leaves the form usable again.
                submitting = false;
                bind.submit.setEnabled(true);
                bind.submit.setText("Submit Support Request");

                if (response.isSuccessful() && response.body() != null) {
                    SupportTicketResponse result = response.body();

                    // A 2xx reply counts as success only with a positive ticketId; otherwise the
                    // server's message, or a fallback, is shown and the form stays open.
                    if (result.ticketId > 0) {
                        Toast.makeText(
                                CreateTicketActivity.this,
                                "Support ticket created.",
                                Toast.LENGTH_SHORT
                        ).show();

                        setResult(RESULT_OK);
                        finish();
                    } else {
                        String message =
                                result.message != null && !result.message.trim().isEmpty()
                                        ? result.message
                                        : "Ticket was created but no ticket ID was returned.";

                        showError(message);
                    }

                    return;
                }

                // Read once and reused by every branch, since the body can be consumed only once.
                String errorText = readErrorBody(response.errorBody());

                // A 409 is treated as an existing active ticket; its id is pulled from the error
                // text so the user can be sent straight to it.
                if (response.code() == 409) {
                    long existingTicketId = extractTicketId(errorText);

                    if (existingTicketId > 0) {
                        openTicket(existingTicketId);
                    } else {
                        showError("You already have an active support ticket.");
                    }

                    return;
                }

                if (response.code() == 422) {
                    showError(
                            errorText.isEmpty()
                                    ? "Please check the ticket information."
                                    : errorText
                    );
                    return;
                }

                // Any other code falls through here; a 500 with an empty body shows "Server error
                // 500: Please try again."
                showError(
                        "Server error "
                                + response.code()
                                + ": "
                                + (errorText.isEmpty() ? "Please try again." : errorText)
                );
            }

            @Override
            public void onFailure(
                    Call<SupportTicketResponse> call,
                    Throwable t
            ) {
                submitting = false;
                bind.submit.setEnabled(true);
                bind.submit.setText("Submit Support Request");

                // The throwable's message is shown as is when present; a null or blank one gets
                // the generic connection text.
                String message = t.getMessage();

                showError(
                        message == null || message.trim().isEmpty()
                                ? "Unable to connect to support server."
                                : message
                );
            }
        });
    }

    /**
     * Shows a toast, opens SupportChatActivity with the id in the "ticketId" extra, then closes
     * this form without setting RESULT_OK.
     */
    private void openTicket(long ticketId){
        if (ticketId <= 0) {
            showError("Invalid ticket ID received.");
            return;
        }

        showError(
                "Ticket #" + ticketId
                        + " is in Support Tickets. Open it there to view replies."
        );

        startActivity(new android.content.Intent(this, SupportChatActivity.class).putExtra("ticketId", ticketId));
        finish();
    }

    /**
     * Returns the trimmed body text, or "" when there is no body or reading it throws, so callers
     * only need to test isEmpty.
     */
    private String readErrorBody(ResponseBody errorBody) {
        if (errorBody == null) return "";

        try {
            String text = errorBody.string();

            return text != null ? text.trim() : "";
        } catch (Exception e) {
            return "";
        }
    }

    private long extractTicketId(String errorText) {
        if (errorText == null || errorText.isEmpty()) {
            return -1;
        }

        try {
            // Matches a quoted ticket_id key, optional spaces around the colon, then digits; a
            // body containing "ticket_id": 42 yields 42. A digit run too long for a long makes
            // parseLong throw, which is caught, so -1 is returned.
            Pattern pattern = Pattern.compile("\\\"ticket_id\\\"\\s*:\\s*(\\d+)");
            Matcher matcher = pattern.matcher(errorText);

            if (matcher.find()) {
                return Long.parseLong(matcher.group(1));
            }
        } catch (Exception ignored) {
        }

        // -1 means no id was found, which callers test with the > 0 check.
        return -1;
    }

    private void showError(String message){
        Toast.makeText(
                this,
                message,
                Toast.LENGTH_LONG
        ).show();
    }

    /**
     * Collapses every whitespace run to one space and splits on it; "  a \n b  c " becomes "a b
     * c", giving 3.
     */
    private int countWords(String text) {
        if (text == null) return 0;

        text = text.trim().replaceAll("\\s+", " ");

        // Without this check an all-space input would split into one empty token and count as 1
        // word.
        if (text.isEmpty()) return 0;

        return text.split(" ").length;
    }
}
