/*
 * Inflates the item_account_activity layout, whose root is a MaterialCardView, and binds five
 * TextViews and one ImageView to final fields. Both inflate overloads lead to bind, which resolves
 * the six ids under the card in a fixed order and calls the private constructor only when all are
 * found. Otherwise a NullPointerException names the first missing id. getRoot hands back the card
 * typed as MaterialCardView, so callers need no cast.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemAccountActivityBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView activityAmount;

  @NonNull
  public final TextView activityAsset;

  @NonNull
  public final TextView activityDate;

  @NonNull
  public final TextView activityDescription;

  @NonNull
  public final ImageView activityIcon;

  @NonNull
  public final TextView activityTitle;

  private ItemAccountActivityBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView activityAmount, @NonNull TextView activityAsset,
      @NonNull TextView activityDate, @NonNull TextView activityDescription,
      @NonNull ImageView activityIcon, @NonNull TextView activityTitle) {
    this.rootView = rootView;
    this.activityAmount = activityAmount;
    this.activityAsset = activityAsset;
    this.activityDate = activityDate;
    this.activityDescription = activityDescription;
    this.activityIcon = activityIcon;
    this.activityTitle = activityTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it is used only for layout params here. With attachToParent false the
    // card stays detached so a container can add it later; with true it is added at once via
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_account_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup so that the break carries the failing id out. With
      // activity_asset absent, activity_amount is found, the second check breaks, and the message
      // ends with id/activity_asset.
      id = R.id.activity_amount;
      TextView activityAmount = ViewBindings.findChildViewById(rootView, id);
      if (activityAmount == null) {
        break missingId;
      }

      id = R.id.activity_asset;
      TextView activityAsset = ViewBindings.findChildViewById(rootView, id);
      if (activityAsset == null) {
        break missingId;
      }

      id = R.id.activity_date;
      TextView activityDate = ViewBindings.findChildViewById(rootView, id);
      if (activityDate == null) {
        break missingId;
      }

      id = R.id.activity_description;
      TextView activityDescription = ViewBindings.findChildViewById(rootView, id);
      if (activityDescription == null) {
        break missingId;
      }

      id = R.id.activity_icon;
      ImageView activityIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityIcon == null) {
        break missingId;
      }

      id = R.id.activity_title;
      TextView activityTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityTitle == null) {
        break missingId;
      }

      // The cast succeeds only if the layout root is a MaterialCardView, the type getRoot returns.
      return new ItemAccountActivityBinding((MaterialCardView) rootView, activityAmount,
          activityAsset, activityDate, activityDescription, activityIcon, activityTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
