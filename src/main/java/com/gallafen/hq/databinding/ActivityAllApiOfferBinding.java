/*
 * Holds typed references to the views of the offer list layout: a progress area, an empty-result
 * view, a recycler inside a swipe-refresh container, and a toolbar. inflate creates the layout and
 * bind finds each child by id, building the instance only when all six are present. Otherwise bind
 * throws a NullPointerException naming the first missing id. The toolbar is held as its own
 * ToolbarBinding.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.techappinnovation.lib.widgets.NoResultView;

@SuppressWarnings("unused")
public final class ActivityAllApiOfferBinding implements ViewBinding {
    /**
     * Top view, returned by getRoot; bind casts the root to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout lytProgress;

    @NonNull
    public final NoResultView noResultView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Binding for the included toolbar layout.
     */
    @NonNull
    public final ToolbarBinding tool;

    /**
     * Reached only from bind after every lookup succeeded.
     */
    private ActivityAllApiOfferBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout lytProgress, @NonNull NoResultView noResultView,
            @NonNull ProgressBar progress, @NonNull RecyclerView recycler,
            @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ToolbarBinding tool) {
        this.rootView = rootView;
        this.lytProgress = lytProgress;
        this.noResultView = noResultView;
        this.progress = progress;
        this.recycler = recycler;
        this.swipeRefresh = swipeRefresh;
        this.tool = tool;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAllApiOfferBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is not attached and gets no parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAllApiOfferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent still supplies layout params. attachToParent adds the
        // root by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_all_api_offer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAllApiOfferBinding bind(@NonNull View rootView) {
        // After an early break this still holds the id that failed.
        int id;
        // Any null lookup leaves the block and falls through to the error.
        missingId: {
            // The layout id is lyt_progress while the field is lytProgress; the lookup uses the
            // resource id as written.
            id = R.id.lyt_progress;
            LinearLayout lytProgress = ViewBindings.findChildViewById(rootView, id);
            if (lytProgress == null) {
                break missingId;
            }

            id = R.id.noResultView;
            NoResultView noResultView = ViewBindings.findChildViewById(rootView, id);
            if (noResultView == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tool;
            // Found as a plain View, then bound as an included layout.
            View tool = ViewBindings.findChildViewById(rootView, id);
            if (tool == null) {
                break missingId;
            }
            ToolbarBinding toolBinding = ToolbarBinding.bind(tool);

            return new ActivityAllApiOfferBinding((RelativeLayout) rootView, lytProgress,
                    noResultView, progress, recycler, swipeRefresh, toolBinding);
        }
        // The resource name of the failing id goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
