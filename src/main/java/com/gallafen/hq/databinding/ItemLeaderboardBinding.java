/*
 * Holds typed references to the views of the item_leaderboard layout, whose root is a
 * MaterialCardView. Both inflate overloads build the layout and pass its root to bind. bind looks
 * up each required child by id in a fixed order and only then calls the private constructor, so
 * every public field of a returned instance is non-null. A failed lookup ends bind with an
 * exception naming that id, so no caller ever receives a partly filled binding.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gallafen.hq.R;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemLeaderboardBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final FrameLayout avatarAura;

  @NonNull
  public final View avatarGlow;

  @NonNull
  public final MaterialCardView cardRoot;

  @NonNull
  public final LinearLayout contentRoot;

  @NonNull
  public final TextView country;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final FrameLayout lytRank;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvElite;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvRefers;

  @NonNull
  public final TextView tvReward;

  /**
   * Private, so bind is the only way to create an instance, and bind has already checked every
   * argument for null.
   */
  private ItemLeaderboardBinding(@NonNull MaterialCardView rootView,
      @NonNull FrameLayout avatarAura, @NonNull View avatarGlow,
      @NonNull MaterialCardView cardRoot, @NonNull LinearLayout contentRoot,
      @NonNull TextView country, @NonNull CircleImageView imgAvatar,
      @NonNull LottieAnimationView lottie, @NonNull FrameLayout lytRank, @NonNull TextView tv,
      @NonNull TextView tvElite, @NonNull TextView tvName, @NonNull TextView tvPosition,
      @NonNull TextView tvRefers, @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.avatarAura = avatarAura;
    this.avatarGlow = avatarGlow;
    this.cardRoot = cardRoot;
    this.contentRoot = contentRoot;
    this.country = country;
    this.imgAvatar = imgAvatar;
    this.lottie = lottie;
    this.lytRank = lytRank;
    this.tv = tv;
    this.tvElite = tvElite;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvRefers = tvRefers;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLeaderboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand just below; attachToParent true with a null parent therefore
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_leaderboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLeaderboardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in the order written and the block is left at the first miss, so id then holds
    // that view's id; for example, if tvName and tvReward are both absent, id ends as R.id.tvName
    // and only tvName is reported.
    missingId: {
      id = R.id.avatarAura;
      FrameLayout avatarAura = ViewBindings.findChildViewById(rootView, id);
      if (avatarAura == null) {
        break missingId;
      }

      id = R.id.avatarGlow;
      View avatarGlow = ViewBindings.findChildViewById(rootView, id);
      if (avatarGlow == null) {
        break missingId;
      }

      // The root itself is the card, so it needs no lookup; a root that is not a MaterialCardView
      // fails here with a ClassCastException, not with the missing-view error.
      MaterialCardView cardRoot = (MaterialCardView) rootView;

      id = R.id.contentRoot;
      LinearLayout contentRoot = ViewBindings.findChildViewById(rootView, id);
      if (contentRoot == null) {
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

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.lyt_rank;
      FrameLayout lytRank = ViewBindings.findChildViewById(rootView, id);
      if (lytRank == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tvElite;
      TextView tvElite = ViewBindings.findChildViewById(rootView, id);
      if (tvElite == null) {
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

      // Reached only after all thirteen child lookups succeeded, so every argument passed here is
      // non-null.
      return new ItemLeaderboardBinding((MaterialCardView) rootView, avatarAura, avatarGlow,
          cardRoot, contentRoot, country, imgAvatar, lottie, lytRank, tv, tvElite, tvName,
          tvPosition, tvRefers, tvReward);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name, for example one ending in id/tvName, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
