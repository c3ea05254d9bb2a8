/*
 * Shows the user's promotions from AdsViewModel for the tab's type, with pull-to-refresh and
 * paging. The type arrives in the arguments: "All" observes the grouped overview and flattens it,
 * and any other type observes the per-type list. load records page and loading before asking the
 * view model; show, driven by the observed data, replaces the rows on page 1, appends them
 * otherwise, and decides whether another page exists. Each row binds an AdItem to its title, type,
 * status, delivered-over-target progress and thumbnail, and opens PromoReportActivity on tap.
 */
package com.gallafen.hq.ui.promo;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.gallafen.hq.R;
import com.gallafen.hq.databinding.FragmentPromoBinding;
import com.gallafen.hq.databinding.ItemBannerAdBinding;
import com.gallafen.hq.model.AdItem;
import com.gallafen.hq.model.AdsViewModel;
import com.gallafen.hq.services.Webapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One tab of My promotions. "All" shows the overview (every type, up to AdsRepository.LIMIT
 * each); any other type is read page by page, the next page loading when the list is scrolled to
 * its end. Tapping a promotion opens its report.
 */
public class PromoFragment extends Fragment {

    private FragmentPromoBinding bind;
    private AdsViewModel viewModel;
    private String adType;
    private final List<AdItem> items = new ArrayList<>();
    /**
     * The page of the request in flight or last shown; show reads it to choose between replacing
     * and appending.
     */
    private int page = 1;
    /**
     * loading blocks a second paging request while one is out; more is true only when the last
     * per-type page came back full.
     */
    private boolean loading, more;

    /** Used when the pager restores the page; the type comes back from the arguments. */
    public PromoFragment() {
    }

    /**
     * Only the arguments Bundle carries the type; onCreateView reads it from there.
     */
    public PromoFragment(String adType) {
        Bundle args = new Bundle();
        args.putString("type", adType);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bind = FragmentPromoBinding.inflate(inflater, container, false);
        // Missing arguments or a missing type fall back to the overview.
        adType = getArguments() == null ? "All" : getArguments().getString("type", "All");
        // Scoped to this fragment, so each tab has its own view model and LiveData.
        viewModel = new ViewModelProvider(this).get(AdsViewModel.class);
        bind.recyclerOverview.setLayoutManager(new LinearLayoutManager(requireContext()));
        bind.recyclerOverview.setAdapter(new AdAdapter());
        bind.noResultView.setVisibility(View.GONE);
        bind.swipeRefresh.setOnRefreshListener(() -> load(1));
        bind.recyclerOverview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) is false once the last row is on screen; more and loading
                // stop this from firing after a short page or while a page is pending.
                if (more && !loading && !rv.canScrollVertically(1)) load(page + 1);
            }
        });
        // Each tab observes one LiveData, tied to the view lifecycle so the observer ends with the
        // view.
        if (isAll()) {
            viewModel.getOverview().observe(getViewLifecycleOwner(), this::showOverview);
        } else {
            viewModel.getAdsByType().observe(getViewLifecycleOwner(), this::show);
        }
        return bind.getRoot();
    }

    /** Reloads on every return, so a promotion created meanwhile shows up. */
    @Override
    public void onResume() {
        super.onResume();
        // Starting again from page 1 also resets paging, so show replaces the list.
        load(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind = null;
    }

    private boolean isAll() {
        return "All".equals(adType);
    }

    private void load(int p) {
        // Set before the request so that show, called from the observer, knows whether the result
        // replaces or extends items.
        page = p;
        loading = true;
        bind.swipeRefresh.setRefreshing(true);
        if (isAll()) viewModel.loadOverview(requireActivity());
        else viewModel.loadAdsByType(requireActivity(), adType, p);
    }

    private void showOverview(Map<String, List<AdItem>> groups) {
        if (groups == null) {
            show(null);
            return;
        }
        List<AdItem> all = new ArrayList<>();
        // Groups are joined in the map's iteration order, and a null group is skipped.
        for (List<AdItem> group : groups.values()) if (group != null) all.addAll(group);
        show(all);
    }

    /** null means the request failed. A later page is added under the ones already shown. */
    private void show(List<AdItem> ads) {
        // Data that arrives when no view binding exists is dropped.
        if (bind == null) return;
        loading = false;
        bind.swipeRefresh.setRefreshing(false);
        // The list is cleared even when a page-1 load fails, so a failed refresh shows the failure
        // view rather than old rows.
        if (page == 1) items.clear();
        if (ads != null) items.addAll(ads);
        // A full page lets the scroll listener request page + 1; a shorter page, a failure or the
        // overview stops paging.
        more = !isAll() && ads != null && ads.size() >= AdsRepository.PER_PAGE;
        bind.recyclerOverview.getAdapter().notifyDataSetChanged();
        if (items.isEmpty()) {
            // A failure on a later page keeps the rows already shown, so this view appears only
            // when nothing is listed.
            bind.noResultView.setTitle(getString(ads == null ? R.string.promo_load_failed : R.string.promo_empty));
            bind.noResultView.setSubtitle(ads == null ? "" : getString(R.string.promo_empty_sub));
            bind.noResultView.show();
        } else {
            bind.noResultView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the type codes used by the create screens to labels; an unknown code is shown as it is.
     */
    static String typeLabel(String type) {
        switch (type) {
            case "website": return "Website";
            case "yt_video": return "YouTube";
            case "insta": return "Reel";
            case "BNR": return "Banner";
            case "INT": return "Interstitial";
            case "VID": return "Rewarded";
            default: return type;
        }
    }

    /** 0 waits for review, 1 runs, 2 has delivered every view, anything else was rejected. */
    private String statusLabel(AdItem ad) {
        switch (ad.status) {
            case 0: return getString(R.string.promo_status_pending);
            case 1: return getString(R.string.promo_status_running);
            case 2: return getString(R.string.completed);
            // The remark is appended only when it is non-empty.
            default: return getString(R.string.promo_status_rejected) + (ad.remark == null || ad.remark.isEmpty() ? "" : ": " + ad.remark);
        }
    }

    private class AdAdapter extends RecyclerView.Adapter<AdAdapter.Holder> {
        class Holder extends RecyclerView.ViewHolder {
            final ItemBannerAdBinding row;

            Holder(ItemBannerAdBinding row) {
                super(row.getRoot());
                this.row = row;
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemBannerAdBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder h, int position) {
            AdItem ad = items.get(position);
            h.row.tvTitle.setText(ad.title);
            h.row.adType.setText(typeLabel(ad.getType()));
            h.row.tvStatus.setText(statusLabel(ad));
            // A negative target is treated as 0, which also keeps the percent below from dividing
            // by zero.
            int target = Math.max(ad.target_impression, 0);
            h.row.tvViewsLabel.setText(getString(R.string.promo_views_format, ad.total_impression, target));
            // Integer percent capped at 100: 150 of a 100 target gives 100%, and 37 of 200 gives
            // 18%.
            h.row.tvPercent.setText((target == 0 ? 0 : Math.min(100, ad.total_impression * 100 / target)) + "%");
            h.row.progressViews.setMax(target);
            h.row.progressViews.makeProgress(ad.total_impression);
            if (ad.media == null || ad.media.isEmpty()) {
                h.row.imgThumbnail.setVisibility(View.GONE);
            } else {
                h.row.imgThumbnail.setVisibility(View.VISIBLE);
                // Media starting with http is used as it is; anything else is taken as a path
                // under Webapi.IMAGES.
                Glide.with(h.row.imgThumbnail).load(ad.media.startsWith("http") ? ad.media : Webapi.IMAGES + ad.media)
                        .error(R.drawable.placeholder).into(h.row.imgThumbnail);
            }
            // The report is opened by ad_id when present, otherwise by the numeric id as text.
            h.row.cardRoot.setOnClickListener(v -> startActivity(new Intent(requireActivity(), PromoReportActivity.class)
                    .putExtra("id", ad.ad_id != null ? ad.ad_id : String.valueOf(ad.id))
                    .putExtra("title", ad.title)));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
