/*
 * Binds the layout_banner_ad layout: a LinearLayout root holding a banner RelativeLayout, an image
 * container lytImage and the imageBanner ImageView. It is used on its own through inflate, and
 * also by ActivityVisitEarnBinding, whose bind calls this bind on its ad include. A missing child
 * here therefore makes that outer binding fail too.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class LayoutBannerAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout banner;

  @NonNull
  public final RelativeLayout lytImage;

  @NonNull
  public final ImageView imageBanner;

  private LayoutBannerAdBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout banner, @NonNull RelativeLayout lytImage, @NonNull ImageView imageBanner) {
    this.rootView = rootView;
    this.banner = banner;
    this.lytImage = lytImage;
    this.imageBanner = imageBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the layout root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.layout_banner_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called from another binding, rootView is the included view and its children are searched.
   * A missing child throws instead of returning a partly filled binding.
   */
  @NonNull
  public static LayoutBannerAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.banner;
      RelativeLayout banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.lytImage;
      RelativeLayout lytImage = ViewBindings.findChildViewById(rootView, id);
      if (lytImage == null) {
        break missingId;
      }

      id = R.id.imageBanner;
      ImageView imageBanner = ViewBindings.findChildViewById(rootView, id);
      if (imageBanner == null) {
        break missingId;
      }

      // The included view must be a LinearLayout, or this cast throws.
      return new LayoutBannerAdBinding((LinearLayout) rootView, banner, lytImage, imageBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
