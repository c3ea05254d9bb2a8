/*
 * Lists the live sponsor campaigns from the sponsor hub and lets the user open one. onCreate wires
 * the views and a SponsorCampaignAdapter whose item clicks go to openCampaign. onResume reloads on
 * every return to the foreground, switching the progress view, the live count and the empty
 * message from the response. Opening a campaign goes through a disclosure dialog; only on
 * confirmation is a click recorded under the sponsor_showcase placement and the landing page
 * opened.
 */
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
import com.gallafen.hq.adapter.SponsorCampaignAdapter;
import com.gallafen.hq.model.SponsorHubResponse;
import com.gallafen.hq.services.SponsorHubApi;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.call.DefResponse;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SponsorShowcaseActivity extends AppCompatActivity {
    private SponsorHubApi api;
    private SponsorCampaignAdapter adapter;
    private TextView liveCount, empty;
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsor_showcase);
        api = Api.bridge().create(SponsorHubApi.class);
        findViewById(R.id.sponsor_showcase_back).setOnClickListener(v -> finish());
        findViewById(R.id.sponsor_showcase_apply).setOnClickListener(v -> startActivity(new Intent(this, SponsorApplyActivity.class)));
        progress = findViewById(R.id.sponsor_showcase_progress);
        empty = findViewById(R.id.sponsor_showcase_empty);
        liveCount = findViewById(R.id.sponsor_showcase_count);
        RecyclerView list = findViewById(R.id.sponsor_showcase_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setNestedScrollingEnabled(false);
        adapter = new SponsorCampaignAdapter(this, this::openCampaign);
        list.setAdapter(adapter);
    }

    /**
     * Loading here rather than in onCreate refreshes the list and count after returning from the
     * apply screen or a sponsor's site.
     */
    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        progress.setVisibility(View.VISIBLE);
        String token = User.tok(this);
        // With no session token the request is skipped and only a toast is shown; the list keeps
        // whatever it already held.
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
                // On an HTTP error or a missing body, the earlier list and count are left as they
                // were; only the empty message changes.
                if (!response.isSuccessful() || body == null) {
                    empty.setVisibility(View.VISIBLE);
                    empty.setText("Live sponsors could not be loaded right now.");
                    return;
                }
                // A null campaign list is passed to the adapter unchanged and counted as 0. The
                // suffix gives "1 LIVE SPONSOR" but "0 LIVE SPONSORS" and "2 LIVE SPONSORS".
                adapter.submit(body.campaigns);
                int count = body.campaigns == null ? 0 : body.campaigns.size();
                liveCount.setText(String.format(Locale.US, "%d LIVE SPONSOR%s", count, count == 1 ? "" : "S"));
                empty.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<SponsorHubResponse> call, Throwable t) {
                progress.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                empty.setText("Could not connect to KOVALIX Sponsor Network.");
            }
        });
    }

    private void openCampaign(SponsorHubResponse.SponsorCampaign item) {
        // The https prefix check here is case-sensitive. No ad-format branching happens, so every
        // campaign that passes opens its landing URL.
        if (item == null || item.landingUrl == null || !item.landingUrl.startsWith("https://")) {
            Toast.makeText(this, "Sponsor destination is not available.", Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(item.brandName == null ? "Sponsored content" : item.brandName)
                .setMessage("Paid sponsored placement • KOVALIX verifies publication eligibility but does not endorse the sponsor, product, price or purchase. Visiting is optional and does not earn Coin.")
                .setNegativeButton("Stay here", null)
                .setPositiveButton("Visit sponsor", (dialog, which) -> {
                    // The token is read again at tap time. The tracking result is ignored, and the
                    // browser opens without waiting for it.
                    api.trackClick(User.tok(this), item.id, "sponsor_showcase")
                            .enqueue(new Callback<DefResponse>() {
                                @Override public void onResponse(Call call, Response response) {}
                                @Override public void onFailure(Call call, Throwable t) {}
                            });
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.landingUrl)));
                })
                .show();
    }
}
