/*
 * Binds the activity_inter_ad layout to typed fields with a RelativeLayout root. inflate builds
 * the view tree and passes it to bind, which looks up twelve child views by id and also exposes
 * the root itself as main. Lookups run in a fixed order and stop with an exception at the first
 * absent id. The holder is built only when every lookup has succeeded.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ActivityInterAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adClose;

  @NonNull
  public final TextView adInfo;

  /**
   * Typed as RoundedImageView, not ImageView, so the view at R.id.ad_logo must be that class or
   * bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView adLogo;

  @NonNull
  public final ImageView adMedia;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final AppCompatButton btnCta;

  @NonNull
  public final ImageView imgClose;

  /**
   * Not a separate child: bind sets it to rootView cast to RelativeLayout, so main and getRoot()
   * return the same object.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout mediaLyt;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final RelativeLayout skipLyt;

  @NonNull
  public final LinearLayout topLyt;

  @NonNull
  public final TextView tvTimer;

  /**
   * Called only from bind; rootView and main receive the same object.
   */
  private ActivityInterAdBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adClose,
      @NonNull TextView adInfo, @NonNull RoundedImageView adLogo, @NonNull ImageView adMedia,
      @NonNull TextView adTitle, @NonNull AppCompatButton btnCta, @NonNull ImageView imgClose,
      @NonNull RelativeLayout main, @NonNull RelativeLayout mediaLyt, @NonNull ProgressBar pb,
      @NonNull RelativeLayout skipLyt, @NonNull LinearLayout topLyt, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.adInfo = adInfo;
    this.adLogo = adLogo;
    this.adMedia = adMedia;
    this.adTitle = adTitle;
    this.btnCta = btnCta;
    this.imgClose = imgClose;
    this.main = main;
    this.mediaLyt = mediaLyt;
    this.pb = pb;
    this.skipLyt = skipLyt;
    this.topLyt = topLyt;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInterAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params because attachToRoot is false; the addView below
    // attaches the root instead and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inter_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterAdBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is set before each lookup, so a break leaves it naming the view that was
    // not found; for example, a missing btn_cta means ad_close through ad_title were found and
    // img_close onward are never searched.
    missingId: {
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

      id = R.id.ad_media;
      ImageView adMedia = ViewBindings.findChildViewById(rootView, id);
      if (adMedia == null) {
        break missingId;
      }

      id = R.id.ad_title;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.btn_cta;
      AppCompatButton btnCta = ViewBindings.findChildViewById(rootView, id);
      if (btnCta == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      // There is no lookup or null check here, because main is the root itself. This cast runs
      // after the first seven lookups, so a root that is not a RelativeLayout throws
      // ClassCastException here, before media_lyt and later ids are checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = R.id.media_lyt;
      RelativeLayout mediaLyt = ViewBindings.findChildViewById(rootView, id);
      if (mediaLyt == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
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

      // The same root is cast again here and passed twice, once as rootView and once as main.
      return new ActivityInterAdBinding((RelativeLayout) rootView, adClose, adInfo, adLogo, adMedia,
          adTitle, btnCta, imgClose, main, mediaLyt, pb, skipLyt, topLyt, tvTimer);
    }
    // Names the missing id through getResourceName and throws it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
