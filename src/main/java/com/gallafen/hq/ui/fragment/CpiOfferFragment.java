/*
 * Shows a paged list of offers fetched with the "all" filter. Page 1 loads when the view is
 * created and on swipe-to-refresh; scrolling down near the end loads the next page. isLoading
 * keeps requests from overlapping, and lastPage stops further loads once a page comes back shorter
 * than perPage or empty. On resume, an item marked through Const.isRemove and Const.POSI is
 * removed, and the list reloads from page 1 when few items remain. Tapping the progress card opens
 * PendingApiOfferActivity.
 */
package com.gallafen.hq.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.R;
import com.gallafen.hq.adapter.ApiOfferAdapter;
import com.gallafen.hq.databinding.FragmentCpiOfferBinding;
import com.gallafen.hq.model.ApiOfferCallback;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.ui.offers.PendingApiOfferActivity;
import com.gallafen.hq.util.Const;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CpiOfferFragment extends Fragment {

    Activity activity;

    FragmentCpiOfferBinding bind;
    ApiOfferAdapter adapter;

    /**
     * Number of the last page loaded successfully; only a successful response changes it.
     */
    private int page = 1;
    /**
     * Not sent to the server; a returned page shorter than this is taken as the final one.
     */
    private final int perPage = 20;
    /**
     * Set when a request starts and cleared in both callbacks.
     */
    private boolean isLoading = false;
    /**
     * Once true, scrolling stops loading until a page-1 load recomputes it.
     */
    private boolean lastPage = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bind = FragmentCpiOfferBinding.inflate(getLayoutInflater());

        activity = requireActivity();

        bind.lytProgress.setOnClickListener(v -> {
            bind.lytProgress.startAnimation(Ui.viewAnimation(activity));
            startActivity(new Intent(activity, PendingApiOfferActivity.class));
        });

        LinearLayoutManager lm = new LinearLayoutManager(activity);
        bind.recycler.setLayoutManager(lm);
        // Starts empty with mode 1; pages are added through setItems and addItems.
        adapter = new ApiOfferAdapter(activity, new ArrayList<>(), 1);
        bind.recycler.setAdapter(adapter);

        bind.swipeRefresh.setOnRefreshListener(() -> {
            // The list is cleared, then page 1 refills it.
            adapter.clearItem();
            loadPage(1);
        });

        // Infinite Scroll
        bind.recycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Only downward scrolling can trigger a load.
                if (dy > 0) {
                    int visibleItemCount = lm.getChildCount();
                    int totalItemCount = lm.getItemCount();
                    int pastItems = lm.findFirstVisibleItemPosition();

                    // Loads when the last visible item is within 4 of the end. With 50 items, 6
                    // visible and the first at position 40: 6 + 40 = 46 ≥ 46, so the next page
                    // loads.
                    if (!isLoading && !lastPage && (visibleItemCount + pastItems) >= totalItemCount - 4) {
                        loadNextPage();
                    }
                }
            }
        });

        loadPage(1);
        return bind.getRoot();
    }

    private void loadNextPage() {
        if (lastPage) return;
        // Because page advances only on success, a failed request retries the same number on the
        // next scroll.
        loadPage(page + 1);
    }

    private void loadPage(int pageNumber) {
        // A second call while a request is in flight is dropped.
        if (isLoading) return;
        isLoading = true;

        if (pageNumber == 1) {
            // The large progress indicator appears only for page 1; later pages load without it.
            bind.progress.setVisibility(View.VISIBLE);
        }

        Api.bridge().create(Request.class).getOffers("all", pageNumber, User.getCc(activity), User.tok(activity))
                .enqueue(new Callback<List<ApiOfferCallback.Offers>>() {

                    @Override
                    public void onResponse(@NonNull Call<List<ApiOfferCallback.Offers>> call,
                                           @NonNull Response<List<ApiOfferCallback.Offers>> response) {

                        // Loading state and both indicators are reset before the outcome is
                        // examined.
                        isLoading = false;
                        bind.progress.setVisibility(View.GONE);
                        bind.swipeRefresh.setRefreshing(false);

                        // An empty or null later page ends the list. Otherwise an empty, null or
                        // unsuccessful response shows the no-result view.
                        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
                            List<ApiOfferCallback.Offers> data = response.body();

                            if (pageNumber == 1) {
                                bind.noResultView.setVisibility(View.GONE);
                                adapter.setItems(data);
                                page = 1;
                                // A full page of 20 means more may follow; a page of 13 marks the
                                // end.
                                lastPage = data.size() < perPage;
                            } else {
                                if (data != null && !data.isEmpty()) {
                                    adapter.addItems(data);
                                    lastPage = data.size() < perPage;
                                } else {
                                    lastPage = true;
                                }
                            }

                            // Also records later page numbers, so the next loadNextPage asks for
                            // pageNumber + 1.
                            page = pageNumber;
                        } else if (pageNumber > 1 && response.isSuccessful()) {
                            // An empty but successful later page ends the list and leaves the
                            // items already shown.
                            lastPage = true;
                        } else {
                            // Reached when page 1 is empty or unsuccessful, and also when a later
                            // page is unsuccessful.
                            noResult();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<List<ApiOfferCallback.Offers>> call,
                                          @NonNull Throwable t) {

                        // A network failure shows no no-result view and keeps the current items.
                        isLoading = false;
                        bind.progress.setVisibility(View.GONE);
                        bind.swipeRefresh.setRefreshing(false);
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();

        //item remove
        if (Const.isRemove) {
            // Const.isRemove and Const.POSI are static values held in Const; this screen checks
            // them on every resume.
            removeItem();
        }
    }

    private void removeItem() {
        // Clearing the flag first means one removal per time it is set.
        Const.isRemove = false;
        adapter.removeItem(Const.POSI);
        // For example, removing one of 6 items leaves 5, which clears the list and reloads page 1.
        if (adapter.size() < 6) {
            adapter.clearItem();
            loadPage(1);
        }
    }

    private void noResult() {
        bind.noResultView.setVisibility(View.VISIBLE);
        bind.noResultView.show();
        bind.noResultView.setTitle(activity.getString(R.string.no_offer_available));
        bind.noResultView.setSubtitle(activity.getString(R.string.no_data_available_try_again_later));
        bind.noResultView.setImage(R.drawable.ic_empty_pag);
    }
}
