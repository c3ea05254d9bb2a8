/*
 * Renders the home screen as a vertical list of category sections, each inflated from
 * item_home_category and filled according to its cat_type. setData filters the incoming categories
 * into an internal copy, dropping nulls, retired types and empty task categories. Each bind first
 * resets the holder, then one branch shows an alert strip, the shared banner slider, an offer list
 * or a list of buttons. The adapter keeps one SliderAdapter and the latest OfferWallAdapter as
 * fields, so updateBannerData and updateOfferwallData can refresh them without rebinding. Button
 * taps go to the ButtonCallback passed in, and whole-section taps go to CategoryCallback.
 */
package com.gallafen.hq.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.model.HomeCategory;
import com.gallafen.hq.ui.offers.OfferwallActivity;
import com.gallafen.hq.ui.task.GamesActivity;
import com.gallafen.hq.util.Const;
import com.gallafen.hq.util.DialogUtils;
import com.gallafen.hq.util.RetiredActions;
import com.gallafen.hq.util.imageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.gallafen.hq.util.imageslider.SliderAnimations;
import com.gallafen.hq.util.imageslider.SliderView;

import java.util.ArrayList;
import java.util.List;

public class HomeCategoryAdapter extends RecyclerView.Adapter<HomeCategoryAdapter.CategoryViewHolder> {

    /**
     * Receives the HomeCategory whose section view is tapped; only sections that reach the
     * button-list branch of bind register this click.
     */
    public interface CategoryCallback {
        void onCategoryClicked(HomeCategory category);
    }

    private final Context context;

    private final CategoryCallback categoryCallback;

    /**
     * Handed unchanged to every ButtonAdapter created in bind.
     */
    private final ButtonAdapter.ButtonCallback buttonCallback;

    /**
     * Filtered copy owned by this adapter; the caller's list is not kept, so later changes to it
     * need another setData call.
     */
    private final List<HomeCategory> categories = new ArrayList<>();

    /**
     * Single banner adapter shared by all slider sections, created lazily on the first slider
     * bind.
     */
    private SliderAdapter bannerAdapter;

    /**
     * Offer adapter from the latest survey or offerwall bind; each such bind replaces it, so
     * updateOfferwallData refreshes only the most recent one.
     */
    private OfferWallAdapter offerWallAdapter;

    /**
     * Index of the slider section, or -1 until one has been found or bound.
     */
    private int bannerCategoryPosition = -1;

    public HomeCategoryAdapter(Context context,
                               List<HomeCategory> categories,
                               CategoryCallback categoryCallback,
                               ButtonAdapter.ButtonCallback buttonCallback) {

        this.context = context;
        this.categoryCallback = categoryCallback;
        this.buttonCallback = buttonCallback;

        setData(categories);
    }

    /**
     * Rebuilds the filtered list from scratch and redraws everything; null input leaves the list
     * empty.
     */
    public void setData(List<HomeCategory> newCategories) {
        categories.clear();

        if (newCategories != null) {
            for (HomeCategory category : newCategories) {
                // Null entries are skipped, so bind never receives a null category.
                if (category == null) continue;

                /*
                 * Skip category types that are marked as retired.
                 */
                if (RetiredActions.isRemoved(category.getCat_type())) {
                    continue;
                }

                /*
                 * Do not show empty task categories.
                 * theme 11 is allowed even without buttons.
                 */
                if ("task".equals(category.getCat_type())
                        && category.getButtons().isEmpty()
                        && category.getCat_theme() != 11) {
                    // Example: a task category with no buttons and theme 5 is dropped, while the
                    // same category with theme 11 is kept.
                    continue;
                }

                categories.add(category);
            }
        }

        // Full refresh, because the filtered list can differ from the old one at any position.
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        holder.bind(categories.get(position));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }


    /**
     * Converts dp to pixels using the screen density, rounded to nearest: 8 dp at density 2.75
     * gives 22 px.
     */
    public static int dpToPx(int dp, Context context) {
        return Math.round((float) dp * context.getResources().getDisplayMetrics().density);
    }


    /**
     * Depth-first search that checks each child itself before descending into it, returning the
     * first RecyclerView in child order; returns null when the group is null or contains none.
     */
    private RecyclerView findRecyclerViewInViewGroup(ViewGroup viewGroup) {
        if (viewGroup == null) return null;

        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);

            if (child instanceof RecyclerView) {
                return (RecyclerView) child;
            }

            if (child instanceof ViewGroup) {
                RecyclerView found = findRecyclerViewInViewGroup((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }

        return null;
    }

    /**
     * Before the banner adapter exists, this finds the first slider section and rebinds it so bind
     * creates the adapter; once the adapter exists, only its data is refreshed in place.
     */
    public void updateBannerData() {
        if (bannerAdapter == null) {
            for (int i = 0; i < categories.size(); i++) {
                if ("slider".equals(categories.get(i).getCat_type())) {
                    bannerCategoryPosition = i;
                    notifyItemChanged(i);
                    break;
                }
            }

            // Returns here whether or not a slider section was found.
            return;
        }

        bannerAdapter.updateData();

        if (bannerCategoryPosition != -1) {
            categories.size();
        }
    }

    /**
     * Does nothing until a survey or offerwall section has been bound.
     */
    public void updateOfferwallData() {
        if (offerWallAdapter != null) {
            offerWallAdapter.updateData();
        }
    }

    /**
     * One holder class serves every category type; bind toggles which child views are visible, so
     * each branch relies on resetForBind to undo the previous category's state.
     */
    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView tvCategoryTitle;
        RecyclerView rvButtons;
        TextView btnSeeAll;
        LinearLayout lyt_title;
        RelativeLayout lytAlert;
        TextView alertMsg;
        SliderView sliderView;
        CardView cv_banner;
        LinearLayout lytCpx;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            tvCategoryTitle = itemView.findViewById(R.id.tvCategoryTitle);
            rvButtons = itemView.findViewById(R.id.rvCategoryButtons);
            btnSeeAll = itemView.findViewById(R.id.btnSeeAll);
            lyt_title = itemView.findViewById(R.id.lyt_title);
            lytAlert = itemView.findViewById(R.id.lytAlert);
            alertMsg = itemView.findViewById(R.id.alertMsg);
            sliderView = itemView.findViewById(R.id.imageSlider);
            cv_banner = itemView.findViewById(R.id.cvbanner);
            lytCpx = itemView.findViewById(R.id.lytCpx);

        }

        public void bind(HomeCategory category) {
            // Must run first: holders are recycled across category types, and without this a view
            // hidden for an alert or slider would stay hidden for the next category.
            resetForBind();

            // A hide_title of 0 shows the title; any other value hides the whole title row.
            if (category.getHide_title() == 0) {
                tvCategoryTitle.setText(category.getTitle());
            } else {
                lyt_title.setVisibility(View.GONE);
            }

            /*
             * Alert category
             */
            if (category.getCat_type().equalsIgnoreCase("alert")) {
                // Alert sections never show a title, regardless of hide_title.
                lyt_title.setVisibility(View.GONE);

                if (App.getPrefs().getString("home_msg") != null) {
                    lytAlert.setVisibility(View.VISIBLE);
                    alertMsg.setText(App.getPrefs().getString("home_msg"));
                    // A TextView with marquee ellipsizing scrolls only while selected, and this
                    // switches that state on.
                    alertMsg.setSelected(true);

                    // Tapping opens a dialog with the message re-read from prefs at tap time and a
                    // single close button whose callbacks do nothing; context must be a
                    // FragmentActivity for this cast.
                    lytAlert.setOnClickListener(v ->
                            DialogUtils.showAlert(
                                    (FragmentActivity) context,
                                    App.getPrefs().getString("home_msg"),
                                    null,
                                    R.drawable.ic_noti,
                                    1,
                                    context.getString(R.string.close),
                                    null,
                                    new BtnListener() {
                                        @Override
                                        public void onClick() {
                                        }

                                        @Override
                                        public void onClose() {
                                        }
                                    }
                            )
                    );
                } else {
                    lytAlert.setVisibility(View.GONE);
                }

                // Alert sections stop here, so no button list or section click is set up.
                return;
            }

            /*
             * Banner category
             */
            if (category.getCat_type().equalsIgnoreCase("slider")) {
                lyt_title.setVisibility(View.GONE);
                rvButtons.setVisibility(View.GONE);

                if (sliderView != null) {
                    sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
                    sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
                    sliderView.setAutoCycleDirection(2);
                    sliderView.setIndicatorSelectedColor(Color.parseColor("#8170FF"));
                    sliderView.setIndicatorUnselectedColor(Color.parseColor("#556078"));
                    sliderView.setScrollTimeInSec(4);
                    sliderView.startAutoCycle();
                }

                // Slider styling and auto-cycling are reapplied on every slider bind, because the
                // holder may have shown another type before.
                cv_banner.setVisibility(View.VISIBLE);

                // One banner adapter is shared across the whole adapter. It is created on the
                // first slider bind. Later binds refresh its data and hand it to this holder's
                // slider, which may not be the one that first showed it.
                if (bannerAdapter == null) {
                    // Records where the banner lives for updateBannerData;
                    // getBindingAdapterPosition yields NO_POSITION (-1) if the holder is not bound
                    // to a position.
                    bannerCategoryPosition = getBindingAdapterPosition();
                    // Banner images come from the shared Const.callbackBanners list.
                    bannerAdapter = new SliderAdapter(context, Const.callbackBanners);
                    sliderView.setSliderAdapter(bannerAdapter);
                } else {
                    bannerAdapter.updateData();
                    sliderView.setSliderAdapter(bannerAdapter);
                }

                return;
            }

            /*
             * Survey category
             */
            if (category.getCat_type().equalsIgnoreCase("survey")) {
                // See all opens the full offerwall screen for both survey and offerwall sections.
                btnSeeAll.setVisibility(View.VISIBLE);

                btnSeeAll.setOnClickListener(v ->
                        context.startActivity(new Intent(context, OfferwallActivity.class))
                );

                rvButtons.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
                rvButtons.setNestedScrollingEnabled(false);

                // Each bind builds a new OfferWallAdapter over Const.offerList and replaces the
                // stored field.
                offerWallAdapter = new OfferWallAdapter(context, com.gallafen.hq.util.Const.offerList, 0);
                rvButtons.setAdapter(offerWallAdapter);

                return;
            }

            /*
             * Offerwall category
             */
            if (category.getCat_type().equalsIgnoreCase("offerwall")) {
                btnSeeAll.setVisibility(View.VISIBLE);

                // A view_mode of 0 gives a horizontal row; any other value is used as the grid
                // span count, e.g. 2 gives two columns. Unlike the button branch below, 1 here
                // means a one-column grid rather than a vertical list.
                int resView = category.getView_mode();
                RecyclerView.LayoutManager manager;

                if (resView == 0) {
                    manager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                } else {
                    manager = new GridLayoutManager(context, resView);
                }

                btnSeeAll.setOnClickListener(v ->
                        context.startActivity(new Intent(context, OfferwallActivity.class))
                );

                rvButtons.setLayoutManager(manager);
                rvButtons.setNestedScrollingEnabled(false);

                offerWallAdapter = new OfferWallAdapter(context, com.gallafen.hq.util.Const.offerList, 0);
                rvButtons.setAdapter(offerWallAdapter);

                return;
            }

            /*
             * Game category
             */
            if (category.getCat_type().equalsIgnoreCase("game")) {
                // Game and task sections fall through to the shared button-list code below after
                // adjusting See all; for games it opens GamesActivity.
                btnSeeAll.setVisibility(View.VISIBLE);

                btnSeeAll.setOnClickListener(v ->
                        context.startActivity(new Intent(context, GamesActivity.class))
                );
            }

            if (category.getCat_type().equalsIgnoreCase("task")) {
                // Task sections hide See all; other types not handled above keep it visible from
                // resetForBind.
                btnSeeAll.setVisibility(View.GONE);
            }

            int theme = category.getCat_theme();
            int displayView = category.getView_mode();

            RecyclerView.LayoutManager layoutManager;

            // A view_mode of 0 is a horizontal row, 1 a vertical list, and 2 or more a grid with
            // that many columns, e.g. 3 gives three columns.
            if (displayView == 0) {
                layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            } else if (displayView == 1) {
                layoutManager = new LinearLayoutManager(context);
            } else {
                layoutManager = new GridLayoutManager(context, displayView);
            }

            rvButtons.setLayoutManager(layoutManager);
            rvButtons.setNestedScrollingEnabled(false);

            // A new ButtonAdapter is made on every bind, receiving the category's buttons with its
            // theme, view mode and the shared button callback.
            ButtonAdapter buttonAdapter = new ButtonAdapter(
                    context,
                    category.getButtons(),
                    theme,
                    displayView,
                    buttonCallback
            );

            rvButtons.setAdapter(buttonAdapter);

            // Only sections that reach this point get a whole-section click; resetForBind clears
            // it for the others.
            itemView.setOnClickListener(v -> {
                if (categoryCallback != null) {
                    categoryCallback.onCategoryClicked(category);
                }
            });
        }

        /**
         * Restores the default state: title, See all and the button list shown; alert, banner and
         * lytCpx hidden; button adapter detached; item click removed.
         */
        private void resetForBind() {
            lyt_title.setVisibility(View.VISIBLE);
            tvCategoryTitle.setVisibility(View.VISIBLE);
            btnSeeAll.setVisibility(View.VISIBLE);
            rvButtons.setVisibility(View.VISIBLE);
            // Detaching the old adapter keeps a recycled holder from showing the previous
            // category's buttons or offers, and leaves the list empty for the alert branch, which
            // never sets a new one.
            rvButtons.setAdapter(null);
            lytAlert.setVisibility(View.GONE);
            cv_banner.setVisibility(View.GONE);
            lytCpx.setVisibility(View.GONE);

            itemView.setOnClickListener(null);
        }
    }
}
