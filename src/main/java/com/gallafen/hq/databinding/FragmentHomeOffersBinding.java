/*
 * Wraps the fragment_home_offers view tree and exposes its NestedScrollView root and six child
 * views as final fields: three LinearLayouts, two RecyclerViews and a TextView. inflate builds the
 * tree without attaching it through LayoutInflater, adds it to the parent by hand if asked, and
 * hands it to bind. bind looks up the six ids in a fixed order and either passes them to the
 * private constructor or throws NullPointerException naming the first id it could not find.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class FragmentHomeOffersBinding implements ViewBinding {
    /**
     * Holds the view given to bind, cast to NestedScrollView, and is returned by getRoot.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final LinearLayout cpiLyt;

    @NonNull
    public final RecyclerView cpiOffers;

    @NonNull
    public final LinearLayout offerwallLyt;

    @NonNull
    public final RecyclerView rvOfferwall;

    @NonNull
    public final LinearLayout shimmerView;

    @NonNull
    public final TextView viewAllOffers;

    private FragmentHomeOffersBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout cpiLyt,
            @NonNull RecyclerView cpiOffers, @NonNull LinearLayout offerwallLyt,
            @NonNull RecyclerView rvOfferwall, @NonNull LinearLayout shimmerView,
            @NonNull TextView viewAllOffers) {
        this.rootView = rootView;
        this.cpiLyt = cpiLyt;
        this.cpiOffers = cpiOffers;
        this.offerwallLyt = offerwallLyt;
        this.rvOfferwall = rvOfferwall;
        this.shimmerView = shimmerView;
        this.viewAllOffers = viewAllOffers;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHomeOffersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps LayoutInflater returning the inflated root rather than the parent, which
        // bind needs, while the parent still shapes the root's layout params.
        View root = inflater.inflate(R.layout.fragment_home_offers, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeOffersBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each lookup, so a break leaves it holding the id of the first
        // missing view, here in the order cpi_lyt, cpi_Offers, offerwall_lyt, rv_offerwall,
        // shimmer_view, view_all_offers.
        missingId: {
            id = R.id.cpi_lyt;
            LinearLayout cpiLyt = ViewBindings.findChildViewById(rootView, id);
            if (cpiLyt == null) {
                break missingId;
            }

            // The id is spelled cpi_Offers with a capital O while the field is cpiOffers; the R.id
            // name here must match the layout's spelling exactly.
            id = R.id.cpi_Offers;
            RecyclerView cpiOffers = ViewBindings.findChildViewById(rootView, id);
            if (cpiOffers == null) {
                break missingId;
            }

            id = R.id.offerwall_lyt;
            LinearLayout offerwallLyt = ViewBindings.findChildViewById(rootView, id);
            if (offerwallLyt == null) {
                break missingId;
            }

            id = R.id.rv_offerwall;
            RecyclerView rvOfferwall = ViewBindings.findChildViewById(rootView, id);
            if (rvOfferwall == null) {
                break missingId;
            }

            id = R.id.shimmer_view;
            LinearLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
            if (shimmerView == null) {
                break missingId;
            }

            id = R.id.view_all_offers;
            TextView viewAllOffers = ViewBindings.findChildViewById(rootView, id);
            if (viewAllOffers == null) {
                break missingId;
            }

            // Reached only when all six lookups returned a view; a rootView that is not a
            // NestedScrollView fails with ClassCastException at this cast.
            return new FragmentHomeOffersBinding((NestedScrollView) rootView, cpiLyt, cpiOffers,
                    offerwallLyt, rvOfferwall, shimmerView, viewAllOffers);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The thrown message ends with the resource name looked up just above, not with the
        // numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
