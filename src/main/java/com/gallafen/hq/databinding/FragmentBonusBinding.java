/*
 * Gives typed access to fragment_bonus: a claim button, a Lottie animation view, and message, skip
 * and title texts under a RelativeLayout root. The inflate overloads produce the tree and pass its
 * root to bind. bind resolves the five ids one by one and throws on the first that has no matching
 * view beneath the root.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gallafen.hq.R;

public final class FragmentBonusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton claim;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView msg;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView title;

  private FragmentBonusBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton claim,
      @NonNull LottieAnimationView lottie, @NonNull TextView msg, @NonNull TextView skip,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.claim = claim;
    this.lottie = lottie;
    this.msg = msg;
    this.skip = skip;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBonusBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the bonus root itself. That is the view bind needs,
    // whatever the parent is.
    View root = inflater.inflate(R.layout.fragment_bonus, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if asked to attach to a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBonusBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.claim;
      AppCompatButton claim = ViewBindings.findChildViewById(rootView, id);
      if (claim == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.skip;
      // skip is a TextView, not a button, so anything tappable about it comes from the layout or
      // the caller.
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Every lookup succeeded, so all five fields are non-null views.
      return new FragmentBonusBinding((RelativeLayout) rootView, claim, lottie, msg, skip, title);
    }
    // For example, when msg and skip are both missing, claim and lottie pass and the message names
    // msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
