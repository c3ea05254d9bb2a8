/*
 * Binds the activity_referral_history layout's views into typed final fields so they are found
 * once per tree. Both inflate methods produce the tree and hand its root to bind, which checks
 * seven required children in order. It stops at the first missing one with a NullPointerException
 * naming it, and otherwise calls the private constructor. The children with IDs ad and tool are
 * wrapped in LayoutBannerAdBinding and ToolbarBinding rather than stored as plain views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.techappinnovation.lib.widgets.NoResultView;

public final class ActivityReferralHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LayoutBannerAdBinding ad;

  @NonNull
  public final LinearLayout loyaltyInfo;

  @NonNull
  public final RelativeLayout lytBanner;

  @NonNull
  public final NoResultView noResultView;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolbarBinding tool;

  private ActivityReferralHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutBannerAdBinding ad, @NonNull LinearLayout loyaltyInfo,
      @NonNull RelativeLayout lytBanner, @NonNull NoResultView noResultView,
      @NonNull ProgressBar pb, @NonNull RecyclerView rv, @NonNull ToolbarBinding tool) {
    this.rootView = rootView;
    this.ad = ad;
    this.loyaltyInfo = loyaltyInfo;
    this.lytBanner = lytBanner;
    this.noResultView = noResultView;
    this.pb = pb;
    this.rv = rv;
    this.tool = tool;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferralHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferralHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's root itself; a supplied parent only
    // provides layout params until it is added below, and attachToParent true needs that parent to
    // be non-null.
    View root = inflater.inflate(R.layout.activity_referral_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferralHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.ad;
      View ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }
      // Built right after ad is found and before the other lookups, so a later missing view
      // discards it along with the partial results.
      LayoutBannerAdBinding binding_ad = LayoutBannerAdBinding.bind(ad);

      // id is set before each lookup so a break reports the view that failed; if loyalty_info is
      // missing, the lookups from lyt_banner to tool never run and the message names loyalty_info.
      id = R.id.loyalty_info;
      LinearLayout loyaltyInfo = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyInfo == null) {
        break missingId;
      }

      id = R.id.lyt_banner;
      RelativeLayout lytBanner = ViewBindings.findChildViewById(rootView, id);
      if (lytBanner == null) {
        break missingId;
      }

      id = R.id.noResultView;
      NoResultView noResultView = ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tool;
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      // The root must be a RelativeLayout for this cast, otherwise ClassCastException is thrown
      // after every lookup has already succeeded.
      return new ActivityReferralHistoryBinding((RelativeLayout) rootView, binding_ad, loyaltyInfo,
          lytBanner, noResultView, pb, rv, binding_tool);
    }
    // Reached only through a break, when id still holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
