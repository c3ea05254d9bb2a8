/*
 * Binds the fragment_cpi_offer layout: a RelativeLayout root holding a progress container with its
 * ProgressBar, a no-result view, and a SwipeRefreshLayout together with a RecyclerView named
 * recycler. inflate creates the tree and passes its root to bind, which finds each of the five
 * views by id and returns a binding only when all of them exist. The fields are public and final,
 * so callers reach the views through one instance without further lookups.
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

public final class FragmentCpiOfferBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout lytProgress;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final NoResultView noResultView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recycler;

  private FragmentCpiOfferBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout lytProgress, @NonNull ProgressBar progress, @NonNull NoResultView noResultView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.lytProgress = lytProgress;
    this.progress = progress;
    this.noResultView = noResultView;
    this.swipeRefresh = swipeRefresh;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCpiOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCpiOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are read for it. The tree is attached
    // afterwards, if at all, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_cpi_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCpiOfferBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups search below rootView in the order lytProgress, progress, noResultView,
      // swipeRefresh, recycler. A missing progress, for example, is the one reported even if
      // recycler is also absent.
      id = R.id.lytProgress;
      LinearLayout lytProgress = ViewBindings.findChildViewById(rootView, id);
      if (lytProgress == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.noResultView;
      NoResultView noResultView = ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentCpiOfferBinding((RelativeLayout) rootView, lytProgress, progress, noResultView, swipeRefresh, recycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name of the failing id, for example a
    // name ending in id/swipeRefresh.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
