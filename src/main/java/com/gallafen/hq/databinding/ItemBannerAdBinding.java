/*
 * Maps the banner ad card layout onto ten typed fields: nine children found by id, plus the root
 * card under a second name. Callers inflate through either inflate method or hand an existing root
 * to bind. bind is the single place that validates the tree: it checks ids in a fixed order and
 * throws on the first absent one, so a returned binding never holds a null field.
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
import com.makeramen.roundedimageview.RoundedImageView;
import com.techappinnovation.lib.util.AnimatedProgressBar;

public final class ItemBannerAdBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView adId;

  @NonNull
  public final TextView adType;

  /**
   * Same object as the private root; bind fills both from the one cast view.
   */
  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final RoundedImageView imgThumbnail;

  @NonNull
  public final LinearLayout imgType;

  @NonNull
  public final AnimatedProgressBar progressViews;

  @NonNull
  public final TextView tvPercent;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvViewsLabel;

  private ItemBannerAdBinding(@NonNull CardView rootView, @NonNull ImageView adId,
      @NonNull TextView adType, @NonNull CardView cardRoot, @NonNull RoundedImageView imgThumbnail,
      @NonNull LinearLayout imgType, @NonNull AnimatedProgressBar progressViews,
      @NonNull TextView tvPercent, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull TextView tvViewsLabel) {
    this.rootView = rootView;
    this.adId = adId;
    this.adType = adType;
    this.cardRoot = cardRoot;
    this.imgThumbnail = imgThumbnail;
    this.imgType = imgType;
    this.progressViews = progressViews;
    this.tvPercent = tvPercent;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.tvViewsLabel = tvViewsLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attach, so the caller must add the root to a container itself.
   */
  @NonNull
  public static ItemBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so addView below decides attachment from the flag alone; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBannerAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The order is ad_id, ad_type, imgThumbnail, imgType, progressViews, tvPercent, tvStatus,
    // tvTitle, tvViewsLabel; if imgType and tvStatus are both absent, the block breaks at imgType
    // and tvStatus is never checked.
    missingId: {
      id = R.id.ad_id;
      ImageView adId = ViewBindings.findChildViewById(rootView, id);
      if (adId == null) {
        break missingId;
      }

      id = R.id.ad_type;
      TextView adType = ViewBindings.findChildViewById(rootView, id);
      if (adType == null) {
        break missingId;
      }

      // Runs after ad_id and ad_type were found, so a root of another type surfaces here as
      // ClassCastException, not as a missing-view error.
      CardView cardRoot = (CardView) rootView;

      id = R.id.imgThumbnail;
      RoundedImageView imgThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (imgThumbnail == null) {
        break missingId;
      }

      id = R.id.imgType;
      LinearLayout imgType = ViewBindings.findChildViewById(rootView, id);
      if (imgType == null) {
        break missingId;
      }

      id = R.id.progressViews;
      // The assignment casts the found view to AnimatedProgressBar, so a view with this id but of
      // another class throws ClassCastException.
      AnimatedProgressBar progressViews = ViewBindings.findChildViewById(rootView, id);
      if (progressViews == null) {
        break missingId;
      }

      id = R.id.tvPercent;
      TextView tvPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvPercent == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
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

      return new ItemBannerAdBinding((CardView) rootView, adId, adType, cardRoot, imgThumbnail,
          imgType, progressViews, tvPercent, tvStatus, tvTitle, tvViewsLabel);
    }
    // id holds the last id tried, which is the failing one; getResourceName turns it into its full
    // package:id/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
