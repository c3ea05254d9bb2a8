/*
 * Binds the festival gift dialog layout, rooted at a LinearLayout, to seventeen public view
 * fields: buttons, a progress bar, a card, frames, panels, an image and text views. Both inflate
 * overloads lead to bind, which resolves the views by ID in a fixed order and passes them to the
 * private constructor, so an instance exists only when every lookup succeeded. The root itself is
 * taken by cast, not by lookup, so getRoot and festivalDialogRoot return the same LinearLayout.
 * Callers read and change the views through the fields; the binding keeps no other state.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogFestivalGiftBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnFestivalDialogClose;

  @NonNull
  public final MaterialButton btnFestivalDialogCoupons;

  @NonNull
  public final MaterialButton btnFestivalDialogOpen;

  @NonNull
  public final ProgressBar festivalClaimProgress;

  @NonNull
  public final MaterialCardView festivalDialogCard;

  @NonNull
  public final FrameLayout festivalDialogGiftOrb;

  /**
   * Same object as rootView: bind fills it by casting the root, so changes made through either
   * reference affect one view.
   */
  @NonNull
  public final LinearLayout festivalDialogRoot;

  @NonNull
  public final FrameLayout festivalDialogSurface;

  @NonNull
  public final LinearLayout festivalRewardPanel;

  @NonNull
  public final ImageView ivFestivalDialogGift;

  @NonNull
  public final TextView tvFestivalDialogBadge;

  @NonNull
  public final TextView tvFestivalDialogCountdown;

  @NonNull
  public final TextView tvFestivalDialogCoupon;

  @NonNull
  public final TextView tvFestivalDialogMessage;

  @NonNull
  public final TextView tvFestivalDialogReward;

  @NonNull
  public final TextView tvFestivalDialogStatus;

  @NonNull
  public final TextView tvFestivalDialogTitle;

  /**
   * Only stores references; it runs no checks of its own, because bind reaches this call only
   * after every lookup returned a non-null view.
   */
  private DialogFestivalGiftBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnFestivalDialogClose,
      @NonNull MaterialButton btnFestivalDialogCoupons,
      @NonNull MaterialButton btnFestivalDialogOpen,
      @NonNull ProgressBar festivalClaimProgress, @NonNull MaterialCardView festivalDialogCard,
      @NonNull FrameLayout festivalDialogGiftOrb, @NonNull LinearLayout festivalDialogRoot,
      @NonNull FrameLayout festivalDialogSurface, @NonNull LinearLayout festivalRewardPanel,
      @NonNull ImageView ivFestivalDialogGift, @NonNull TextView tvFestivalDialogBadge,
      @NonNull TextView tvFestivalDialogCountdown, @NonNull TextView tvFestivalDialogCoupon,
      @NonNull TextView tvFestivalDialogMessage, @NonNull TextView tvFestivalDialogReward,
      @NonNull TextView tvFestivalDialogStatus, @NonNull TextView tvFestivalDialogTitle) {
    this.rootView = rootView;
    this.btnFestivalDialogClose = btnFestivalDialogClose;
    this.btnFestivalDialogCoupons = btnFestivalDialogCoupons;
    this.btnFestivalDialogOpen = btnFestivalDialogOpen;
    this.festivalClaimProgress = festivalClaimProgress;
    this.festivalDialogCard = festivalDialogCard;
    this.festivalDialogGiftOrb = festivalDialogGiftOrb;
    this.festivalDialogRoot = festivalDialogRoot;
    this.festivalDialogSurface = festivalDialogSurface;
    this.festivalRewardPanel = festivalRewardPanel;
    this.ivFestivalDialogGift = ivFestivalDialogGift;
    this.tvFestivalDialogBadge = tvFestivalDialogBadge;
    this.tvFestivalDialogCountdown = tvFestivalDialogCountdown;
    this.tvFestivalDialogCoupon = tvFestivalDialogCoupon;
    this.tvFestivalDialogMessage = tvFestivalDialogMessage;
    this.tvFestivalDialogReward = tvFestivalDialogReward;
    this.tvFestivalDialogStatus = tvFestivalDialogStatus;
    this.tvFestivalDialogTitle = tvFestivalDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFestivalGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the inflated root keeps no layout parameters from a
    // container, which the caller must supply when adding it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFestivalGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately not passed to the inflater; the parent only shapes layout
    // parameters, and adding the view happens below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_festival_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFestivalGiftBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.btn_festival_dialog_close;
      // findChildViewById is generic, so the variable's declared type decides the cast; a view
      // with this ID but another class throws ClassCastException at assignment instead of taking
      // the missing-ID path.
      MaterialButton btnFestivalDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (btnFestivalDialogClose == null) {
        break missingId;
      }

      id = R.id.btn_festival_dialog_coupons;
      MaterialButton btnFestivalDialogCoupons = ViewBindings.findChildViewById(rootView, id);
      if (btnFestivalDialogCoupons == null) {
        break missingId;
      }

      id = R.id.btn_festival_dialog_open;
      MaterialButton btnFestivalDialogOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnFestivalDialogOpen == null) {
        break missingId;
      }

      id = R.id.festival_claim_progress;
      ProgressBar festivalClaimProgress = ViewBindings.findChildViewById(rootView, id);
      if (festivalClaimProgress == null) {
        break missingId;
      }

      id = R.id.festival_dialog_card;
      MaterialCardView festivalDialogCard = ViewBindings.findChildViewById(rootView, id);
      if (festivalDialogCard == null) {
        break missingId;
      }

      id = R.id.festival_dialog_gift_orb;
      FrameLayout festivalDialogGiftOrb = ViewBindings.findChildViewById(rootView, id);
      if (festivalDialogGiftOrb == null) {
        break missingId;
      }

      // This step does not change id, so if a later lookup fails the error still names that later
      // view; a root that is not a LinearLayout throws ClassCastException here, before the
      // remaining lookups run.
      LinearLayout festivalDialogRoot = (LinearLayout) rootView;

      // The order of these lookups decides which ID is reported when several views are missing:
      // only the first gap is named and nothing after it is searched.
      id = R.id.festival_dialog_surface;
      FrameLayout festivalDialogSurface = ViewBindings.findChildViewById(rootView, id);
      if (festivalDialogSurface == null) {
        break missingId;
      }

      id = R.id.festival_reward_panel;
      LinearLayout festivalRewardPanel = ViewBindings.findChildViewById(rootView, id);
      if (festivalRewardPanel == null) {
        break missingId;
      }

      id = R.id.iv_festival_dialog_gift;
      ImageView ivFestivalDialogGift = ViewBindings.findChildViewById(rootView, id);
      if (ivFestivalDialogGift == null) {
        break missingId;
      }

      id = R.id.tv_festival_dialog_badge;
      TextView tvFestivalDialogBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalDialogBadge == null) {
        break missingId;
      }

      id = R.id.tv_festival_dialog_countdown;
      TextView tvFestivalDialogCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalDialogCountdown == null) {
        break missingId;
      }

      id = R.id.tv_festival_dialog_coupon;
      TextView tvFestivalDialogCoupon = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalDialogCoupon == null) {
        break missingId;
      }

      id = R.id.tv_festival_dialog_message;
      TextView tvFestivalDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalDialogMessage == null) {
        break missingId;
      }

      id = R.id.tv_festival_dialog_reward;
      TextView tvFestivalDialogReward = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalDialogReward == null) {
        break missingId;
      }

      id = R.id.tv_festival_dialog_status;
      TextView tvFestivalDialogStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalDialogStatus == null) {
        break missingId;
      }

      id = R.id.tv_festival_dialog_title;
      TextView tvFestivalDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFestivalDialogTitle == null) {
        break missingId;
      }

      // The root is cast again for the first argument, so the binding holds the same LinearLayout
      // in rootView and in festivalDialogRoot.
      return new DialogFestivalGiftBinding((LinearLayout) rootView, btnFestivalDialogClose,
          btnFestivalDialogCoupons, btnFestivalDialogOpen, festivalClaimProgress,
          festivalDialogCard, festivalDialogGiftOrb, festivalDialogRoot, festivalDialogSurface,
          festivalRewardPanel, ivFestivalDialogGift, tvFestivalDialogBadge, tvFestivalDialogCountdown,
          tvFestivalDialogCoupon, tvFestivalDialogMessage, tvFestivalDialogReward,
          tvFestivalDialogStatus, tvFestivalDialogTitle);
    }
    // For example, if the first six lookups succeed but the surface frame is absent, id was last
    // set to festival_dialog_surface, so the message names that resource and the reward panel and
    // text views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
