/*
 * Holds typed references to the three required children of the offer screen layout: an
 * empty-result view, a recycler and a toolbar. inflate builds the layout and bind finds each child
 * by id, throwing a NullPointerException that names the first one absent. The toolbar is kept as a
 * ToolbarBinding.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.techappinnovation.lib.widgets.NoResultView;

@SuppressWarnings("unused")
public final class ActivityApiOfferBinding implements ViewBinding {
    /**
     * Top view, returned by getRoot. It must be a RelativeLayout for bind's cast to succeed.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final NoResultView noResultView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Binding for the included toolbar, not the bare view.
     */
    @NonNull
    public final ToolbarBinding toolbar;

    private ActivityApiOfferBinding(@NonNull RelativeLayout rootView,
            @NonNull NoResultView noResultView, @NonNull RecyclerView recyclerView,
            @NonNull ToolbarBinding toolbar) {
        this.rootView = rootView;
        this.noResultView = noResultView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityApiOfferBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityApiOfferBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached. A true attachToParent adds the root to parent, so parent must then
        // be non-null.
        View root = inflater.inflate(R.layout.activity_api_offer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityApiOfferBinding bind(@NonNull View rootView) {
        // Left holding the failing id when the block is exited early.
        int id;
        missingId: {
            id = R.id.noResultView;
            NoResultView noResultView = ViewBindings.findChildViewById(rootView, id);
            if (noResultView == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Found as a plain View and then wrapped by ToolbarBinding.bind.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            return new ActivityApiOfferBinding((RelativeLayout) rootView, noResultView, recyclerView,
                    toolbarBinding);
        }
        // Builds the error message from the failing id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
