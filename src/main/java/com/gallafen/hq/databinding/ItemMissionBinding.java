/*
 * Holds typed references to the views of the item_mission layout, whose root is a CardView.
 * inflate builds the layout and passes the root to bind. bind fetches the thumbnail, coin row,
 * progress bar and text views by id in a fixed order, then calls the private constructor only when
 * all are found. A failed lookup makes bind throw with that view's resource name, so every field
 * of a returned instance is set.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.techappinnovation.lib.util.AnimatedProgressBar;

public final class ItemMissionBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cv;

  @NonNull
  public final RoundedImageView imgThumbnail;

  @NonNull
  public final LinearLayout lytCoin;

  @NonNull
  public final AnimatedProgressBar progressViews;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvMissionType;

  @NonNull
  public final TextView tvProgressHint;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewsLabel;

  /**
   * Private, so only bind creates instances, after all eleven views have been checked for null.
   */
  private ItemMissionBinding(@NonNull CardView rootView, @NonNull CardView cv,
      @NonNull RoundedImageView imgThumbnail, @NonNull LinearLayout lytCoin,
      @NonNull AnimatedProgressBar progressViews, @NonNull TextView tvCoin,
      @NonNull TextView tvMissionType, @NonNull TextView tvProgressHint, @NonNull TextView tvStatus,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvViewsLabel) {
    this.rootView = rootView;
    this.cv = cv;
    this.imgThumbnail = imgThumbnail;
    this.lytCoin = lytCoin;
    this.progressViews = progressViews;
    this.tvCoin = tvCoin;
    this.tvMissionType = tvMissionType;
    this.tvProgressHint = tvProgressHint;
    this.tvStatus = tvStatus;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.tvViewsLabel = tvViewsLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMissionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The first miss decides the message; for example, if progressViews and tvTitle are both
    // absent, id is R.id.progressViews when the block is left, since that view is looked up
    // earlier.
    missingId: {
      // The root is the card itself, so it needs no lookup; a root that is not a CardView throws a
      // ClassCastException before any child is searched.
      CardView cv = (CardView) rootView;

      id = R.id.imgThumbnail;
      RoundedImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.lyt_coin;
      LinearLayout lytCoin = ViewBindings.findChildViewById(rootView, id);
      if (lytCoin == null) {
        break missingId;
      }

      id = R.id.progressViews;
      AnimatedProgressBar progressViews = ViewBindings.findChildViewById(rootView, id);
      if (progressViews == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvMissionType;
      TextView tvMissionType = ViewBindings.findChildViewById(rootView, id);
      if (tvMissionType == null) {
        break missingId;
      }

      id = R.id.tvProgressHint;
      TextView tvProgressHint = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressHint == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvViewsLabel;
      TextView tvViewsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvViewsLabel == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, and cv passes the same object.
      return new ItemMissionBinding((CardView) rootView, cv, imgThumbnail, lytCoin, progressViews,
          tvCoin, tvMissionType, tvProgressHint, tvStatus, tvSubtitle, tvTitle, tvViewsLabel);
    }
    // Reached only through a break; the id becomes its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
