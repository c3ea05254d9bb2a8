/*
 * Binds view_engagement_airdrop_floating, a FrameLayout root with a hint TextView, an icon
 * ImageView, an EngagementAirdropRingView and a timer TextView, each looked up by id. bind checks
 * them in that order, hint, icon, ring then timer, and stops at the first one absent. Only when
 * all four are found does it cast the root and build the binding with final fields.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.widget.EngagementAirdropRingView;

public final class ViewEngagementAirdropFloatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView engagementAirdropHint;

  @NonNull
  public final ImageView engagementAirdropIcon;

  /**
   * The lookup is typed, so the view with this id must be an EngagementAirdropRingView or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EngagementAirdropRingView engagementAirdropRing;

  @NonNull
  public final TextView engagementAirdropTimer;

  private ViewEngagementAirdropFloatingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView engagementAirdropHint, @NonNull ImageView engagementAirdropIcon,
      @NonNull EngagementAirdropRingView engagementAirdropRing,
      @NonNull TextView engagementAirdropTimer) {
    this.rootView = rootView;
    this.engagementAirdropHint = engagementAirdropHint;
    this.engagementAirdropIcon = engagementAirdropIcon;
    this.engagementAirdropRing = engagementAirdropRing;
    this.engagementAirdropTimer = engagementAirdropTimer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEngagementAirdropFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEngagementAirdropFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only, and attaching is done below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_engagement_airdrop_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEngagementAirdropFloatingBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so after a break id names the missing view. For example, with
    // hint and icon found but ring and timer missing, the break happens at the ring and the
    // message names engagement_airdrop_ring.
    missingId: {
      id = R.id.engagement_airdrop_hint;
      TextView engagementAirdropHint = ViewBindings.findChildViewById(rootView, id);
      if (engagementAirdropHint == null) {
        break missingId;
      }

      id = R.id.engagement_airdrop_icon;
      ImageView engagementAirdropIcon = ViewBindings.findChildViewById(rootView, id);
      if (engagementAirdropIcon == null) {
        break missingId;
      }

      id = R.id.engagement_airdrop_ring;
      EngagementAirdropRingView engagementAirdropRing = ViewBindings.findChildViewById(rootView, id);
      if (engagementAirdropRing == null) {
        break missingId;
      }

      id = R.id.engagement_airdrop_timer;
      TextView engagementAirdropTimer = ViewBindings.findChildViewById(rootView, id);
      if (engagementAirdropTimer == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a root that is not a
      // FrameLayout.
      return new ViewEngagementAirdropFloatingBinding((FrameLayout) rootView,
          engagementAirdropHint, engagementAirdropIcon, engagementAirdropRing,
          engagementAirdropTimer);
    }
    // getResourceName gives the full package:id/entry name of the id set before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
