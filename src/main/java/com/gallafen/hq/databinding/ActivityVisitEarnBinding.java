/*
 * Holds typed references to the views of the activity_visit_earn layout: a RelativeLayout root
 * with a toolbar include, a banner area, an ad include, a shimmer placeholder, a no-result view
 * and a RecyclerView. Both inflate overloads end in bind, which looks up every required view by id
 * once and throws if any is absent, so a built instance always has every field set. The tool and
 * ad fields are themselves bindings built on the included subtrees, so the views inside those
 * subtrees are checked as well.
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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.gallafen.hq.R;
import com.techappinnovation.lib.widgets.NoResultView;

public final class ActivityVisitEarnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarBinding tool;

  @NonNull
  public final RelativeLayout lytBanner;

  @NonNull
  public final LayoutBannerAdBinding ad;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final NoResultView noResultView;

  @NonNull
  public final RecyclerView rv;

  private ActivityVisitEarnBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding tool, @NonNull RelativeLayout lytBanner, @NonNull LayoutBannerAdBinding ad, @NonNull ShimmerFrameLayout shimmerView, @NonNull NoResultView noResultView, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.tool = tool;
    this.lytBanner = lytBanner;
    this.ad = ad;
    this.shimmerView = shimmerView;
    this.noResultView = noResultView;
    this.rv = rv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVisitEarnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVisitEarnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching, because inflating with attach true returns
    // the parent rather than the layout root, and bind needs the root; the parent still supplies
    // the root's layout params. When attachToParent is true the parent must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_visit_earn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVisitEarnBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw with id still holding
    // the id that failed. Lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.tool;
      View toolView = ViewBindings.findChildViewById(rootView, id);
      if (toolView == null) {
        break missingId;
      }
      ToolbarBinding tool = ToolbarBinding.bind(toolView);

      id = R.id.lytBanner;
      RelativeLayout lytBanner = ViewBindings.findChildViewById(rootView, id);
      if (lytBanner == null) {
        break missingId;
      }

      id = R.id.ad;
      View adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }
      // Binding the included view checks its own children: LayoutBannerAdBinding.bind needs
      // banner, lytImage and imageBanner inside the ad view and throws if one of them is missing.
      LayoutBannerAdBinding ad = LayoutBannerAdBinding.bind(adView);

      id = R.id.shimmerView;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.noResultView;
      NoResultView noResultView = ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, for example when
      // bind is handed the root of another layout.
      return new ActivityVisitEarnBinding((RelativeLayout) rootView, tool, lytBanner, ad, shimmerView, noResultView, rv);
    }
    // Example: if rv is the only missing view, id is R.id.rv here and the message ends with a
    // resource name of the form package:id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
