/*
 * Wraps one item_scratch card, rooted in a CardView, in a coupon text and a thumbnail image.
 * inflate builds the tree and hands its root to bind. bind finds both children by id, then builds
 * the binding or throws naming the first missing one.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ItemScratchBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView coupon;

  @NonNull
  public final ImageView thumbnail;

  private ItemScratchBinding(@NonNull CardView rootView, @NonNull TextView coupon,
      @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.coupon = coupon;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScratchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScratchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the card itself is returned; attaching then happens by hand
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_scratch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScratchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // coupon is checked before thumbnail, so if both are missing the message names coupon.
    missingId: {
      id = R.id.coupon;
      TextView coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The CardView cast runs only after both lookups succeed. Any other root type throws
      // ClassCastException here.
      return new ItemScratchBinding((CardView) rootView, coupon, thumbnail);
    }
    // Resolves the id to its entry name so the message reads like "…:id/thumbnail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
