/*
 * Binds view_activity_reward_floating, a FrameLayout root with a hint TextView, an icon ImageView,
 * a timer TextView and an ActivityRewardRingView, each looked up by id. bind checks them in that
 * order and stops at the first one that is absent, so a binding is built only when all four exist.
 * Callers get a tree from either inflate overload, or pass an existing tree to bind.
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
import com.gallafen.hq.ui.widget.ActivityRewardRingView;

public final class ViewActivityRewardFloatingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView activityRewardFloatHint;

  @NonNull
  public final ImageView activityRewardFloatIcon;

  @NonNull
  public final TextView activityRewardFloatTimer;

  /**
   * The lookup is typed, so the view with this id must be an ActivityRewardRingView or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ActivityRewardRingView activityRewardRing;

  private ViewActivityRewardFloatingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activityRewardFloatHint, @NonNull ImageView activityRewardFloatIcon,
      @NonNull TextView activityRewardFloatTimer,
      @NonNull ActivityRewardRingView activityRewardRing) {
    this.rootView = rootView;
    this.activityRewardFloatHint = activityRewardFloatHint;
    this.activityRewardFloatIcon = activityRewardFloatIcon;
    this.activityRewardFloatTimer = activityRewardFloatTimer;
    this.activityRewardRing = activityRewardRing;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewActivityRewardFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewActivityRewardFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only, and attaching is done below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_activity_reward_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewActivityRewardFloatingBinding bind(@NonNull View rootView) {
    int id;
    // The order of the four checks decides which id is reported. For example, with the hint
    // present but the icon and timer both missing, the break happens at the icon, and the message
    // names activity_reward_float_icon.
    missingId: {
      id = R.id.activity_reward_float_hint;
      TextView activityRewardFloatHint = ViewBindings.findChildViewById(rootView, id);
      if (activityRewardFloatHint == null) {
        break missingId;
      }

      id = R.id.activity_reward_float_icon;
      ImageView activityRewardFloatIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityRewardFloatIcon == null) {
        break missingId;
      }

      id = R.id.activity_reward_float_timer;
      TextView activityRewardFloatTimer = ViewBindings.findChildViewById(rootView, id);
      if (activityRewardFloatTimer == null) {
        break missingId;
      }

      id = R.id.activity_reward_ring;
      ActivityRewardRingView activityRewardRing = ViewBindings.findChildViewById(rootView, id);
      if (activityRewardRing == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported
      // before a wrong root type.
      return new ViewActivityRewardFloatingBinding((FrameLayout) rootView, activityRewardFloatHint,
          activityRewardFloatIcon, activityRewardFloatTimer, activityRewardRing);
    }
    // The name comes from whichever id was set last before the break, in the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
