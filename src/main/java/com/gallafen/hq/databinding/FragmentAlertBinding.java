/*
 * Gives typed access to the fragment_alert layout: a button, an ImageView, a Lottie animation view
 * and a title, all under a RelativeLayout root. inflate builds the tree, then bind resolves the
 * four ids in order. bind returns a binding only when all of them resolve.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gallafen.hq.R;

public final class FragmentAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton close;

  @NonNull
  public final ImageView close1;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView title;

  private FragmentAlertBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton close,
      @NonNull ImageView close1, @NonNull LottieAnimationView lottie, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.close1 = close1;
    this.lottie = lottie;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the view is inflated standalone and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the inflated root. The parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.fragment_alert, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlertBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.close;
      AppCompatButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.close1;
      ImageView close1 = ViewBindings.findChildViewById(rootView, id);
      if (close1 == null) {
        break missingId;
      }

      id = R.id.lottie;
      // Needs the Lottie library. A view with this id of another class fails the generic cast with
      // ClassCastException.
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Only reached once close, close1, lottie and title were all found.
      return new FragmentAlertBinding((RelativeLayout) rootView, close, close1, lottie, title);
    }
    // If close1 is absent but close is present, the message names close1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
