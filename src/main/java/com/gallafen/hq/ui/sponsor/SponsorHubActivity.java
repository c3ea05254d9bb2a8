package com.gallafen.hq.ui.sponsor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.adapter.SponsorApplicationAdapter;
import com.gallafen.hq.adapter.SponsorCampaignAdapter;
import com.gallafen.hq.model.SponsorCatalogResponse;
import com.gallafen.hq.model.SponsorHubResponse;
import com.gallafen.hq.model.SponsorHubResponse.SponsorApplication;
import com.gallafen.hq.model.SponsorHubResponse.SponsorCampaign;
import com.gallafen.hq.services.SponsorHubApi;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.DefResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sponsor Hub home: the user's sponsor requests and a short preview of live campaigns.
 */
public class SponsorHubActivity extends AppCompatActivity {

    /**
     * Created once in onCreate and reused by load, the catalog, renewal and archive calls, and
     * click tracking, so it must exist before onResume triggers the first load.
     */
    private SponsorHubApi api;
    private SponsorApplicationAdapter requestAdapter;
    private SponsorCampaignAdapter campaignAdapter;
    /**
     * Section labels written by load: requestEmpty and requestCount belong to the request list,
     * liveEmpty and previewCount to the campaign preview. When the hub call returns an error,
     * liveEmpty also carries the error message.
     */
    private TextView requestEmpty;
    private TextView requestCount;
    private TextView liveEmpty;
    private TextView previewCount;
    /**
     * Spinner made visible at the start of load and hidden again on the missing-token path, on an
     * HTTP error and on a transport failure.
     */
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_hub);
        // Built before any listener or onResume can run, because every request method calls
        // through this instance.
        api = Api.bridge().create(SponsorHubApi.class);

        findViewById(R.id.sponsor_back).setOnClickListener(v -> finish());
        findViewById(R.id.sponsor_apply).setOnClickListener(v -> openNewApplication());
        findViewById(R.id.sponsor_live_showcase).setOnClickListener(v -> openLiveShowcase());
        findViewById(R.id.sponsor_live_all).setOnClickListener(v -> openLiveShowcase());
        findViewById(R.id.sponsor_business_guide).setOnClickListener(v -> showBusinessGuide());

        requestEmpty = findViewById(R.id.sponsor_request_empty);
        requestCount = findViewById(R.id.sponsor_request_count);
        liveEmpty = findViewById(R.id.sponsor_empty);
        previewCount = findViewById(R.id.sponsor_preview_count);
        progress = findViewById(R.id.sponsor_progress);

        RecyclerView requests = findViewById(R.id.sponsor_request_list);
        requests.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is switched off for both lists, so neither list starts its own nested
        // scroll inside the page layout.
        requests.setNestedScrollingEnabled(false);
        // Request rows pass the tapped SponsorApplication to showApplicationDetails.
        requestAdapter = new SponsorApplicationAdapter(this::showApplicationDetails);
        requests.setAdapter(requestAdapter);

        RecyclerView list = findViewById(R.id.sponsor_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setNestedScrollingEnabled(false);
        // Campaign rows go through openCampaign, which applies the https check and shows the
        // disclaimer before leaving the app.
        campaignAdapter = new SponsorCampaignAdapter(this, this::openCampaign);
        list.setAdapter(campaignAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the hub each time the screen returns to
        // the foreground, for example after the user comes back from SponsorApplyActivity.
        load();
    }

    private void openNewApplication() {
        startActivity(new Intent(this, SponsorApplyActivity.class));
    }

    private void openLiveShowcase() {
        startActivity(new Intent(this, SponsorShowcaseActivity.class));
    }

    private void load() {
        progress.setVisibility(View.VISIBLE);
        String token = User.tok(this);
        // A null or blank token stops before any network call. The spinner is hidden and both
        // lists keep what they showed before.
        if (token == null || token.trim().isEmpty()) {
            progress.setVisibility(View.GONE);
            Toast.makeText(this, "Session expired. Please sign in again.", Toast.LENGTH_SHORT).show();
            return;
        }

        api.hub(token).enqueue(new Callback<SponsorHubResponse>() {
            @Override
            public void onResponse(Call<SponsorHubResponse> call, Response<SponsorHubResponse> response) {
                progress.setVisibility(View.GONE);
                SponsorHubResponse body = response.body();
                // On a non-2xx status or an empty body the request list is left untouched. The
                // message from readErrorMessage is shown both as a toast and in the campaign
                // placeholder.
                if (!response.isSuccessful() || body == null) {
                    String message = readErrorMessage(response);
                    Toast.makeText(SponsorHubActivity.this, message, Toast.LENGTH_LONG).show();
                    liveEmpty.setVisibility(View.VISIBLE);
                    liveEmpty.setText(message);
                    return;
                }
                List<SponsorApplication> requests = new ArrayList<>();
                // The applications list takes priority. The single application field is used only
                // when that list is null or empty, so an empty list plus a non-null application
                // still yields one row.
                if (body.applications != null && !body.applications.isEmpty()) {
                    requests.addAll(body.applications);
                } else if (body.application != null) {
                    requests.add(body.application);
                }
                requestAdapter.submit(requests);
                requestEmpty.setVisibility(requests.isEmpty() ? View.VISIBLE : View.GONE);
                // A positive applicationCount from the server is used as the total; otherwise the
                // number of rows received is used. For example, applicationCount 0 with 2 rows
                // reads "2 REQUESTS", and 1 row reads "1 REQUEST".
                int requestTotal = body.applicationCount > 0 ? body.applicationCount : requests.size();
                requestCount.setText(String.format(Locale.US, "%d REQUEST%s", requestTotal, requestTotal == 1 ? "" : "S"));

                List<SponsorCampaign> preview = new ArrayList<>();
                if (body.campaigns != null) {
                    // Copies at most the first three campaigns, but the label below still counts
                    // the full list. With 5 campaigns the preview holds 3 and the label reads "5
                    // live campaigns • showing up to 3".
                    for (int i = 0; i < body.campaigns.size() && i < 3; i++) {
                        preview.add(body.campaigns.get(i));
                    }
                }
                campaignAdapter.submit(preview);
                int liveTotal = body.campaigns == null ? 0 : body.campaigns.size();
                liveEmpty.setVisibility(liveTotal == 0 ? View.VISIBLE : View.GONE);
                previewCount.setText(liveTotal == 0
                        ? "No published campaigns are live right now"
                        : String.format(Locale.US, "%d live campaign%s • showing up to 3", liveTotal, liveTotal == 1 ? "" : "s"));
            }

            @Override
            public void onFailure(Call<SponsorHubResponse> call, Throwable t) {
                // A transport failure only hides the spinner and shows a toast; the lists and
                // labels keep their previous contents.
                progress.setVisibility(View.GONE);
                Toast.makeText(SponsorHubActivity.this, "Could not load Sponsor Hub.", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Prefers a non-blank "message" string taken from a JSON error body. An empty body, non-JSON
     * text or a missing key falls through to text chosen by status code. errorBody().string()
     * reads the body fully, so the body can only be read once per response.
     */
    private String readErrorMessage(Response<?> response) {
        if (response.errorBody() != null) {
            try {
                String raw = response.errorBody().string();
                if (raw != null && !raw.trim().isEmpty()) {
                    String msg = new JSONObject(raw).optString("message", "").trim();
                    if (!msg.isEmpty()) return msg;
                }
            } catch (Exception ignored) { }
        }
        // Only 404 and 503 get specific wording. For example, a 500 response with body
        // {"message":""} yields "Sponsor Hub is unavailable right now (HTTP 500)."
        if (response.code() == 404) return "Sponsor Hub route is not installed on the server.";
        if (response.code() == 503) return "Sponsor Hub database setup is incomplete on the server.";
        return "Sponsor Hub is unavailable right now (HTTP " + response.code() + ").";
    }

    private void showApplicationDetails(SponsorApplication item) {
        if (item == null) return;
        // Builds one plain-text message, replacing blank fields with defaults. A blank brandName
        // falls back to the request id, so a request with id 12 is titled "Sponsor request #12".
        String brand = empty(item.brandName) ? "Sponsor request #" + item.id : item.brandName;
        // statusLabel is used as given when present. Otherwise safeStatus formats the raw status,
        // or uses "Pending" when it is blank.
        String status = empty(item.statusLabel) ? safeStatus(item.status) : item.statusLabel;
        String stage = empty(item.stageLabel) ? "Application status updated" : item.stageLabel;
        String note = empty(item.adminNote)
                ? "ORVANTA admin will update this request as it moves through review and the commercial workflow."
                : "Admin note: " + item.adminNote.trim();
        // Only positive campaign IDs add a line; a null or 0 ID adds nothing.
        String campaign = item.campaignId != null && item.campaignId > 0
                ? "\nPublished campaign ID: #" + item.campaignId : "";

        StringBuilder commercial = new StringBuilder();
        // A positive dealAmount is shown as "Deal"; otherwise quoteTotal is shown as "Estimate".
        // The whole commercial block is skipped when neither amount is positive. For example,
        // dealAmount 0, quoteTotal 1500.5 and no currency fields give "Estimate: BDT 1,500.50".
        Double displayAmount = item.dealAmount != null && item.dealAmount > 0 ? item.dealAmount : item.quoteTotal;
        if (displayAmount != null && displayAmount > 0) {
            // The currency falls back from the deal currency to the quote currency, then to BDT.
            // It is uppercased with Locale.US so the result does not depend on the device locale.
            String currency = !empty(item.dealCurrency) ? item.dealCurrency.toUpperCase(Locale.US)
                    : !empty(item.quoteCurrency) ? item.quoteCurrency.toUpperCase(Locale.US) : "BDT";
            commercial.append("\n\nCOMMERCIAL SUMMARY\n")
                    .append(item.dealAmount != null && item.dealAmount > 0 ? "Deal: " : "Estimate: ")
                    .append(currency).append(" ")
                    .append(String.format(Locale.US, "%,.2f", displayAmount));
            // Each optional detail below is appended only when its field is set. Underscores in
            // adFormat and creativeStatus are shown as spaces.
            if (item.campaignDurationDays > 0) commercial.append(" • ").append(item.campaignDurationDays).append(" days");
            if (!empty(item.adFormat)) commercial.append("\nAd format: ").append(item.adFormat.replace('_', ' '));
            if (item.quoteWeeklyTotal != null && item.quoteWeeklyTotal > 0) {
                commercial.append("\n7-day subtotal: ").append(currency).append(" ").append(String.format(Locale.US, "%,.2f", item.quoteWeeklyTotal));
            }
            if (!empty(item.creativeStatus)) commercial.append("\nCreative: ").append(item.creativeStatus.replace('_', ' '));
            if (!empty(item.paymentMethodTitle)) commercial.append("\nPayment method: ").append(item.paymentMethodTitle);
            if (!empty(item.paymentRequestReference)) commercial.append("\nORVANTA reference: ").append(item.paymentRequestReference);
            if (!empty(item.invoiceDueDate)) commercial.append("\nInvoice due: ").append(item.invoiceDueDate);
            if (!empty(item.paymentInstructionStatus)) commercial.append("\n").append(item.paymentInstructionStatus);
        }
        // Approved placements replace the requested ones when present, and the heading states
        // which list is shown. This section is appended even when the commercial block was
        // skipped.
        String inventory = !empty(item.approvedPlacements) ? item.approvedPlacements : item.requestedPlacements;
        if (!empty(inventory)) {
            commercial.append("\n\n")
                    .append(!empty(item.approvedPlacements) ? "APPROVED AD INVENTORY\n" : "PREFERRED AD INVENTORY\n")
                    .append(inventory);
        }
        // The schedule heading appears if either date is set, and each date line appears only for
        // its own field.
        if (!empty(item.campaignStartsAt) || !empty(item.campaignEndsAt)) {
            commercial.append("\n\nCAMPAIGN SCHEDULE");
            if (!empty(item.campaignStartsAt)) commercial.append("\nStarts: ").append(item.campaignStartsAt);
            if (!empty(item.campaignEndsAt)) commercial.append("\nEnds: ").append(item.campaignEndsAt);
        }
        if (!empty(item.renewalStatus)) {
            commercial.append("\n\nRENEWAL\nStatus: ").append(item.renewalStatus.replace('_', ' '));
            if (item.renewalDays > 0) commercial.append(" • ").append(item.renewalDays).append(" days");
            if (item.renewalAmount != null && item.renewalAmount > 0) {
                // The renewal currency is appended as received, without uppercasing, and defaults
                // to BDT when blank.
                commercial.append(" • ").append(empty(item.renewalCurrency) ? "BDT" : item.renewalCurrency)
                        .append(" ").append(String.format(Locale.US, "%,.2f", item.renewalAmount));
            }
        }
        // lastEmailSuccess is a nullable flag: 1 shows SENT, any other non-null value shows
        // FAILED, and null omits the line.
        if (item.lastEmailSuccess != null) {
            commercial.append("\n\nLatest email: ").append(item.lastEmailSuccess == 1 ? "SENT" : "FAILED");
            if (!empty(item.lastEmailEvent)) commercial.append(" • ").append(item.lastEmailEvent.replace('_', ' '));
        }
        // The message runs in this order: request number, status, stage, optional campaign ID, the
        // commercial and other sections, then the admin note or the default note.
        new AlertDialog.Builder(this)
                .setTitle(brand)
                .setMessage("Request #" + item.id + "\n\n" + status + "\n" + stage + campaign + commercial + "\n\n" + note)
                .setNegativeButton("Close", null)
                .setNeutralButton("New request", (d, w) -> openNewApplication())
                .setPositiveButton("Manage project", (d, w) -> showProjectActions(item))
                .show();
    }


    private void showProjectActions(SponsorApplication item) {
        java.util.List<String> actions = new java.util.ArrayList<>();
        // Offers only the actions the server allows through canRenew and canDelete. When neither
        // is set, a toast appears instead of a dialog.
        if (item.canRenew) actions.add("Renew / add paid days");
        if (item.canDelete) actions.add("Delete project");
        if (actions.isEmpty()) {
            Toast.makeText(this, "No project action is available right now.", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(empty(item.brandName) ? "Manage sponsor project" : item.brandName)
                .setItems(actions.toArray(new String[0]), (dialog, which) -> {
                    // The choice is routed by label text, so the renew label must keep its "Renew"
                    // prefix. Any other label goes to deletion.
                    if (actions.get(which).startsWith("Renew")) showRenewalDurations(item);
                    else confirmArchiveProject(item);
                })
                .setNegativeButton("Close", null)
                .show();
    }

    private void showRenewalDurations(SponsorApplication item) {
        // The catalog is fetched on each renewal attempt to get the allowed durations. A failed
        // call, a non-2xx status, or null or empty durations all lead to the same toast and no
        // dialog.
        api.catalog(User.tok(this)).enqueue(new Callback<SponsorCatalogResponse>() {
            @Override public void onResponse(Call<SponsorCatalogResponse> call, Response<SponsorCatalogResponse> response) {
                SponsorCatalogResponse body = response.body();
                if (!response.isSuccessful() || body == null || body.durations == null || body.durations.isEmpty()) {
                    Toast.makeText(SponsorHubActivity.this, "Could not load renewal packages.", Toast.LENGTH_SHORT).show();
                    return;
                }
                String[] labels = new String[body.durations.size()];
                // The labels array shares its indexes with body.durations, so the tapped index
                // maps back to the matching value. For example, durations [7, 30] show "7 days"
                // and "30 days", and tapping the second requests 30.
                for (int i = 0; i < body.durations.size(); i++) labels[i] = body.durations.get(i) + " days";
                new AlertDialog.Builder(SponsorHubActivity.this)
                        .setTitle("Choose renewal duration")
                        .setItems(labels, (d, which) -> confirmRenewal(item, body.durations.get(which)))
                        .setNegativeButton("Cancel", null)
                        .show();
            }
            @Override public void onFailure(Call<SponsorCatalogResponse> call, Throwable t) {
                Toast.makeText(SponsorHubActivity.this, "Could not load renewal packages.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void confirmRenewal(SponsorApplication item, int days) {
        new AlertDialog.Builder(this)
                .setTitle("Request " + days + " more days?")
                .setMessage("ORVANTA will recalculate the renewal price using the current ad format, contracted placements and current Sponsor Pricing. Payment instructions will be emailed after admin review.")
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Request renewal", (d, w) -> api.requestRenewal(item.id, User.tok(this), days).enqueue(new Callback<DefResponse>() {
                    @Override public void onResponse(Call<DefResponse> call, Response<DefResponse> response) {
                        DefResponse body = response.body();
                        String msg = body != null && body.getMessage() != null ? body.getMessage() : response.isSuccessful() ? "Renewal requested." : "Renewal request failed.";
                        Toast.makeText(SponsorHubActivity.this, msg, Toast.LENGTH_LONG).show();
                        // Reloading only on success makes the hub reflect the new renewal state.
                        // On failure the current screen is left as it is.
                        if (response.isSuccessful()) load();
                    }
                    @Override public void onFailure(Call<DefResponse> call, Throwable t) {
                        Toast.makeText(SponsorHubActivity.this, "Renewal request failed.", Toast.LENGTH_SHORT).show();
                    }
                }))
                .show();
    }

    private void confirmArchiveProject(SponsorApplication item) {
        new AlertDialog.Builder(this)
                .setTitle("Delete sponsor project?")
                .setMessage("This removes the project from your active Sponsor Hub and immediately stops any linked live sponsor ads. Paid invoice/payment audit records may remain archived for legitimate business recordkeeping.")
                .setNegativeButton("Keep project", null)
                .setPositiveButton("Delete project", (d, w) -> api.archiveProject(item.id, User.tok(this), "Deleted by sponsor").enqueue(new Callback<DefResponse>() {
                    @Override public void onResponse(Call<DefResponse> call, Response<DefResponse> response) {
                        DefResponse body = response.body();
                        String msg = body != null && body.getMessage() != null ? body.getMessage() : response.isSuccessful() ? "Project deleted." : "Delete failed.";
                        Toast.makeText(SponsorHubActivity.this, msg, Toast.LENGTH_LONG).show();
                        if (response.isSuccessful()) load();
                    }
                    @Override public void onFailure(Call<DefResponse> call, Throwable t) {
                        Toast.makeText(SponsorHubActivity.this, "Delete failed.", Toast.LENGTH_SHORT).show();
                    }
                }))
                .show();
    }

    private void showBusinessGuide() {
        // A static explanation dialog. Its two buttons lead to the same screens as the showcase
        // and apply buttons.
        new AlertDialog.Builder(this)
                .setTitle("How sponsorship works")
                .setMessage("1. Submit a free sponsorship request for a specific brand, product or campaign.\n\n"
                        + "2. You can submit multiple requests from the same ORVANTA account; every request is reviewed separately.\n\n"
                        + "3. After verification, ORVANTA emails a Deal showing the exact promotion price, number of promotion days, selected business payment method and a unique ORVANTA payment reference.\n\n"
                        + "4. The Invoice repeats the amount, due date, payment account/recipient and exact payment instructions. Sponsorship payment is handled outside this consumer app.\n\n"
                        + "5. After you send payment using those instructions, ORVANTA admin verifies the received transaction/reference. Only then is Payment Confirmed recorded and emailed.\n\n"
                        + "6. The paid deal is finalized and the campaign is published for the agreed duration.\n\n"
                        + "7. During application you choose preferred ORVANTA ad surfaces. ORVANTA confirms the approved inventory in the Deal. A paid campaign can appear in Sponsor Showcase, Home Spotlight, Reward Arena, Spin, Scratch, task lists and other approved placements for the agreed duration.\n\n"
                        + "8. Every sponsor placement is clearly labeled Sponsored. Viewing or clicking a sponsor placement never earns Coin and is always optional.\n\n"
                        + "Every commercial stage has an email delivery trail.")
                .setNegativeButton("Close", null)
                .setNeutralButton("Live sponsors", (d, w) -> openLiveShowcase())
                .setPositiveButton("New request", (d, w) -> openNewApplication())
                .show();
    }

    private void openCampaign(SponsorCampaign item) {
        if (item == null || item.landingUrl == null || !item.landingUrl.startsWith("https://")) {
            Toast.makeText(this, "Sponsor destination is not available.", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(item.brandName == null ? "Sponsored content" : item.brandName)
                .setMessage("This is a paid sponsored placement. ORVANTA verified the campaign for publication but does not endorse the sponsor, product, price or purchase. You are about to leave ORVANTA and visit the sponsor's HTTPS website.")
                .setNegativeButton("Stay here", null)
                .setPositiveButton("Visit sponsor", (d, w) -> {
                    // The click is reported without waiting and both callbacks ignore the result,
                    // so the browser opens whether or not tracking succeeds.
                    api.trackClick(User.tok(this), item.id, "sponsor_showcase").enqueue(new Callback<DefResponse>() {
                        @Override public void onResponse(Call call, Response response) { }
                        @Override public void onFailure(Call call, Throwable t) { }
                    });
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.landingUrl)));
                })
                .show();
    }

    private static boolean empty(String value) {
        // Treats null and whitespace-only strings as empty. It is used throughout to decide when
        // to fall back to a default.
        return value == null || value.trim().isEmpty();
    }

    private static String safeStatus(String status) {
        // For example, "under_review" becomes "under review", and a blank status becomes
        // "Pending".
        return empty(status) ? "Pending" : status.replace('_', ' ');
    }
}
