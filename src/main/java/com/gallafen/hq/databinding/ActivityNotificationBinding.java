/*
 * Gives typed access to the views of the activity_notification layout, with the view under R.id.ad
 * wrapped in its own LayoutBannerAdBinding. Both inflate overloads end in bind, which looks up
 * each ID in order. It builds the nested binding as soon as its view is found and throws naming
 * the first missing ID. The layout root must be a FrameLayout.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class ActivityNotificationBinding implements ViewBinding {
@NonNull private final FrameLayout rootView;

/**
 * A nested binding rather than a View; bind creates it from the view found under R.id.ad.
 */
@NonNull public final LayoutBannerAdBinding ad;

@NonNull public final ImageButton btnBack;

@NonNull public final FrameLayout emptyState;

/**
 * Found under R.id.lyt_banner, the snake-case ID mapped to this camel-case name.
 */
@NonNull public final RelativeLayout lytBanner;

@NonNull public final RecyclerView rv;

/**
 * A ShimmerFrameLayout from the Facebook Shimmer library, found under R.id.shimmer_view.
 */
@NonNull public final ShimmerFrameLayout shimmerView;

@NonNull public final TextView tvCount;

@NonNull public final TextView tvEmptyMessage;

@NonNull public final TextView tvEmptyTitle;

@NonNull public final TextView tvHeaderTitle;

  private ActivityNotificationBinding(@NonNull final FrameLayout rootView,
      @NonNull final LayoutBannerAdBinding ad, @NonNull final ImageButton btnBack,
      @NonNull final FrameLayout emptyState, @NonNull final RelativeLayout lytBanner,
      @NonNull final RecyclerView rv, @NonNull final ShimmerFrameLayout shimmerView,
      @NonNull final TextView tvCount, @NonNull final TextView tvEmptyMessage,
      @NonNull final TextView tvEmptyTitle, @NonNull final TextView tvHeaderTitle) {
    this.rootView = rootView;
    this.ad = ad;
    this.btnBack = btnBack;
    this.emptyState = emptyState;
    this.lytBanner = lytBanner;
    this.rv = rv;
    this.shimmerView = shimmerView;
    this.tvCount = tvCount;
    this.tvEmptyMessage = tvEmptyMessage;
    this.tvEmptyTitle = tvEmptyTitle;
    this.tvHeaderTitle = tvHeaderTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root, not parent, is returned for bind.
    // Attaching happens only through addView, which requires a non-null parent.
    final View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull final View rootView) {
    // Holds the ID of the lookup in progress, which the failure path turns into a resource name.
    int id;
    missingId: {
      id = R.id.ad;
      // Fetched as a plain View because the concrete type is left to LayoutBannerAdBinding.bind.
      final View ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }
      // Built before the other lookups run, so it exists even if a later ID is missing and this
      // method throws.
      final LayoutBannerAdBinding binding_ad = LayoutBannerAdBinding.bind(ad);

      id = R.id.btnBack;
      // Each typed assignment checks the found view's class. A view of another type under an ID
      // throws ClassCastException instead of breaking to the missing-ID path.
      final ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.emptyState;
      final FrameLayout emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }

      id = R.id.lyt_banner;
      final RelativeLayout lytBanner = ViewBindings.findChildViewById(rootView, id);
      if (lytBanner == null) {
        break missingId;
      }

      id = R.id.rv;
      final RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      final ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.tvCount;
      final TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvEmptyMessage;
      final TextView tvEmptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyMessage == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      final TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      id = R.id.tvHeaderTitle;
      final TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      // Passes binding_ad in place of the raw ad view; the cast requires the layout root to be a
      // FrameLayout.
      return new ActivityNotificationBinding((FrameLayout) rootView, binding_ad, btnBack,
          emptyState, lytBanner, rv, shimmerView, tvCount, tvEmptyMessage, tvEmptyTitle,
          tvHeaderTitle);
    }
    // If, say, tvCount were absent, the message would end with the resource name of R.id.tvCount,
    // in the form package:id/tvCount.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
