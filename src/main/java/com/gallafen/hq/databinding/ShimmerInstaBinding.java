/*
 * Holds the LinearLayout root of the shimmer_insta layout and exposes no child views, so the
 * binding only carries that root. Both inflate overloads end in bind.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.gallafen.hq.R;

public final class ShimmerInstaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ShimmerInstaBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerInstaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerInstaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here, and attachToParent true with a null parent
    // fails at addView below.
    View root = inflater.inflate(R.layout.shimmer_insta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerInstaBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView rather than at the cast, and a root that is
    // not a LinearLayout throws ClassCastException at the next statement.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShimmerInstaBinding((LinearLayout) rootView);
  }
}
