/*
 * Runs the creator-program screen: it shows the user's creator status from a remote API and lets
 * them apply, submit content URLs, submit and review Growth Checks, and claim weekly coins.
 * onCreate binds views, fills the platform dropdowns and calls loadStatus. loadStatus picks one of
 * four panels from creator_status; for the dashboard it fills stats and wallet, then chains
 * loadKit and loadSubmissions. Every request goes through responseCallback, which turns the body
 * into a JSONObject with a guaranteed "status" before a JsonConsumer runs. Each action ends by
 * calling loadStatus again, so the screen is redrawn from server state, and all calls share the
 * api and token fields set in onCreate.
 */
package com.gallafen.hq.ui.creator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.R;
import com.gallafen.hq.services.CreatorHubApi;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.text.NumberFormat;
import java.util.Iterator;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatorHubActivity extends AppCompatActivity {
    /**
     * Lets response handlers throw checked exceptions such as JSONException from put;
     * responseCallback catches them and shows one generic error instead of crashing.
     */
    private interface JsonConsumer { void accept(JSONObject json) throws Exception; }

    private CreatorHubApi api;
    private String token;
    /**
     * showOnly keeps at most one of these four containers visible at a time.
     */
    private View loading, applyPanel, pendingPanel, dashboardPanel;
    private TextView statusText, creatorId, creatorTag, creatorLink, submitted, live, views, coins, referrals, claimable, walletThisWeek, walletReady, walletLifetime, walletMainBalance, walletHint, growthSummary, kitText, verifyResult, contentEmpty;
    private LinearLayout contentList;
    private MaterialAutoCompleteTextView applyPlatform, submitPlatform;
    private TextInputEditText channelUrl, channelName, niche, contentUrl;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creator_hub);
        // The token is read once here and passed as an argument to every API call below.
        api = Api.bridge().create(CreatorHubApi.class);
        token = User.tok(this);
        findViewById(R.id.creator_back).setOnClickListener(v -> finish());
        bind();
        setupPlatforms();
        loadStatus();
    }

    @Override protected void onResume() {
        super.onResume();
        // Refreshes on each return to the foreground, but only when onCreate read a non-empty
        // token.
        if (api != null && token != null && !token.isEmpty()) loadStatus();
    }

    private void bind() {
        loading = findViewById(R.id.creator_loading);
        applyPanel = findViewById(R.id.creator_apply_panel);
        pendingPanel = findViewById(R.id.creator_pending_panel);
        dashboardPanel = findViewById(R.id.creator_dashboard_panel);
        statusText = findViewById(R.id.creator_status_text);
        creatorId = findViewById(R.id.creator_id);
        creatorTag = findViewById(R.id.creator_tag);
        creatorLink = findViewById(R.id.creator_link);
        submitted = findViewById(R.id.stat_submitted);
        live = findViewById(R.id.stat_live);
        views = findViewById(R.id.stat_views);
        coins = findViewById(R.id.stat_coins);
        referrals = findViewById(R.id.stat_referrals);
        claimable = findViewById(R.id.stat_claimable);
        walletThisWeek = findViewById(R.id.creator_wallet_this_week);
        walletReady = findViewById(R.id.creator_wallet_ready);
        walletLifetime = findViewById(R.id.creator_wallet_lifetime);
        walletMainBalance = findViewById(R.id.creator_wallet_main_balance);
        walletHint = findViewById(R.id.creator_wallet_hint);
        growthSummary = findViewById(R.id.creator_growth_summary);
        kitText = findViewById(R.id.creator_kit_text);
        verifyResult = findViewById(R.id.creator_verify_result);
        contentEmpty = findViewById(R.id.creator_content_empty);
        contentList = findViewById(R.id.creator_content_list);
        applyPlatform = findViewById(R.id.creator_apply_platform);
        submitPlatform = findViewById(R.id.creator_submit_platform);
        channelUrl = findViewById(R.id.creator_channel_url);
        channelName = findViewById(R.id.creator_channel_name);
        niche = findViewById(R.id.creator_niche);
        contentUrl = findViewById(R.id.creator_content_url);

        // The copy buttons copy whatever text the view currently shows, including fallback values
        // set in loadStatus.
        findViewById(R.id.creator_apply_button).setOnClickListener(v -> apply());
        findViewById(R.id.creator_submit_button).setOnClickListener(v -> submit());
        findViewById(R.id.creator_claim_weekly).setOnClickListener(v -> claimWeekly());
        findViewById(R.id.creator_copy_kit).setOnClickListener(v -> copy("GALLAFEN Creator Kit", kitText.getText().toString()));
        creatorLink.setOnClickListener(v -> copy("Creator Link", creatorLink.getText().toString()));
        creatorTag.setOnClickListener(v -> copy("Creator Tag", creatorTag.getText().toString()));
    }

    private void setupPlatforms() {
        // These are display labels; platform() lowercases them before sending, so "YouTube" is
        // sent as "youtube".
        String[] p = {"YouTube", "TikTok", "Instagram", "Facebook"};
        // One adapter is shared by both dropdowns, so both offer the same list.
        ArrayAdapter<String> a = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, p);
        applyPlatform.setAdapter(a);
        submitPlatform.setAdapter(a);
        // Passing false as the filter argument sets the default without filtering or popping up
        // the suggestion list.
        applyPlatform.setText("YouTube", false);
        submitPlatform.setText("YouTube", false);
    }

    /**
     * Trims and lowercases with Locale.US, so " TikTok " becomes "tiktok" whatever the device
     * language is.
     */
    private String platform(MaterialAutoCompleteTextView v) { return v.getText().toString().trim().toLowerCase(Locale.US); }

    /**
     * Hides all four panels first, then shows the target, so callers never need to track which
     * panel was visible before.
     */
    private void showOnly(View target) {
        loading.setVisibility(View.GONE); applyPanel.setVisibility(View.GONE); pendingPanel.setVisibility(View.GONE); dashboardPanel.setVisibility(View.GONE);
        target.setVisibility(View.VISIBLE);
    }

    private void loadStatus() {
        // The loading view stays up until a response arrives; showError checks for it and falls
        // back to the apply panel if the request fails.
        showOnly(loading);
        api.status(token).enqueue(responseCallback(json -> {
            // A missing status counts as "not_applied", which sends the user to the apply panel.
            String state = json.optString("creator_status", "not_applied");
            // Rejected and changes_requested reuse the apply panel, so the user can send a new
            // application.
            if ("not_applied".equals(state) || "rejected".equals(state) || "changes_requested".equals(state)) {
                showOnly(applyPanel); statusText.setText("Build your creator identity with GALLAFEN"); return;
            }
            if ("pending".equals(state)) { showOnly(pendingPanel); statusText.setText("APPLICATION UNDER REVIEW"); return; }
            if ("suspended".equals(state)) { showOnly(pendingPanel); statusText.setText("CREATOR ACCESS PAUSED"); return; }

            // Any state not matched above, such as "approved" or an unknown value, reaches the
            // dashboard.
            showOnly(dashboardPanel); statusText.setText("CREATOR GROWTH STUDIO");
            JSONObject profile = json.optJSONObject("profile");
            JSONObject stats = json.optJSONObject("stats");
            JSONObject growth = json.optJSONObject("growth");
            creatorId.setText(profile != null ? profile.optString("creator_id", "GALLAFEN CREATOR") : "GALLAFEN CREATOR");
            creatorTag.setText(profile != null ? profile.optString("creator_tag", "#GALLAFEN") : "#GALLAFEN");
            creatorLink.setText(json.optString("creator_link", "https://creator.example"));
            // When stats is absent the six stat views keep their previous text rather than being
            // reset.
            if (stats != null) {
                submitted.setText(String.valueOf(stats.optInt("submitted")));
                live.setText(String.valueOf(stats.optInt("live")));
                // Prefers total_views when that key exists and otherwise uses eligible_views;
                // optLong yields 0 for a missing key.
                views.setText(shortNumber(stats.optLong(stats.has("total_views") ? "total_views" : "eligible_views")));
                coins.setText(shortNumber(stats.optLong("earned_coins")));
                referrals.setText(shortNumber(stats.optLong("referrals")));
                claimable.setText(shortNumber(stats.optLong("claimable_coins")));
            }
            JSONObject wallet = json.optJSONObject("creator_wallet");
            if (wallet != null) {
                long thisWeek = wallet.optLong("this_week_coins");
                long ready = wallet.optLong("ready_to_claim");
                long lifetime = wallet.optLong("lifetime_creator_earnings");
                long mainBalance = wallet.optLong("main_wallet_balance");
                walletThisWeek.setText(shortNumber(thisWeek));
                walletReady.setText(shortNumber(ready));
                walletLifetime.setText(shortNumber(lifetime));
                walletMainBalance.setText(shortNumber(mainBalance));
                MaterialButton claim = findViewById(R.id.creator_claim_weekly);
                // For example, ready = 2500 enables the button with "CLAIM 2.5K CREATOR COINS",
                // while 0 disables it.
                claim.setEnabled(ready > 0);
                claim.setText(ready > 0 ? "CLAIM " + shortNumber(ready) + " CREATOR COINS" : "NO COMPLETED WEEK READY");
                // The hint depends only on this week's coins, not on the ready amount.
                walletHint.setText(thisWeek > 0
                    ? "Verified growth is already recorded. This week's Creator Coins become claimable after the week closes."
                    : "Content approval locks the baseline only. Creator Coins begin when a Growth Check verifies new views.");
            }
            if (growth != null) {
                // With the defaults and counts of 2 and 5 this reads "7-day Growth Checkpoints  •
                // 2 pending  •  5 verified".
                int days = growth.optInt("checkpoint_days", 7);
                int pending = growth.optInt("pending_reviews", 0);
                int verified = growth.optInt("verified_checks", 0);
                growthSummary.setText(days + "-day Growth Checkpoints  •  " + pending + " pending  •  " + verified + " verified");
            }
            // Kit and submissions are fetched only for dashboard states; they are separate
            // requests whose responses may arrive in either order.
            loadKit();
            loadSubmissions();
        }));
    }

    private void apply() {
        String url = text(channelUrl);
        if (url.isEmpty()) { channelUrl.setError("Add your channel or page URL"); return; }
        if (!url.startsWith("http://") && !url.startsWith("https://")) { url = "https://" + url; channelUrl.setText(url); }
        final String normalizedUrl = url;
        // Disables the apply and submit buttons until the callback or showError calls
        // setBusy(false).
        setBusy(true); statusText.setText("SUBMITTING CREATOR APPLICATION…");
        api.apply(token, platform(applyPlatform), normalizedUrl, text(channelName), text(niche)).enqueue(responseCallback(json -> {
            setBusy(false);
            int code = json.optInt("status", 0);
            String state = json.optString("creator_status", "");
            String msg = json.optString("message", "Unable to submit creator application.");
            // Success needs both a 2xx status and a pending or approved state; "approved" triggers
            // a full reload that lands on the dashboard.
            if (code >= 200 && code < 300 && ("pending".equals(state) || "approved".equals(state))) {
                if ("pending".equals(state)) { showOnly(pendingPanel); statusText.setText("APPLICATION UNDER REVIEW"); }
                else loadStatus();
                return;
            }
            // Any other outcome keeps the apply panel and shows the server message, or the
            // fallback text, in both the header and the result view.
            showOnly(applyPanel); statusText.setText(msg); verifyResult.setVisibility(View.VISIBLE); verifyResult.setText(msg);
        }));
    }

    private void submit() {
        // Unlike apply, the content URL is sent as typed (trimmed), with no scheme added.
        String url = text(contentUrl);
        if (url.isEmpty()) { contentUrl.setError("Paste the published content URL"); return; }
        verifyResult.setVisibility(View.VISIBLE); verifyResult.setText("SUBMITTING\nPreparing your content for GALLAFEN compliance review…");
        api.submit(token, platform(submitPlatform), url).enqueue(responseCallback(json -> {
            String state = json.optString("submission_status", "processing");
            // Maps "earning" to approved and "fix_required" to action required; every other state,
            // including a missing one, reads as queued.
            String prefix = "earning".equals(state) ? "✓ APPROVED\n" : ("fix_required".equals(state) ? "! ACTION REQUIRED\n" : "◷ REVIEW QUEUED\n");
            verifyResult.setText(prefix + json.optString("message", "Content submitted."));
            // The field is cleared after any parsed response, whether it reported success or not.
            contentUrl.setText("");
            loadStatus();
        }));
    }

    private void claimWeekly() {
        api.claimWeekly(token).enqueue(responseCallback(json -> {
            verifyResult.setVisibility(View.VISIBLE);
            int code = json.optInt("status", 0);
            // Success is judged from the status field, which responseCallback fills with the HTTP
            // code when the body has none.
            boolean ok = code >= 200 && code < 300;
            verifyResult.setText((ok ? "✓ WEEKLY SETTLEMENT\n" : "! WEEKLY SETTLEMENT\n") + json.optString("message", ok ? "Creator earnings claimed." : "Unable to claim creator earnings."));
            loadStatus();
        }));
    }

    private void loadKit() {
        api.kit(token).enqueue(responseCallback(json -> {
            // A missing template yields an empty string, so the kit view is cleared rather than
            // keeping older text.
            String description = json.optString("description_template", "");
            kitText.setText(description);
        }));
    }

    private void loadSubmissions() {
        api.submissions(token).enqueue(responseCallback(json -> {
            // Old rows are removed first, so each reload rebuilds the list instead of appending to
            // it.
            contentList.removeAllViews();
            JSONArray items = json.optJSONArray("items");
            // An absent or empty items array shows the empty-state label and adds no rows.
            if (items == null || items.length() == 0) {
                contentEmpty.setVisibility(View.VISIBLE);
                return;
            }
            contentEmpty.setVisibility(View.GONE);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Entries that are not JSON objects are skipped.
                if (item != null) addContent(item);
            }
        }));
    }

    private void addContent(JSONObject item) {
        // Inflates with contentList as parent only to get layout params; the row is attached at
        // the end with addView.
        View row = getLayoutInflater().inflate(R.layout.item_creator_content, contentList, false);
        // The id is captured by the growth and history click handlers below.
        long id = item.optLong("id");
        ((TextView) row.findViewById(R.id.item_creator_platform)).setText(item.optString("platform").toUpperCase(Locale.US));
        String title = item.optString("content_title", "");
        ((TextView) row.findViewById(R.id.item_creator_title)).setText(title.isEmpty() ? "Submitted content" : title);
        ((TextView) row.findViewById(R.id.item_creator_status)).setText(contentStatusLabel(item.optString("status", "processing")));
        long currentViews = item.optLong("current_views");
        long eligibleViews = item.optLong("eligible_views");
        long baselineViews = item.optLong("baseline_views");
        ((TextView) row.findViewById(R.id.item_creator_views)).setText(shortNumber(currentViews) + " verified  •  +" + shortNumber(eligibleViews) + " growth" + (baselineViews > 0 ? "  •  base " + shortNumber(baselineViews) : ""));
        ((TextView) row.findViewById(R.id.item_creator_coins)).setText(shortNumber(item.optLong("earned_coins")) + " coins");
        ((TextView) row.findViewById(R.id.item_creator_message)).setText(item.optString("verification_message", ""));

        TextView state = row.findViewById(R.id.item_creator_growth_state);
        TextView hint = row.findViewById(R.id.item_creator_growth_hint);
        MaterialButton growthButton = row.findViewById(R.id.item_creator_growth_button);
        MaterialButton historyButton = row.findViewById(R.id.item_creator_history_button);
        JSONObject checkpoint = item.optJSONObject("growth_checkpoint");
        JSONObject latestReview = item.optJSONObject("last_growth_review");
        // A missing checkpoint becomes "unavailable", which falls to the final else branch.
        String growthState = checkpoint == null ? "unavailable" : checkpoint.optString("state", "unavailable");
        state.setText((checkpoint == null ? "GROWTH CHECK UNAVAILABLE" : checkpoint.optString("label", "Growth Check unavailable")).toUpperCase(Locale.US));
        String growthHintText;
        // Each branch sets both the hint and the button state; only "ready" and "action_required"
        // leave the button enabled.
        if ("ready".equals(growthState)) {
            growthHintText = "Last verified " + shortNumber(currentViews) + " views. Submit the current public count for review.";
            growthButton.setText("SUBMIT GROWTH CHECK");
            growthButton.setEnabled(true);
        } else if ("action_required".equals(growthState)) {
            // Shows the admin note when the latest review has a non-empty one, otherwise a generic
            // request.
            growthHintText = latestReview == null || latestReview.optString("admin_note", "").isEmpty()
                    ? "Admin requested a corrected Growth Check."
                    : latestReview.optString("admin_note");
            growthButton.setText("RESUBMIT GROWTH CHECK");
            growthButton.setEnabled(true);
        } else if ("pending".equals(growthState)) {
            // checkpoint is non-null here, because growthState can only be "pending" when it came
            // from the checkpoint.
            long reported = checkpoint.optLong("pending_reported_views", 0);
            growthHintText = "Reported " + shortNumber(reported) + " views. GALLAFEN is verifying the public count.";
            growthButton.setText("REVIEW PENDING");
            growthButton.setEnabled(false);
        } else if ("locked".equals(growthState)) {
            // As with pending, "locked" can only come from a non-null checkpoint.
            int days = checkpoint.optInt("checkpoint_days", 7);
            growthHintText = "Growth Checkpoints open every " + days + " days after the last verified snapshot.";
            growthButton.setText("CHECKPOINT LOCKED");
            growthButton.setEnabled(false);
        } else {
            growthHintText = "Approve and activate this content before Growth Checks can begin.";
            growthButton.setText("GROWTH UNAVAILABLE");
            growthButton.setEnabled(false);
        }
        // A verified last review adds its receipt to whichever hint was chosen above.
        if (latestReview != null && "verified".equals(latestReview.optString("status"))) {
            growthHintText += "  Last receipt: +" + shortNumber(latestReview.optLong("eligible_delta")) + " views • +" + shortNumber(latestReview.optLong("coin_delta")) + " Coins.";
        }
        hint.setText(growthHintText);
        // Only enabled buttons get a click handler; disabled states never open the dialog.
        if (growthButton.isEnabled()) {
            // This value becomes the floor the dialog enforces, falling back to the row's current
            // views when the checkpoint lacks it.
            long previousViews = checkpoint == null ? currentViews : checkpoint.optLong("previous_verified_views", currentViews);
            growthButton.setOnClickListener(v -> showGrowthDialog(id, previousViews));
        }
        // History stays reachable for every row, whatever the growth state.
        historyButton.setOnClickListener(v -> showGrowthHistory(id, title.isEmpty() ? "Creator content" : title));
        contentList.addView(row);
    }

    private String contentStatusLabel(String status) {
        switch (status) {
            case "approved": return "LIVE • GROWTH CHECKS";
            case "earning": return "LIVE & EARNING";
            case "manual_review": return "REVIEW PENDING";
            case "fix_required": return "ACTION REQUIRED";
            case "paused": return "EARNING PAUSED";
            case "rejected": return "REJECTED";
            case "archived": return "ARCHIVED";
            // Unlisted statuses are shown humanized, so "under_review" becomes "UNDER REVIEW".
            default: return status.replace('_', ' ').toUpperCase(Locale.US);
        }
    }

    private void showGrowthDialog(long submissionId, long previousViews) {
        // Inflated with a null parent because the dialog supplies its own container through
        // setView.
        View body = getLayoutInflater().inflate(R.layout.dialog_creator_growth_check, null, false);
        ((TextView) body.findViewById(R.id.growth_dialog_summary)).setText(
            "Last verified: " + NumberFormat.getIntegerInstance().format(previousViews) + " views"
                + "\nEnter the current public count. Potential growth is reviewed before any reward is added.");
        TextInputEditText reported = body.findViewById(R.id.growth_reported_views);
        TextInputEditText note = body.findViewById(R.id.growth_creator_note);
        // Both buttons are created without listeners; getButton returns the positive button only
        // after the dialog is shown, which is why the real handler is attached in the show
        // listener.
        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
            .setTitle("Submit Growth Check")
            .setView(body)
            .setNegativeButton("CANCEL", null)
            .setPositiveButton("SUBMIT", null)
            .create();
        // Replace the default positive handler so the dialog stays open on invalid input.
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String rawViews = text(reported);
            if (rawViews.isEmpty()) { reported.setError("Enter the current public view count"); return; }
            long currentViews;
            try {
                // Text such as "1,200" or a number beyond the long range throws here and is
                // reported as an invalid count.
                currentViews = Long.parseLong(rawViews);
            } catch (NumberFormatException ex) {
                reported.setError("Enter a valid view count"); return;
            }
            // The new count must be strictly greater; with 5000 last verified, entering 5000 is
            // rejected with "Must be higher than 5,000" (grouping depends on the device locale).
            if (currentViews <= previousViews) {
                reported.setError("Must be higher than " + NumberFormat.getIntegerInstance().format(previousViews)); return;
            }
            api.submitGrowthCheck(submissionId, token, currentViews, text(note)).enqueue(responseCallback(json -> {
                int code = json.optInt("status", 0);
                // On 2xx the dialog closes and the screen reloads; otherwise the dialog stays open
                // and the server message appears as the field error.
                if (code >= 200 && code < 300) {
                    dialog.dismiss();
                    verifyResult.setVisibility(View.VISIBLE);
                    verifyResult.setText("◷ GROWTH CHECK SUBMITTED\n" + json.optString("message", "Waiting for verification."));
                    loadStatus();
                } else {
                    reported.setError(json.optString("message", "Unable to submit Growth Check."));
                }
            }));
        }));
        dialog.show();
    }

    private void showGrowthHistory(long submissionId, String title) {
        api.growthHistory(submissionId, token).enqueue(responseCallback(json -> {
            JSONArray items = json.optJSONArray("items");
            // Builds plain text with newline separators; it is passed to setMessage as is.
            StringBuilder html = new StringBuilder();
            if (items == null || items.length() == 0) {
                html.append("No Growth Checks yet. Your verification receipts will appear here.");
            } else {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (item == null) continue;
                    // Statuses are humanized the same way as in contentStatusLabel's default, so
                    // "needs_fix" shows as "NEEDS FIX".
                    String status = item.optString("status", "pending").replace('_', ' ').toUpperCase(Locale.US);
                    html.append(status).append("\n");
                    html.append(shortNumber(item.optLong("previous_verified_views")))
                        .append(" → ");
                    // isNull is true for a missing key or a JSON null, so unreviewed checks show
                    // the reported count, for example "5K → 6.2K reported".
                    if (item.isNull("verified_views")) html.append(shortNumber(item.optLong("reported_views"))).append(" reported");
                    else html.append(shortNumber(item.optLong("verified_views"))).append(" verified");
                    if ("verified".equals(item.optString("status"))) {
                        html.append("\n+").append(shortNumber(item.optLong("eligible_delta")))
                            .append(" eligible views  •  +").append(shortNumber(item.optLong("coin_delta"))).append(" Coins");
                    }
                    String note = item.optString("admin_note", "");
                    if (!note.isEmpty()) html.append("\n").append(note);
                    // Prefers the review time and falls back to the creation time; the entry has
                    // no date line when both are absent.
                    String date = item.optString("reviewed_at", item.optString("created_at", ""));
                    if (!date.isEmpty()) html.append("\n").append(date);
                    // The separator is appended between entries and not after the last one.
                    if (i < items.length() - 1) html.append("\n\n────────────\n\n");
                }
            }
            new MaterialAlertDialogBuilder(this)
                .setTitle(title + " · Growth History")
                .setMessage(html.toString())
                .setPositiveButton("CLOSE", null)
                .show();
        }));
    }

    private Callback<ResponseBody> responseCallback(JsonConsumer consumer) {
        return new Callback<ResponseBody>() {
            @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Uses the success body when present, else the error body, else "{}"; a body
                    // can be read only once, so raw holds the only copy.
                    String raw = response.body() != null ? response.body().string() : (response.errorBody() == null ? "{}" : response.errorBody().string());
                    // An empty body becomes an empty object; non-JSON text throws and ends in the
                    // generic error below.
                    JSONObject json = new JSONObject(raw.isEmpty() ? "{}" : raw);
                    // A string-valued "data" field is treated as a server incompatibility: an
                    // error is shown and the consumer is never called.
                    if (json.has("data") && json.opt("data") instanceof String) {
                        showError("Creator Hub server update is incomplete. Install the latest Creator Hub backend patch."); return;
                    }
                    // Unwrap a "data" envelope, keeping top-level fields the payload lacks.
                    JSONObject data = json.optJSONObject("data");
                    // The envelope is unwrapped only when the inner object has no status of its
                    // own; for example {"status":200,"message":"ok","data":{"items":[]}} becomes
                    // the items object with status and message copied in.
                    if (data != null && !data.has("status")) {
                        Iterator<String> keys = json.keys();
                        while (keys.hasNext()) { String k = keys.next(); if (!data.has(k)) data.put(k, json.opt(k)); }
                        json = data;
                    }
                    // Guarantees every consumer a "status"; without one in the body, the HTTP code
                    // is used, so the 2xx checks still work.
                    if (!json.has("status")) json.put("status", response.code());
                    // Non-2xx responses without a message get one naming the code, such as
                    // "Creator Hub request failed (503).".
                    if (!response.isSuccessful() && !json.has("message")) json.put("message", "Creator Hub request failed (" + response.code() + ").");
                    consumer.accept(json);
                } catch (Exception ex) {
                    showError("Unable to read Creator Hub response.");
                }
            }
            // Covers network failures and requests that never got a response; the consumer is not
            // called.
            @Override public void onFailure(Call<ResponseBody> call, Throwable t) { showError("Creator Hub is temporarily unavailable."); }
        };
    }

    private void showError(String message) {
        setBusy(false);
        verifyResult.setVisibility(View.VISIBLE);
        verifyResult.setText(message);
        // Only a screen still showing the loading view is moved to the apply panel; other panels
        // stay in place while the message is shown.
        if (loading.getVisibility() == View.VISIBLE) showOnly(applyPanel);
    }

    private void setBusy(boolean busy) {
        // Only the apply and submit buttons are toggled; the claim and growth buttons are not
        // affected.
        findViewById(R.id.creator_apply_button).setEnabled(!busy);
        findViewById(R.id.creator_submit_button).setEnabled(!busy);
    }

    /**
     * Null-safe read of an input field; the result is always trimmed and never null.
     */
    private String text(TextInputEditText input) { return input.getText() == null ? "" : input.getText().toString().trim(); }
    /**
     * Examples: 999 gives "999", 1500 gives "1.5K" and 2400000 gives "2.4M"; the thresholds are
     * checked from largest to smallest.
     */
    private String shortNumber(long value) {
        if (value >= 1000000L) return String.format(Locale.US, "%.1fM", value / 1000000.0);
        if (value >= 1000L) return String.format(Locale.US, "%.1fK", value / 1000.0);
        // Below 1000, and for negative values, it uses the device-locale integer format.
        return NumberFormat.getIntegerInstance().format(value);
    }

    private void copy(String label, String value) {
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // The label is also used in the toast, so tapping the tag shows "Creator Tag copied".
        cm.setPrimaryClip(ClipData.newPlainText(label, value));
        Toast.makeText(this, label + " copied", Toast.LENGTH_SHORT).show();
    }
}
