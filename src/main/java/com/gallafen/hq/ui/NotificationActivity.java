/*
 * Lists the signed-in user's notifications. onCreate styles the window, attaches a banner ad and
 * an empty RecyclerView, then getNotification fetches the list with the user token. A non-empty
 * result refills notiList, refreshes the adapter and shows a count; an empty body, an HTTP error
 * or a network failure all end in noResult, which swaps the list for the empty-state view. Both
 * paths hide the loading shimmer.
 */
package com.gallafen.hq.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.CommonAdapter;
import com.gallafen.hq.ads.BannerAdManager;
import com.gallafen.hq.databinding.ActivityNotificationBinding;
import com.gallafen.hq.model.CommonCallback;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends AppCompatActivity {

    private ActivityNotificationBinding bind;
    private Activity activity;

    /**
     * Final list handed to the adapter in onCreate; responses are copied into it in place rather
     * than replacing the reference.
     */
    private final List<CommonCallback> notiList = new ArrayList<>();
    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);

        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.notification_bg_start));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.notification_bg_end));
        // Zero clears every legacy system UI flag, including light status bar, so bar icons use
        // their default light style over the colored bars.
        window.getDecorView().setSystemUiVisibility(0);
        bind = ActivityNotificationBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            v.setPadding(
                    bars.left,
                    bars.top,
                    bars.right,
                    bars.bottom
            );
            return insets;
        });
        activity = this;
        BannerAdManager.attach(this, bind.ad.banner, bind.ad.lytImage, bind.ad.imageBanner);
        // The count stays hidden until a non-empty response arrives.
        bind.tvCount.setVisibility(View.GONE);

        bind.btnBack.setOnClickListener(i -> onBackPressed());
        bind.rv.setLayoutManager(new LinearLayoutManager(activity));

        adapter = new CommonAdapter(activity, notiList, 0);
        bind.rv.setAdapter(adapter);

        getNotification();
    }

    private void getNotification() {

        Request service = Api.bridge().create(Request.class);
        // User.tok supplies the token sent with the request.
        Call<List<CommonCallback>> call = service.getNotification(User.tok(activity));

        call.enqueue(new Callback<List<CommonCallback>>() {
            @Override
            public void onResponse(Call<List<CommonCallback>> call, Response<List<CommonCallback>> response) {
                Ui.hideShimmer(bind.shimmerView);
                // An empty list is treated like a failure, so the empty state is shown rather than
                // an empty RecyclerView.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                    notiList.clear();
                    notiList.addAll(response.body());
                    adapter.notifyDataSetChanged();

                    // UI control
                    bind.tvCount.setVisibility(View.VISIBLE);
                    // Singular and plural use separate strings: one item formats the singular
                    // string with 1, five items format the plural string with 5.
                    if (notiList.size() == 1) {
                        bind.tvCount.setText(getString(R.string.notification_update_singular, 1));
                    } else {
                        bind.tvCount.setText(getString(R.string.notification_updates, notiList.size()));
                    }
                    bind.rv.setVisibility(View.VISIBLE);
                    bind.emptyState.setVisibility(View.GONE);
                } else {
                    noResult();
                }
            }

            @Override
            public void onFailure(Call<List<CommonCallback>> call, Throwable t) {
                noResult();
            }
        });
    }

    /**
     * Shared by the empty, error and failure paths, so it hides the shimmer itself because
     * onFailure does not.
     */
    private void noResult() {
        Ui.hideShimmer(bind.shimmerView);
        bind.tvCount.setVisibility(View.GONE);
        bind.rv.setVisibility(View.GONE);
        bind.emptyState.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The default back behavior runs only through the callback passed to showBackAd.
        App.getGlobalAdsManager(activity)
                .showBackAd(activity, () -> NotificationActivity.super.onBackPressed());
    }
}
