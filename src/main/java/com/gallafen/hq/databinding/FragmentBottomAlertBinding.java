/*
 * Binds the fragment_bottom_alert layout: a LinearLayout root with an image, a Lottie animation,
 * title and message texts, and two buttons. inflate creates the tree detached, optionally adds it
 * to a parent, and passes its root to bind. bind looks up all six views by id in a fixed order.
 * Any absent view aborts the whole binding with an exception naming it, so no caller ever sees a
 * partly filled instance.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gallafen.hq.R;

public final class FragmentBottomAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView msg;

  @NonNull
  public final Button btn;

  @NonNull
  public final Button btnSkip;

  private FragmentBottomAlertBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull LottieAnimationView lottie, @NonNull TextView title, @NonNull TextView msg, @NonNull Button btn, @NonNull Button btnSkip) {
    this.rootView = rootView;
    this.image = image;
    this.lottie = lottie;
    this.title = title;
    this.msg = msg;
    this.btn = btn;
    this.btnSkip = btnSkip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent, so layout params declared on the root in XML are
    // not resolved against any parent and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomAlertBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns id before searching, so whichever lookup breaks out leaves its own id
    // for the message. With image present but lottie absent, the exception names lottie and the
    // later views are never searched.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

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

      id = R.id.btn;
      Button btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      Button btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other view type makes this cast throw.
      return new FragmentBottomAlertBinding((LinearLayout) rootView, image, lottie, title, msg, btn, btnSkip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
