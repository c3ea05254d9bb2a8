/*
 * Gives typed access to the child views of the offer card layout, each looked up once by id and
 * held in a final field. Both inflate methods end in bind, and bind can also take a root inflated
 * elsewhere. bind checks the required children in a fixed order and throws on the first one
 * absent, so a returned instance has every field set.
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

public final class ItemApiOfferBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView coins;

  /**
   * The root card itself, taken by cast rather than looked up, so it can never be missing.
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

  private ItemApiOfferBinding(@NonNull CardView rootView, @NonNull TextView coins,
      @NonNull CardView cv, @NonNull AdvancedImageView image, @NonNull ImageView imgCoin,
      @NonNull LinearLayout layoutCoin, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.coins = coins;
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

  @NonNull
  public static ItemApiOfferBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApiOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here and addView follows, so the parent only supplies layout params unless
    // the caller asks to attach; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.item_api_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApiOfferBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each id is stored before its search, so after a break id names the failing view: with coins
    // and image present but img_coin absent, id ends as R.id.img_coin and the later checks never
    // run.
    missingId: {
      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here, but only once coins was
      // found.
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

      return new ItemApiOfferBinding((CardView) rootView, coins, cv, image, imgCoin, layoutCoin,
          subtitle, title);
    }
    // getResourceName gives the full package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
