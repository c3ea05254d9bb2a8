/*
 * Binds the support screen layout, rooted at a LinearLayout, to twelve typed fields, one of which
 * is a nested binding for an included banner layout rather than a plain view. inflate builds the
 * tree and calls bind, which looks up the ids in a fixed order, wraps the included view as soon as
 * it is found, and throws on the first id it cannot find; otherwise it passes everything to the
 * private constructor.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LayoutBannerAdBinding rather than View, so the included layout's root and children
   * are reached through that binding, not through this class.
   */
  @NonNull
  public final LayoutBannerAdBinding ad;

  @NonNull
  public final MaterialButton createTicket;

  @NonNull
  public final RelativeLayout layoutNoResult;

  @NonNull
  public final TextView liveNoResult;

  @NonNull
  public final MaterialButton liveStartButton;

  @NonNull
  public final TextView liveStatus;

  @NonNull
  public final MaterialCardView liveSupport;

  @NonNull
  public final TextView liveTimer;

  @NonNull
  public final MaterialButton refreshSupport;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvLive;

  @NonNull
  public final LinearLayout shimmerView;

  private ActivitySupportBinding(@NonNull LinearLayout rootView, @NonNull LayoutBannerAdBinding ad,
      @NonNull MaterialButton createTicket, @NonNull RelativeLayout layoutNoResult,
      @NonNull TextView liveNoResult, @NonNull MaterialButton liveStartButton,
      @NonNull TextView liveStatus, @NonNull MaterialCardView liveSupport,
      @NonNull TextView liveTimer, @NonNull MaterialButton refreshSupport, @NonNull RecyclerView rv,
      @NonNull RecyclerView rvLive, @NonNull LinearLayout shimmerView) {
    this.rootView = rootView;
    this.ad = ad;
    this.createTicket = createTicket;
    this.layoutNoResult = layoutNoResult;
    this.liveNoResult = liveNoResult;
    this.liveStartButton = liveStartButton;
    this.liveStatus = liveStatus;
    this.liveSupport = liveSupport;
    this.liveTimer = liveTimer;
    this.refreshSupport = refreshSupport;
    this.rv = rv;
    this.rvLive = rvLive;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching; the root gets no layout
   * params from a container.
   */
  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets parent only for layout params; attachment is done by addView afterwards when
   * attachToParent is true, and bind then checks every required id.
   */
  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is updated before each lookup so that a break leaves it naming the failed view; with
      // the ad include and create_ticket present but layout_no_result absent, the exception names
      // layout_no_result.
      id = R.id.ad;
      View ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }
      // The include is bound right after it is found, ahead of the remaining eleven lookups, so if
      // LayoutBannerAdBinding.bind throws, its exception propagates instead of this method's
      // missing-id message and the later ids are never checked.
      LayoutBannerAdBinding binding_ad = LayoutBannerAdBinding.bind(ad);

      id = R.id.create_ticket;
      MaterialButton createTicket = ViewBindings.findChildViewById(rootView, id);
      if (createTicket == null) {
        break missingId;
      }

      id = R.id.layout_no_result;
      RelativeLayout layoutNoResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoResult == null) {
        break missingId;
      }

      id = R.id.liveNoResult;
      TextView liveNoResult = ViewBindings.findChildViewById(rootView, id);
      if (liveNoResult == null) {
        break missingId;
      }

      id = R.id.liveStartButton;
      MaterialButton liveStartButton = ViewBindings.findChildViewById(rootView, id);
      if (liveStartButton == null) {
        break missingId;
      }

      id = R.id.liveStatus;
      TextView liveStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveStatus == null) {
        break missingId;
      }

      id = R.id.liveSupport;
      MaterialCardView liveSupport = ViewBindings.findChildViewById(rootView, id);
      if (liveSupport == null) {
        break missingId;
      }

      id = R.id.liveTimer;
      TextView liveTimer = ViewBindings.findChildViewById(rootView, id);
      if (liveTimer == null) {
        break missingId;
      }

      id = R.id.refreshSupport;
      MaterialButton refreshSupport = ViewBindings.findChildViewById(rootView, id);
      if (refreshSupport == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_live;
      RecyclerView rvLive = ViewBindings.findChildViewById(rootView, id);
      if (rvLive == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      LinearLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the root cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new ActivitySupportBinding((LinearLayout) rootView, binding_ad, createTicket,
          layoutNoResult, liveNoResult, liveStartButton, liveStatus, liveSupport, liveTimer,
          refreshSupport, rv, rvLive, shimmerView);
    }
    // getResourceName gives the id's package:type/entry name, which is why the id, not a view, is
    // carried out of the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
