/*
 * Inflates or wraps the pending offer layout and exposes its views as typed final fields, so
 * callers need no repeated id lookups. Both inflate overloads end in bind, which finds each
 * required child by id in a fixed order. bind throws a NullPointerException naming the first
 * absent id, and otherwise builds one holder whose fields are all non-null. The toolbar child is
 * held as its own ToolbarBinding rather than as a raw view, and getRoot returns the RelativeLayout
 * at the top of the tree.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class ActivityPendingApiOfferBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final NoResultView noResultView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Built by ToolbarBinding.bind from the child with id tool, so the toolbar's inner views are
   * reached through this nested binding.
   */
  @NonNull
  public final ToolbarBinding tool;

  private ActivityPendingApiOfferBinding(@NonNull RelativeLayout rootView,
      @NonNull NoResultView noResultView, @NonNull ProgressBar progress,
      @NonNull RecyclerView recycler, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull ToolbarBinding tool) {
    this.rootView = rootView;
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
  public static ActivityPendingApiOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent-derived layout params and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPendingApiOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching happens separately below. A true attachToParent needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_pending_api_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPendingApiOfferBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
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
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // The nested bind runs as soon as the tool view is found, so any failure inside
      // ToolbarBinding surfaces from this call.
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      // The cast throws ClassCastException if the layout's top view is not a RelativeLayout, even
      // after every child lookup has passed.
      return new ActivityPendingApiOfferBinding((RelativeLayout) rootView, noResultView, progress,
          recycler, swipeRefresh, binding_tool);
    }
    // Only reached through a break, so id still holds the lookup that failed. For example, a
    // missing progress bar leaves id as R.id.progress, and getResourceName returns a name of the
    // form package:id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
