/*
 * Holds typed references to the views of the item_leaderboard_premium layout, whose root is a
 * CardView. The inflate overloads build the layout and pass the root to bind, which fetches each
 * required child by id and calls the private constructor only when all are found. A missing child
 * makes bind throw with that view's resource name, so a returned instance always has all fields
 * set.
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

import com.airbnb.lottie.LottieAnimationView;
import com.gallafen.hq.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemLeaderboardPremiumBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView cardRoot;

  @NonNull
  public final LinearLayout coinLyt;

  @NonNull
  public final TextView country;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final LinearLayout imgLyt;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final LinearLayout lytRank;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvRefers;

  @NonNull
  public final TextView tvReward;

  /**
   * Private, so instances only come from bind after every view has been checked.
   */
  private ItemLeaderboardPremiumBinding(@NonNull CardView rootView, @NonNull CardView cardRoot,
      @NonNull LinearLayout coinLyt, @NonNull TextView country, @NonNull CircleImageView imgAvatar,
      @NonNull LinearLayout imgLyt, @NonNull LottieAnimationView lottie,
      @NonNull LinearLayout lytRank, @NonNull TextView tv, @NonNull TextView tvName,
      @NonNull TextView tvPosition, @NonNull TextView tvRefers, @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.coinLyt = coinLyt;
    this.country = country;
    this.imgAvatar = imgAvatar;
    this.imgLyt = imgLyt;
    this.lottie = lottie;
    this.lytRank = lytRank;
    this.tv = tv;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvRefers = tvRefers;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaderboardPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no parent-derived layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeaderboardPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens just below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_leaderboard_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaderboardPremiumBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The first failed lookup leaves the block with id set to that view; for example, if img_lyt
    // is absent, coin_lyt, country and imgAvatar have already been found, and the error reports
    // img_lyt.
    missingId: {
      // The root is cast first, so a root that is not a CardView throws a ClassCastException
      // before any child lookup runs.
      CardView cardRoot = (CardView) rootView;

      id = R.id.coin_lyt;
      LinearLayout coinLyt = ViewBindings.findChildViewById(rootView, id);
      if (coinLyt == null) {
        break missingId;
      }

      id = R.id.country;
      TextView country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.img_lyt;
      LinearLayout imgLyt = ViewBindings.findChildViewById(rootView, id);
      if (imgLyt == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.lyt_rank;
      LinearLayout lytRank = ViewBindings.findChildViewById(rootView, id);
      if (lytRank == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvRefers;
      TextView tvRefers = ViewBindings.findChildViewById(rootView, id);
      if (tvRefers == null) {
        break missingId;
      }

      id = R.id.tvReward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      return new ItemLeaderboardPremiumBinding((CardView) rootView, cardRoot, coinLyt, country,
          imgAvatar, imgLyt, lottie, lytRank, tv, tvName, tvPosition, tvRefers, tvReward);
    }
    // Runs only after a break; the numeric id is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
