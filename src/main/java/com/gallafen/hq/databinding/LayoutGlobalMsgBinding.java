/*
 * Binds the layout_global_msg layout: a LinearLayout root with title and message texts, positive
 * and negative TextViews, a Lottie animation, and an image together with a CardView. inflate
 * produces the tree and passes its root to bind, which resolves all seven views by id. Every one
 * of them is required, so a layout lacking, for example, the card or the animation cannot be
 * bound; bind throws instead.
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

import com.airbnb.lottie.LottieAnimationView;
import com.gallafen.hq.R;

public final class LayoutGlobalMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView msg;

  /**
   * positive and negative are TextViews here, while the same ids in LayoutProductInfoBinding are
   * Buttons. Each binding searches only its own tree, so the differing types do not clash.
   */
  @NonNull
  public final TextView positive;

  @NonNull
  public final TextView negative;

  @NonNull
  public final LottieAnimationView anim;

  @NonNull
  public final CardView cvImage;

  @NonNull
  public final ImageView image;

  private LayoutGlobalMsgBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView msg, @NonNull TextView positive, @NonNull TextView negative, @NonNull LottieAnimationView anim, @NonNull CardView cvImage, @NonNull ImageView image) {
    this.rootView = rootView;
    this.title = title;
    this.msg = msg;
    this.positive = positive;
    this.negative = negative;
    this.anim = anim;
    this.cvImage = cvImage;
    this.image = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGlobalMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGlobalMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root. When attachToParent is true, the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.layout_global_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGlobalMsgBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in field order, and id is updated before each one, so the first missing
    // view decides the reported name. For example, a missing anim is named even when cvImage and
    // image both exist.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.anim;
      LottieAnimationView anim = ViewBindings.findChildViewById(rootView, id);
      if (anim == null) {
        break missingId;
      }

      id = R.id.cvImage;
      CardView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new LayoutGlobalMsgBinding((LinearLayout) rootView, title, msg, positive, negative, anim, cvImage, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
