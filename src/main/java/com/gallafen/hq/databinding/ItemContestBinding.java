/*
 * Binds the item_contest layout, rooted at a DottedEdgesCutCornerView, to twelve typed public
 * fields: five TextViews, two ImageViews, a ProgressBar and four layout containers. inflate
 * produces the view tree and hands it to bind. bind looks each child up by id in a fixed order and
 * builds the holder through the private constructor only when all of them are present; otherwise
 * it throws, naming the first absent id. bind can also be called on a view that is already
 * inflated.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

import io.github.florent37.shapeofview.shapes.DottedEdgesCutCornerView;

public final class ItemContestBinding implements ViewBinding {
  @NonNull
  private final DottedEdgesCutCornerView rootView;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView complete;

  @NonNull
  public final LinearLayout dateLyt;

  @NonNull
  public final TextView eventPeriod;

  @NonNull
  public final ImageView icons;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout inviteLyt;

  @NonNull
  public final RelativeLayout layoutCoin;

  @NonNull
  public final RelativeLayout lytInfo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvInvite;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, because bind supplies all thirteen arguments, the root plus twelve children, each
   * already checked for null.
   */
  private ItemContestBinding(@NonNull DottedEdgesCutCornerView rootView, @NonNull TextView coin,
      @NonNull TextView complete, @NonNull LinearLayout dateLyt, @NonNull TextView eventPeriod,
      @NonNull ImageView icons, @NonNull ImageView image, @NonNull RelativeLayout inviteLyt,
      @NonNull RelativeLayout layoutCoin, @NonNull RelativeLayout lytInfo,
      @NonNull ProgressBar progressBar, @NonNull TextView tvInvite, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.coin = coin;
    this.complete = complete;
    this.dateLyt = dateLyt;
    this.eventPeriod = eventPeriod;
    this.icons = icons;
    this.image = image;
    this.inviteLyt = inviteLyt;
    this.layoutCoin = layoutCoin;
    this.lytInfo = lytInfo;
    this.progressBar = progressBar;
    this.tvInvite = tvInvite;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public DottedEdgesCutCornerView getRoot() {
    // Returned as the concrete DottedEdgesCutCornerView, so callers can use that type's own
    // methods without casting.
    return rootView;
  }

  @NonNull
  public static ItemContestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while never letting the inflater attach keeps the returned value as
    // the new root, which is what bind expects; attaching is left to the branch below.
    View root = inflater.inflate(R.layout.item_contest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContestBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Children are checked in field order, so if coin and tvTitle are both missing, the break
      // leaves id set to coin's and coin is the one reported.
      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.complete;
      TextView complete = ViewBindings.findChildViewById(rootView, id);
      if (complete == null) {
        break missingId;
      }

      id = R.id.dateLyt;
      LinearLayout dateLyt = ViewBindings.findChildViewById(rootView, id);
      if (dateLyt == null) {
        break missingId;
      }

      id = R.id.eventPeriod;
      TextView eventPeriod = ViewBindings.findChildViewById(rootView, id);
      if (eventPeriod == null) {
        break missingId;
      }

      id = R.id.icons;
      ImageView icons = ViewBindings.findChildViewById(rootView, id);
      if (icons == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.inviteLyt;
      RelativeLayout inviteLyt = ViewBindings.findChildViewById(rootView, id);
      if (inviteLyt == null) {
        break missingId;
      }

      // The layout declares the snake-case id layout_coin; only the local and field names take the
      // camel-case form layoutCoin.
      id = R.id.layout_coin;
      RelativeLayout layoutCoin = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoin == null) {
        break missingId;
      }

      id = R.id.lytInfo;
      RelativeLayout lytInfo = ViewBindings.findChildViewById(rootView, id);
      if (lytInfo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvInvite;
      TextView tvInvite = ViewBindings.findChildViewById(rootView, id);
      if (tvInvite == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to DottedEdgesCutCornerView comes after all twelve lookups, so a wrongly typed
      // root with every child present fails here with ClassCastException, not the missing-view
      // error.
      return new ItemContestBinding((DottedEdgesCutCornerView) rootView, coin, complete, dateLyt,
          eventPeriod, icons, image, inviteLyt, layoutCoin, lytInfo, progressBar, tvInvite, tvTitle);
    }
    // getResourceName returns the full "package:type/entry" name, for example
    // "com.gallafen.hq:id/layout_coin".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id still holding the lookup that returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
