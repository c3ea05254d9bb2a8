/*
 * Fetches the user's daily-offer task log from the server and lists it, or shows an empty-state
 * view when there is nothing to show. onCreate sets up the layout, the banner and the recycler
 * view, with an adapter bound to itemList, and then calls getPendingOffer. The network callback
 * either fills itemList through bindData and refreshes the adapter, or calls noResult. Back
 * navigation waits for the global back-ad flow before the activity closes.
 */
package com.gallafen.hq.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.TaskAdapter;
import com.gallafen.hq.ads.BannerAdManager;
import com.gallafen.hq.databinding.ActivityProgressDailyOfferBinding;
import com.gallafen.hq.listener.OnItemClickListener;
import com.gallafen.hq.model.TaskCallback;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProgressDailyOfferActivity extends AppCompatActivity implements OnItemClickListener {

    ActivityProgressDailyOfferBinding bind;
    Activity activity;
    TaskAdapter adapter;
    /**
     * The adapter receives this list in onCreate, and bindData only changes it in place before
     * notifying the adapter, so the list object is never reassigned.
     */
    private List<TaskCallback.DataItem> itemList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        bind = ActivityProgressDailyOfferBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        bind.tool.title.setText(getString(R.string.progress_offers));

        // Edge-to-edge drawing is enabled above, so the root is padded by the system-bar insets to
        // keep content out from under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        activity = this;
        BannerAdManager.attach(this, bind.ad.banner, bind.ad.lytImage, bind.ad.imageBanner);
        bind.rv.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is created before the request starts, so it already exists when the callback
        // calls bindData.
        adapter = new TaskAdapter(activity, itemList, 4);
        adapter.setClickListener(this);
        bind.rv.setAdapter(adapter);
        getPendingOffer();
        bind.tool.back.setOnClickListener(view -> onBackPressed());
    }

    private void getPendingOffer() {
        Api.bridge().create(Request.class).getDailyOfferTaskLog(User.getCc(activity),User.tok(activity)).enqueue(new Callback<TaskCallback>() {
            @Override
            public void onResponse(Call<TaskCallback> call, Response<TaskCallback> response) {
                Ui.hideShimmer(bind.shimmerView);
                // An unsuccessful response and an empty data list both end in the empty state. The
                // list is cleared just before new items are added, so a repeated load would not
                // hold duplicates.
                if (response.isSuccessful() && !Objects.requireNonNull(response.body()).getData().isEmpty()) {
                    itemList.clear();
                    bindData(response.body().getData());
                } else {
                    noResult();
                }
            }

            @Override
            public void onFailure(Call<TaskCallback> call, Throwable t) {
                Ui.hideShimmer(bind.shimmerView);
                noResult();
            }
        });
    }

    /**
     * Appends the fetched items to the shared list and then swaps the shimmer for the recycler
     * view.
     */
    private void bindData(List<TaskCallback.DataItem> response) {
        itemList.addAll(response);
        bind.shimmerView.setVisibility(View.GONE);
        bind.rv.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the empty-state view changes here; the recycler stays as it was, and the shimmer was
     * already hidden by the caller.
     */
    private void noResult() {
        bind.noResultView.setVisibility(View.VISIBLE);
        bind.noResultView.show();
        bind.noResultView.setTitle(getString(R.string.no_plan_found));
        bind.noResultView.setSubtitle(getString(R.string.no_plan_msg));
        bind.noResultView.setImage(R.drawable.ic_empty_pag);
    }

    @Override
    public void onClick(View view, int position) {

    }

    /**
     * super.onBackPressed runs inside the back-ad callback, so the activity closes only when the
     * ads manager invokes that callback.
     */
    @Override
    public void onBackPressed() {
        App.getGlobalAdsManager(activity).showBackAd(activity, () -> {
            super.onBackPressed();
        });
    }
}
