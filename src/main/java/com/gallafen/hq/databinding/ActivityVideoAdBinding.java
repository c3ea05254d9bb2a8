/*
 * Binds the video ad layout, rooted at a RelativeLayout, to seventeen typed fields: text views,
 * image views including a RoundedImageView, an AppCompatButton, a media3 PlayerView, a platform
 * ProgressBar, an AnimatedProgressBar, several container layouts, and the root itself as main.
 * inflate builds the tree and calls bind, which resolves the children by id in a fixed order,
 * casts the root directly, and throws on the first id it cannot find.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.techappinnovation.lib.util.AnimatedProgressBar;

public final class ActivityVideoAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adClose;

  @NonNull
  public final TextView adInfo;

  @NonNull
  public final RoundedImageView adLogo;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final AppCompatButton btnCta;

  @NonNull
  public final RelativeLayout imageLyt;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView ivFallback;

  /**
   * Same instance as rootView and getRoot's result; bind obtains it by cast, not by id.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout mediaLyt;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout skipLyt;

  @NonNull
  public final LinearLayout topLyt;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final RelativeLayout videoLyt;

  /**
   * progressBar is a platform ProgressBar and this one an AnimatedProgressBar; each is looked up
   * under its own id, so exchanging the two ids in the layout would make bind throw
   * ClassCastException.
   */
  @NonNull
  public final AnimatedProgressBar videoProgressBar;

  private ActivityVideoAdBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adClose,
      @NonNull TextView adInfo, @NonNull RoundedImageView adLogo, @NonNull TextView adTitle,
      @NonNull AppCompatButton btnCta, @NonNull RelativeLayout imageLyt,
      @NonNull ImageView imgClose, @NonNull ImageView ivFallback, @NonNull RelativeLayout main,
      @NonNull RelativeLayout mediaLyt, @NonNull PlayerView playerView,
      @NonNull ProgressBar progressBar, @NonNull RelativeLayout skipLyt,
      @NonNull LinearLayout topLyt, @NonNull TextView tvTimer, @NonNull RelativeLayout videoLyt,
      @NonNull AnimatedProgressBar videoProgressBar) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.adInfo = adInfo;
    this.adLogo = adLogo;
    this.adTitle = adTitle;
    this.btnCta = btnCta;
    this.imageLyt = imageLyt;
    this.imgClose = imgClose;
    this.ivFallback = ivFallback;
    this.main = main;
    this.mediaLyt = mediaLyt;
    this.playerView = playerView;
    this.progressBar = progressBar;
    this.skipLyt = skipLyt;
    this.topLyt = topLyt;
    this.tvTimer = tvTimer;
    this.videoLyt = videoLyt;
    this.videoProgressBar = videoProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityVideoAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is passed to the inflater only for layout params; the root is attached by addView
   * afterwards when attachToParent is true, and bind runs in both cases.
   */
  @NonNull
  public static ActivityVideoAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_video_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so if ad_close, ad_info and ad_logo resolve but ad_title
      // does not, the exception names ad_title and later ids such as player_view are never
      // checked.
      id = R.id.ad_close;
      LinearLayout adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.ad_info;
      TextView adInfo = ViewBindings.findChildViewById(rootView, id);
      if (adInfo == null) {
        break missingId;
      }

      id = R.id.ad_logo;
      RoundedImageView adLogo = ViewBindings.findChildViewById(rootView, id);
      if (adLogo == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.btn_cta;
      // findChildViewById returns a generic type, so assigning it to AppCompatButton inserts a
      // checked cast: a view with id btn_cta of an unrelated class throws ClassCastException here
      // rather than the missing-id exception.
      AppCompatButton btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.image_lyt;
      RelativeLayout imageLyt = ViewBindings.findChildViewById(rootView, id);
      if (imageLyt == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.iv_fallback;
      ImageView ivFallback = ViewBindings.findChildViewById(rootView, id);
      if (ivFallback == null) {
        break missingId;
      }

      // findChildViewById searches below the root, so main is taken by cast; id still holds
      // iv_fallback's value, which cannot matter because no break occurs before media_lyt
      // reassigns it.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.media_lyt;
      RelativeLayout mediaLyt = ViewBindings.findChildViewById(rootView, id);
      if (mediaLyt == null) {
        break missingId;
      }

      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.skip_lyt;
      RelativeLayout skipLyt = ViewBindings.findChildViewById(rootView, id);
      if (skipLyt == null) {
        break missingId;
      }

      id = R.id.top_lyt;
      LinearLayout topLyt = ViewBindings.findChildViewById(rootView, id);
      if (topLyt == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.video_lyt;
      RelativeLayout videoLyt = ViewBindings.findChildViewById(rootView, id);
      if (videoLyt == null) {
        break missingId;
      }

      id = R.id.video_progress_bar;
      AnimatedProgressBar videoProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (videoProgressBar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityVideoAdBinding((RelativeLayout) rootView, adClose, adInfo, adLogo, adTitle,
          btnCta, imageLyt, imgClose, ivFallback, main, mediaLyt, playerView, progressBar, skipLyt,
          topLyt, tvTimer, videoLyt, videoProgressBar);
    }
    // getResourceName converts the failed id into its package:type/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
