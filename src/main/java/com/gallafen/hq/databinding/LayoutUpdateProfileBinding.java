/*
 * Binds the layout_update_profile layout: a LinearLayout root with a close ImageView, an
 * uploadLogo FrameLayout, a separate uploadLogo1 ImageView and an updateProfile button. bind looks
 * up the four views by id and returns a binding only when all of them are present. Both inflate
 * overloads go through bind.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class LayoutUpdateProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  /**
   * uploadLogo and uploadLogo1 are two distinct ids naming two distinct views, a FrameLayout and
   * an ImageView, and each is checked on its own.
   */
  @NonNull
  public final FrameLayout uploadLogo;

  @NonNull
  public final ImageView uploadLogo1;

  @NonNull
  public final Button updateProfile;

  private LayoutUpdateProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull FrameLayout uploadLogo, @NonNull ImageView uploadLogo1, @NonNull Button updateProfile) {
    this.rootView = rootView;
    this.close = close;
    this.uploadLogo = uploadLogo;
    this.uploadLogo1 = uploadLogo1;
    this.updateProfile = updateProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUpdateProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUpdateProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the returned view is this layout's root. A true attachToParent then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_update_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUpdateProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run close, uploadLogo, uploadLogo1, updateProfile. The first null breaks out with
      // id still naming that view, so a missing uploadLogo1 is reported even if updateProfile is
      // missing too.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.uploadLogo;
      FrameLayout uploadLogo = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogo == null) {
        break missingId;
      }

      id = R.id.uploadLogo1;
      ImageView uploadLogo1 = ViewBindings.findChildViewById(rootView, id);
      if (uploadLogo1 == null) {
        break missingId;
      }

      id = R.id.updateProfile;
      Button updateProfile = ViewBindings.findChildViewById(rootView, id);
      if (updateProfile == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new LayoutUpdateProfileBinding((LinearLayout) rootView, close, uploadLogo, uploadLogo1, updateProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
