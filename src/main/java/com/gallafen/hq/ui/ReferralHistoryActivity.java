/*
 * Shows a paged list of referral history entries fetched through a Retrofit request, twelve per
 * page, and loads the next page as the user scrolls near the end. Paging state lives in page,
 * isLoading and lastPage, which the scroll listener, loadPage and the retry handler set up in
 * showMessage all read and change. onCreate calls loadPage(1) to fill the list, and later pages
 * are appended. A failure or an empty first page swaps the list for a message view, and tapping it
 * restarts from page 1.
 */
package com.gallafen.hq.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.adapter.ReferHistoryAdapter;
import com.gallafen.hq.databinding.ActivityReferralHistoryBinding;
import com.gallafen.hq.model.RefHistoryCallback;
import com.gallafen.hq.services.Request;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReferralHistoryActivity extends AppCompatActivity {

    Activity activity;
    ActivityReferralHistoryBinding bind;
    ReferHistoryAdapter adapter;
    List<RefHistoryCallback.User> list = new ArrayList<>();

    /**
     * Last page that loaded successfully; loadNextPage requests page + 1.
     */
    private int page = 1;

    private final int perPage = 12;

    /**
     * Set while a request is in flight, so scroll events and retry taps cannot start a second,
     * overlapping request.
     */
    private boolean isLoading = false;

    /**
     * Set when a page returns fewer than perPage items, when a later page is empty, or when the
     * message view is shown; it stops scroll-triggered loading until a retry resets it.
     */
    private boolean lastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        bind = ActivityReferralHistoryBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        // Pads the root by the system bar insets, because edge-to-edge drawing would otherwise put
        // content under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        activity = this;
        bind.tool.title.setText("Loyal Referral Journey");

        adapter = new ReferHistoryAdapter(activity, list, 0);
        LinearLayoutManager lm = new LinearLayoutManager(this);
        bind.rv.setLayoutManager(lm);
        bind.rv.setAdapter(adapter);
        bind.rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Ignores upward scrolls and passes with dy 0, so only scrolling down can trigger
                // a load.
                if (dy <= 0) return;
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int firstVisibleItemPosition = lm.findFirstVisibleItemPosition();
                if (isLoading || lastPage) return;
                // Loads when the last visible position is within four items of the end; for
                // example, 6 visible from position 3 of 12 gives 9 >= 8, so page 2 is requested.
                if ((visibleItemCount + firstVisibleItemPosition) >= (totalItemCount - 4)) {
                    loadNextPage();
                }
            }
        });

        loadPage(1);

        bind.tool.back.setOnClickListener(view -> onBackPressed());
    }

    private void loadPage(int pageNumber) {
        if (isLoading) return;
        isLoading = true;
        // Only the first page shows the progress bar; later pages load while the list stays
        // visible.
        if (pageNumber == 1) {
            bind.pb.setVisibility(View.VISIBLE);
        }
        Api.bridge().create(Request.class).getRefferalHistory(User.tok(activity), pageNumber, perPage).enqueue(new Callback<RefHistoryCallback>() {
            @Override
            public void onResponse(Call<RefHistoryCallback> call, Response<RefHistoryCallback> response) {
                // Cleared before any branch, so both the success and error paths allow the next
                // request.
                isLoading = false;
                bind.pb.setVisibility(View.GONE);
                // A non-2xx response, a missing body and a false status flag are handled alike:
                // the list is hidden and a retry message shown, even when a later page fails.
                if (!response.isSuccessful() || response.body() == null || !response.body().isStatus()) {
                    showMessage("Could not load referrals", "Tap here to try loading the referral journey again.");
                    return;
                }
                List<RefHistoryCallback.User> user = response.body().getUser();
                if (pageNumber == 1) {
                    if (user == null || user.isEmpty()) {
                        noResult();
                    } else {
                        bind.rv.setVisibility(View.VISIBLE);
                        adapter.setItems(user);
                        page = 1;
                        // A full page of 12 leaves lastPage false, so one more request is made; if
                        // that page comes back empty, the later-page branch marks the end.
                        lastPage = user.size() < perPage;
                    }
                } else {
                    if (user == null || user.isEmpty()) {
                        lastPage = true;
                    } else {
                        adapter.addItems(user);
                        lastPage = user.size() < perPage;
                    }
                }
                // Only reached on success, so page advances only when a page actually loaded.
                page = pageNumber;
            }

            @Override
            public void onFailure(Call<RefHistoryCallback> call, Throwable t) {
                isLoading = false;
                bind.pb.setVisibility(View.GONE);
                Toast.makeText(activity, "Network error", Toast.LENGTH_SHORT).show();
                // A network failure shows both a toast and the retry message view.
                showMessage("Connection issue", "Tap here to retry loading your referral journey.");
            }
        });
    }

    private void loadNextPage() {
        if (lastPage) return;
        loadPage(page + 1);
    }

    private void noResult() {
        showMessage(getString(R.string.no_referral), getString(R.string.no_referral_found));
    }

    private void showMessage(String title, String subtitle) {
        // Setting lastPage stops the scroll listener from loading more while the message is
        // displayed.
        lastPage = true;
        bind.pb.setVisibility(View.GONE);
        bind.rv.setVisibility(View.GONE);
        bind.noResultView.setVisibility(View.VISIBLE);
        bind.noResultView.show();
        bind.noResultView.setTitle(title);
        bind.noResultView.setSubtitle(subtitle);
        bind.noResultView.setImage(R.drawable.ic_empty_pag);
        // Tapping the message resets paging and reloads from page 1; the tap is ignored while a
        // request is still running.
        bind.noResultView.setOnClickListener(view -> {
            if (isLoading) return;
            page = 1;
            lastPage = false;
            bind.noResultView.setVisibility(View.GONE);
            loadPage(page);
        });
    }

    @Override
    public void onBackPressed() {
        // The superclass back handling is passed as the callback, so the screen closes only if the
        // ads manager invokes it.
        App.getGlobalAdsManager(activity).showBackAd(activity, ReferralHistoryActivity.super::onBackPressed);
    }
}
