/*
 * Binds the item_creator_content layout, whose root is a LinearLayout, to ten typed public fields:
 * eight TextViews (coins, growth hint and state, message, platform, status, title, views) and two
 * MaterialButtons for growth and history. inflate builds the view tree and hands it to bind. bind
 * resolves each child by its item_creator_ id and returns the holder only when all ten exist; the
 * first absent id ends the lookup with an exception that names it. An existing view can be passed
 * to bind directly.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;

public final class ItemCreatorContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is the camel-case form of a snake-case item_creator_ id; for example,
   * item_creator_growth_hint becomes itemCreatorGrowthHint.
   */
  @NonNull
  public final TextView itemCreatorCoins;

  @NonNull
  public final MaterialButton itemCreatorGrowthButton;

  @NonNull
  public final TextView itemCreatorGrowthHint;

  @NonNull
  public final TextView itemCreatorGrowthState;

  @NonNull
  public final MaterialButton itemCreatorHistoryButton;

  @NonNull
  public final TextView itemCreatorMessage;

  @NonNull
  public final TextView itemCreatorPlatform;

  @NonNull
  public final TextView itemCreatorStatus;

  @NonNull
  public final TextView itemCreatorTitle;

  @NonNull
  public final TextView itemCreatorViews;

  /**
   * Private, because bind is its only caller and passes the root plus ten non-null children.
   */
  private ItemCreatorContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemCreatorCoins, @NonNull MaterialButton itemCreatorGrowthButton,
      @NonNull TextView itemCreatorGrowthHint, @NonNull TextView itemCreatorGrowthState,
      @NonNull MaterialButton itemCreatorHistoryButton, @NonNull TextView itemCreatorMessage,
      @NonNull TextView itemCreatorPlatform, @NonNull TextView itemCreatorStatus,
      @NonNull TextView itemCreatorTitle, @NonNull TextView itemCreatorViews) {
    this.rootView = rootView;
    this.itemCreatorCoins = itemCreatorCoins;
    this.itemCreatorGrowthButton = itemCreatorGrowthButton;
    this.itemCreatorGrowthHint = itemCreatorGrowthHint;
    this.itemCreatorGrowthState = itemCreatorGrowthState;
    this.itemCreatorHistoryButton = itemCreatorHistoryButton;
    this.itemCreatorMessage = itemCreatorMessage;
    this.itemCreatorPlatform = itemCreatorPlatform;
    this.itemCreatorStatus = itemCreatorStatus;
    this.itemCreatorTitle = itemCreatorTitle;
    this.itemCreatorViews = itemCreatorViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same object bind received, typed as a LinearLayout.
    return rootView;
  }

  @NonNull
  public static ItemCreatorContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root's layout_ attributes stay unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCreatorContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the item root itself; if it attached, it would
    // return the parent and bind would receive the wrong view.
    View root = inflater.inflate(R.layout.item_creator_content, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCreatorContentBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups follow field order, so when both item_creator_coins and item_creator_views are
      // absent, the coins id is the one reported.
      id = R.id.item_creator_coins;
      TextView itemCreatorCoins = ViewBindings.findChildViewById(rootView, id);
      if (itemCreatorCoins == null) {
        break missingId;
      }

      id = R.id.item_creator_growth_button;
      // The local's MaterialButton type fixes the cast, so a view with this id of another type
      // throws ClassCastException here rather than reaching the missing-view path.
      MaterialButton itemCreatorGrowthButton = ViewBindings.findChildViewById(rootView, id);
      if (itemCreatorGrowthButton == null) {
        break missingId;
      }

      id = R.id.item_creator_growth_hint;
      TextView itemCreatorGrowthHint = ViewBindings.findChildViewById(rootView, id);
      if (itemCreatorGrowthHint == null) {
        break missingId;
      }

      id = R.id.item_creator_growth_state;
      TextView itemCreatorGrowthState = ViewBindings.findChildViewById(rootView, id);
      if (itemCreatorGrowthState == null) {
        break missingId;
      }

      id = R.id.item_creator_history_button;
      MaterialButton itemCreatorHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (itemCreatorHistoryButton == null) {
        break missingId;
      }

      id = R.id.item_creator_message;
      TextView itemCreatorMessage = ViewBindings.findChildViewById(rootView, id);
      if (itemCreatorMessage == null) {
        break missingId;
      }

      id = R.id.item_creator_platform;
      TextView itemCreatorPlatform = ViewBindings.findChildViewById(rootView, id);
      if (itemCreatorPlatform == null) {
        break missingId;
      }

      id = R.id.item_creator_status;
      TextView itemCreatorStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemCreatorStatus == null) {
        break missingId;
      }

      id = R.id.item_creator_title;
      TextView itemCreatorTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCreatorTitle == null) {
        break missingId;
      }

      id = R.id.item_creator_views;
      TextView itemCreatorViews = ViewBindings.findChildViewById(rootView, id);
      if (itemCreatorViews == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the LinearLayout cast is the last check.
      return new ItemCreatorContentBinding((LinearLayout) rootView, itemCreatorCoins,
          itemCreatorGrowthButton, itemCreatorGrowthHint, itemCreatorGrowthState,
          itemCreatorHistoryButton, itemCreatorMessage, itemCreatorPlatform, itemCreatorStatus,
          itemCreatorTitle, itemCreatorViews);
    }
    // For example, a missing growth button is reported as
    // "com.gallafen.hq:id/item_creator_growth_button".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is used for the missing view even though no null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
