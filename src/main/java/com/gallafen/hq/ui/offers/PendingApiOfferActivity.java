/*
 * Lists the user's offers that are in progress. onCreate turns on edge-to-edge layout, attaches an
 * ApiOfferAdapter in mode 2 to the shared offers list, and calls getProgressOffer. That method
 * requests "offerStatus" offers with the user's country code and token. A non-empty response is
 * appended to the same list and the adapter is notified. An empty, unsuccessful or failed response
 * shows the no-result view, whose button closes the screen.
 */
package com.gallafen.hq.ui.offers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallafen.hq.R;
import com.gallafen.hq.adapter.ApiOfferAdapter;
import com.gallafen.hq.databinding.ActivityPendingApiOfferBinding;
import com.gallafen.hq.model.ApiOfferCallback;
import com.gallafen.hq.services.Request;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PendingApiOfferActivity extends AppCompatActivity {

    ActivityPendingApiOfferBinding bind;
    Activity activity;
    ApiOfferAdapter adapter;
    /**
     * The adapter holds this exact list, so filling it with addAll and notifying updates the
     * screen; assigning a new list here would leave the adapter showing the old one.
     */
    List<ApiOfferCallback.Offers> offers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        bind = ActivityPendingApiOfferBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        // Pads the root by the system bar insets so that, with edge-to-edge on, content isn't
        // drawn under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        activity = PendingApiOfferActivity.this;

        bind.tool.title.setText(getString(R.string.progress_offers));

        bind.recycler.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new ApiOfferAdapter(activity, offers, 2);
        bind.recycler.setAdapter(adapter);
        getProgressOffer();
        bind.tool.back.setOnClickListener(v -> onBackPressed());

    }

    private void getProgressOffer() {
        Api.bridge().create(Request.class).
                getOffers("offerStatus", 0, User.getCc(activity), User.tok(activity)).
                enqueue(new Callback<List<ApiOfferCallback.Offers>>() {
                    @Override
                    public void onResponse(Call<List<ApiOfferCallback.Offers>> call, Response<List<ApiOfferCallback.Offers>> response) {
                        bind.progress.setVisibility(View.GONE);
                        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                            bind.recycler.setVisibility(View.VISIBLE);
                            // Appends without clearing first; only onCreate calls this method.
                            offers.addAll(response.body());
                            adapter.notifyDataSetChanged();
                        } else noResult();
                    }

                    @Override
                    public void onFailure(Call<List<ApiOfferCallback.Offers>> call, Throwable t) {
                        bind.progress.setVisibility(View.GONE);
                        // Network failures get the same empty state as an empty list, so the user
                        // can't tell them apart.
                        noResult();
                    }
                });
    }

    /**
     * Configures the empty-state view with title, subtitle, image and a button that finishes the
     * activity, returning to the previous screen.
     */
    private void noResult() {
        bind.noResultView.setVisibility(View.VISIBLE);
        bind.noResultView.show();
        bind.noResultView.setTitle(getString(R.string.no_progress_offer));
        bind.noResultView.setSubtitle(getString(R.string.complete_tasks_to_earn_coins_come_back_later));
        bind.noResultView.setImage(R.drawable.ic_empty_pag);
        bind.noResultView.setButtonText(getString(R.string.explore_tasks));
        bind.noResultView.setOnButtonClickListener(v -> finish());
    }
}
