/*
 * Binds a small dialog layout, rooted at a LinearLayout, to its two MaterialCardView children.
 * Both inflate overloads inflate the layout and pass it to bind, which finds each card by ID and
 * either returns a binding with both set or throws naming the first one missing.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.card.MaterialCardView;

public final class DialogRewardShortcutsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView rewardShortcutActivity;

  @NonNull
  public final MaterialCardView rewardShortcutAirdrop;

  private DialogRewardShortcutsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView rewardShortcutActivity,
      @NonNull MaterialCardView rewardShortcutAirdrop) {
    this.rootView = rootView;
    this.rewardShortcutActivity = rewardShortcutActivity;
    this.rewardShortcutAirdrop = rewardShortcutAirdrop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root is returned free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardShortcutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters; with attachToParent true it must be non-null,
    // because addView is called on it next.
    View root = inflater.inflate(R.layout.dialog_reward_shortcuts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardShortcutsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.reward_shortcut_activity;
      // The generic lookup is cast to MaterialCardView by this declaration, so a view of another
      // class with this ID throws ClassCastException.
      MaterialCardView rewardShortcutActivity = ViewBindings.findChildViewById(rootView, id);
      if (rewardShortcutActivity == null) {
        break missingId;
      }

      id = R.id.reward_shortcut_airdrop;
      MaterialCardView rewardShortcutAirdrop = ViewBindings.findChildViewById(rootView, id);
      if (rewardShortcutAirdrop == null) {
        break missingId;
      }

      // The root is cast only after both cards are found, so a missing card is reported before any
      // wrong root type.
      return new DialogRewardShortcutsBinding((LinearLayout) rootView, rewardShortcutActivity,
          rewardShortcutAirdrop);
    }
    // If the activity card exists but the airdrop card does not, id holds reward_shortcut_airdrop,
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
