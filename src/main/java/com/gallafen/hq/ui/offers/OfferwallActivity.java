/*
 * Loads the offerwall list from the server, finds the entry whose slug is "pubscale_s" and
 * extracts its app ID with PubScaleOfferwallLauncher.extractAppId. The open button stays disabled
 * until that ID is found. Every failure goes to showConfigError, which clears the ID and shows a
 * retry button that repeats the load. Opening first needs a one-time privacy notice saved in the
 * "gallafen_policy" preferences. launchPubScaleSession then hands the ID to the launcher and maps
 * its listener callbacks onto the progress bar, status text and button state.
 */
package com.gallafen.hq.ui.offers;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivityOfferwallBinding;
import com.gallafen.hq.model.OfferCallback;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.util.RewardBuddy;
import com.gallafen.hq.util.Ui;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.techappinnovation.lib.req.Api;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfferwallActivity extends AppCompatActivity {
    private ActivityOfferwallBinding bind;
    /**
     * Set by a successful config load and reset to null by showConfigError, so a non-null value
     * means a usable ID was found.
     */
    private String pubScaleAppId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivityOfferwallBinding.inflate(getLayoutInflater());
        Ui.statusBarColor(this);
        setContentView(bind.getRoot());
        bind.tool.title.setText(R.string.pubscale_title);
        bind.tool.back.setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());

        // Disabled until the config yields an app ID, so a tap can't launch with no ID.
        bind.btnOpenOffers.setEnabled(false);
        bind.btnOpenOffers.setOnClickListener(v -> openPubScale());
        bind.btnRetry.setOnClickListener(v -> loadPubScaleConfig());
        loadPubScaleConfig();
    }

    private void loadPubScaleConfig() {
        setLoading(true, getString(R.string.pubscale_loading));
        // The whole list is requested and the PubScale entry is found here on the client.
        Api.bridge().create(Request.class).getOfferWall("all", 0).enqueue(new Callback<List<OfferCallback>>() {
            @Override
            public void onResponse(Call<List<OfferCallback>> call, Response<List<OfferCallback>> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    showConfigError();
                    return;
                }
                OfferCallback pubScale = null;
                for (OfferCallback item : response.body()) {
                    // Null items are skipped, the slug is matched ignoring case, and the first
                    // match wins.
                    if (item != null && "pubscale_s".equalsIgnoreCase(item.getSlug())) {
                        pubScale = item;
                        break;
                    }
                }
                if (pubScale == null) {
                    showConfigError();
                    return;
                }
                // extractAppId returns null for empty, malformed or blank config, and each of
                // these is treated as a config error.
                pubScaleAppId = PubScaleOfferwallLauncher.extractAppId(pubScale.getData());
                if (pubScaleAppId == null) {
                    showConfigError();
                    return;
                }
                setLoading(false, getString(R.string.pubscale_ready));
                bind.btnOpenOffers.setEnabled(true);
                bind.btnRetry.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<List<OfferCallback>> call, Throwable t) {
                showConfigError();
            }
        });
    }

    private void openPubScale() {
        // Also rejects an ID that is only whitespace, which would otherwise reach the SDK.
        if (pubScaleAppId == null || pubScaleAppId.trim().isEmpty()) {
            showConfigError();
            return;
        }
        SharedPreferences policyPreferences = getSharedPreferences("gallafen_policy", MODE_PRIVATE);
        // Once the flag is true the notice is never shown again. "Not now" closes the dialog
        // without saving, so the notice comes back on the next tap.
        boolean accepted = policyPreferences.getBoolean("pubscale_notice_accepted_v1", false);
        if (!accepted) {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.pubscale_privacy_dialog_title)
                    .setMessage(R.string.pubscale_privacy_dialog_message)
                    .setNegativeButton(R.string.pubscale_not_now, null)
                    .setPositiveButton(R.string.pubscale_continue, (dialog, which) -> {
                        // apply saves in the background, and the session starts without waiting
                        // for the write.
                        policyPreferences.edit().putBoolean("pubscale_notice_accepted_v1", true).apply();
                        launchPubScaleSession();
                    })
                    .show();
            return;
        }
        launchPubScaleSession();
    }

    private void launchPubScaleSession() {
        // The button stays disabled during a session to block a second launch, and onClosed or
        // onError turn it back on.
        bind.btnOpenOffers.setEnabled(false);
        PubScaleOfferwallLauncher.launch(this, pubScaleAppId, new PubScaleOfferwallLauncher.Listener() {
            @Override
            public void onPreparing() {
                bind.tvOfferStatus.setText(R.string.pubscale_preparing);
                bind.offerProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onShown() {
                bind.offerProgress.setVisibility(View.GONE);
                bind.tvOfferStatus.setText(R.string.pubscale_opened);
            }

            @Override
            public void onClosed() {
                bind.offerProgress.setVisibility(View.GONE);
                bind.tvOfferStatus.setText(R.string.pubscale_closed_refreshing);
                bind.btnOpenOffers.setEnabled(true);
            }

            @Override
            public void onRewardPendingVerification() {
                // Only the text changes here; the balance is refreshed by the launcher when the
                // wall closes.
                bind.tvOfferStatus.setText(R.string.pubscale_reward_verifying);
            }

            @Override
            public void onError(String message) {
                bind.offerProgress.setVisibility(View.GONE);
                bind.btnOpenOffers.setEnabled(true);
                bind.tvOfferStatus.setText(message);
                // Besides putting the SDK message in the status text, a general task error is
                // shown through RewardBuddy.
                RewardBuddy.showTaskError(OfferwallActivity.this, R.string.reward_buddy_task_generic);
            }
        });
    }

    private void setLoading(boolean loading, String status) {
        bind.offerProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
        bind.tvOfferStatus.setText(status);
        // Retry is hidden on every loading change, so showConfigError is the only place that shows
        // it.
        bind.btnRetry.setVisibility(View.GONE);
    }

    private void showConfigError() {
        pubScaleAppId = null;
        bind.offerProgress.setVisibility(View.GONE);
        bind.btnOpenOffers.setEnabled(false);
        bind.tvOfferStatus.setText(R.string.pubscale_config_error);
        bind.btnRetry.setVisibility(View.VISIBLE);
    }
}
