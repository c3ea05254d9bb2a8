/*
 * Holds typed references to the views of the apps card layout so callers reach them without
 * repeated findViewById calls. The inflate overloads delegate to bind, which also accepts a root
 * inflated elsewhere. bind walks the required ids in a fixed order and throws as soon as one is
 * absent, so every field of a returned object is non-null.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.techappinnovation.lib.widgets.AdvancedImageView;

public final class ItemAppsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView coin;

  /**
   * Not a child lookup: bind stores the root card here as well, so cv and getRoot return the same
   * view.
   */
  @NonNull
  public final CardView cv;

  @NonNull
  public final AdvancedImageView image;

  @NonNull
  public final ImageView imgCoin;

  @NonNull
  public final LinearLayout layoutCoin;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemAppsBinding(@NonNull CardView rootView, @NonNull TextView coin,
      @NonNull CardView cv, @NonNull AdvancedImageView image, @NonNull ImageView imgCoin,
      @NonNull LinearLayout layoutCoin, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.coin = coin;
    this.cv = cv;
    this.image = image;
    this.imgCoin = imgCoin;
    this.layoutCoin = layoutCoin;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Parentless variant: the root gets no container layout params and stays detached.
   */
  @NonNull
  public static ItemAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding by hand keeps attachment under the flag; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookup order is coin, image, img_coin, layout_coin, subtitle, title; only the first
    // missing id is reported, so if both subtitle and title are absent the error names subtitle.
    missingId: {
      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      // Reached only after coin was found, so a root that is not a CardView fails here with
      // ClassCastException rather than the missing-view error.
      CardView cv = (CardView) rootView;

      id = R.id.image;
      AdvancedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.img_coin;
      ImageView imgCoin = ViewBindings.findChildViewById(rootView, id);
      if (imgCoin == null) {
        break missingId;
      }

      id = R.id.layout_coin;
      LinearLayout layoutCoin = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoin == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemAppsBinding((CardView) rootView, coin, cv, image, imgCoin, layoutCoin,
          subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
