/*
 * Shows every offer in a paged list, fetching pages from the "all" offers endpoint through
 * Retrofit and adding them to an `ApiOfferAdapter`. The scroll listener, pull-to-refresh and
 * `removeItem` all go through `loadPage`, which shares `page`, `isLoading` and `lastPage` with the
 * response callback. `isLoading` ensures only one request is in flight. After another screen
 * removes an offer, `onResume` reads static flags in `Const` to drop that row and reloads from
 * page 1 when few rows remain.
 */
package com.gallafen.hq.ui.offers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.adapter.ApiOfferAdapter;
import com.gallafen.hq.databinding.ActivityAllApiOfferBinding;
import com.gallafen.hq.model.ApiOfferCallback;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.util.Const;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllApiOfferActivity extends AppCompatActivity {
    ActivityAllApiOfferBinding bind;
    Activity activity;
    ApiOfferAdapter adapter;

    /**
     * The last page that loaded with data, and the base for `loadNextPage`.
     */
    private int page = 1;
    /**
     * Page size used to detect the end: a page shorter than this is the last one.
     */
    private final int perPage = 20;
    private boolean isLoading = false;
    private boolean lastPage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        bind = ActivityAllApiOfferBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        // Pads the root by the system bar insets, because `EdgeToEdge` draws the content behind
        // them.
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(
                    systemBars.left,
                    systemBars.top,
                    systemBars.right,
                    systemBars.bottom
            );
            return insets;
        });


        activity = this;

        bind.tool.title.setText(getString(R.string.offers));

        bind.lytProgress.setOnClickListener(v -> {
            bind.lytProgress.startAnimation(Ui.viewAnimation(activity));
            // The progress area opens the pending offers screen.
            activity.startActivity(new Intent(activity,PendingApiOfferActivity.class));
        });


        LinearLayoutManager lm = new LinearLayoutManager(this);
        bind.recycler.setLayoutManager(lm);
        // Starts with an empty list and is filled by `loadPage`.
        adapter = new ApiOfferAdapter(activity, new ArrayList<>(),1);
        bind.recycler.setAdapter(adapter);

        bind.swipeRefresh.setOnRefreshListener(() -> {
            // Refreshing empties the list first, so page 1 from `loadPage` replaces the rows
            // rather than adding to them.
            adapter.clearItem();
            loadPage(1);
        });

        bind.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Ignores upward scrolls and layout passes with no downward movement.
                if (dy <= 0) return;
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int firstVisible = lm.findFirstVisibleItemPosition();
                if (isLoading || lastPage) return; // block when loading or end reached
                // Prefetches when the last visible row is within 4 of the end: for example, 8
                // visible rows starting at 10 out of 20 gives 18 >= 16, so the next page loads.
                if ((visibleItemCount + firstVisible) >= (totalItemCount - 4)) {
                    loadNextPage();
                }
            }
        });

        loadPage(1);
        bind.tool.back.setOnClickListener((v) -> onBackPressed());
    }

    private void loadNextPage() {
        if (lastPage) return;
        loadPage(page + 1);
    }

    private void loadPage(int targetPage) {
        // Drops the call while another request is pending, and `isLoading` is set before the
        // request goes out.
        if (isLoading) return;

        isLoading = true;
        // The full progress indicator appears only for the first page, while later pages load in
        // the background.
        if (targetPage == 1) {
            bind.progress.setVisibility(View.VISIBLE);
        }

        Api.bridge().create(Request.class).getOffers("all", targetPage, User.getCc(activity), User.tok(activity)).enqueue(new Callback<List<ApiOfferCallback.Offers>>() {
            @Override
            public void onResponse(Call<List<ApiOfferCallback.Offers>> call,
                                   Response<List<ApiOfferCallback.Offers>> response) {

                // Clears the loading state before any branch, so later scroll or refresh calls can
                // start a new request.
                isLoading = false;
                bind.progress.setVisibility(View.GONE);
                bind.swipeRefresh.setRefreshing(false);

                // A successful but null or empty response after page 1 marks the last page; any
                // other unsuccessful, null or empty response shows the empty view.
                if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {

                    List<ApiOfferCallback.Offers> data = response.body();

                    if (targetPage == 1) {
                        // First load
                        adapter.setItems(data);
                        page = 1;
                        lastPage = data.size() < perPage; // a short page means no more pages
                    } else {
                        if (data == null ||data.isEmpty()) {
                            lastPage = true;
                        } else {
                            adapter.addItems(data);
                            lastPage = !data.isEmpty() && data.size() < perPage;
                        }
                    }
                    // `page` advances only when data arrived, so a next-page request that fails or
                    // comes back unsuccessful is retried with the same number on the next scroll.
                    page = targetPage;

                } else if (targetPage > 1 && response.isSuccessful()) {
                    lastPage = true;
                } else {
                    noResult();
                }
            }

            @Override
            public void onFailure(Call<List<ApiOfferCallback.Offers>> call, Throwable t) {
                isLoading = false;
                bind.progress.setVisibility(View.GONE);
                bind.swipeRefresh.setRefreshing(false);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if(Const.isRemove) {
            removeItem();
        }
    }

    private void removeItem() {
        // The flag is cleared first so that a later resume does not remove a second row.
        Const.isRemove = false;
        adapter.removeItem(Const.POSI);
        // Below 6 rows the list is too short to scroll-trigger paging, so it is rebuilt from page
        // 1.
        if(adapter.size()<6) {
            adapter.clearItem();
            loadPage(1);
        }
    }

    private void noResult(){
        bind.noResultView.setVisibility(View.VISIBLE);
        bind.noResultView.show();
        bind.noResultView.setTitle(getString(R.string.no_offer_available));
        bind.noResultView.setSubtitle(getString(R.string.no_data_available_try_again_later));
        bind.noResultView.setImage(R.drawable.ic_empty_pag);
    }

    @Override
    public void onBackPressed() {
        adapter.getItems();
        finish();
        super.onBackPressed();
    }
}
