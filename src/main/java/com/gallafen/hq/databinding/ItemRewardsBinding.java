/*
 * Wraps one item_rewards row, rooted in a LinearLayout, in five typed views: amount and
 * coin-required texts, a rounded image, an animated progress bar and a stock text. inflate
 * produces the tree and bind resolves the five children by id. The private constructor runs only
 * when all five exist; otherwise bind throws naming the first missing id.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.techappinnovation.lib.util.AnimatedProgressBar;

public final class ItemRewardsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView coinRequired;

  @NonNull
  public final RoundedImageView image;

  /**
   * The type comes from the com.techappinnovation library, so bind succeeds only if the
   * progressBar id in the layout is that class or a subclass.
   */
  @NonNull
  public final AnimatedProgressBar progressBar;

  @NonNull
  public final TextView stock;

  private ItemRewardsBinding(@NonNull LinearLayout rootView, @NonNull TextView amount,
      @NonNull TextView coinRequired, @NonNull RoundedImageView image,
      @NonNull AnimatedProgressBar progressBar, @NonNull TextView stock) {
    this.rootView = rootView;
    this.amount = amount;
    this.coinRequired = coinRequired;
    this.image = image;
    this.progressBar = progressBar;
    this.stock = stock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the row itself is returned, and addView below does the
    // attaching. That needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_rewards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // Order is amount, coin_required, image, progressBar, stock. A layout lacking both
    // coin_required and stock reports only coin_required.
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.coin_required;
      TextView coinRequired = ViewBindings.findChildViewById(rootView, id);
      if (coinRequired == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.progressBar;
      AnimatedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.stock;
      TextView stock = ViewBindings.findChildViewById(rootView, id);
      if (stock == null) {
        break missingId;
      }

      // The root is cast only after all five lookups pass, so a non-LinearLayout root throws
      // ClassCastException here instead of the missing-view exception.
      return new ItemRewardsBinding((LinearLayout) rootView, amount, coinRequired, image,
          progressBar, stock);
    }
    // getResourceName turns the int id into a readable package:type/entry name, for example
    // "…:id/stock".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
