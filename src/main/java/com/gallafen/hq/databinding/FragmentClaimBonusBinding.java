/*
 * Binds the fragment_claim_bonus layout: a LinearLayout root with title and message texts, a
 * watchAd button, and a skip view typed as a plain TextView rather than a Button. bind resolves
 * the four views by id in that order. It either returns a binding with every field set or throws
 * for the first view it cannot find, and both inflate overloads finish through it.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class FragmentClaimBonusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView msg;

  @NonNull
  public final Button watchAd;

  @NonNull
  public final TextView skip;

  private FragmentClaimBonusBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView msg, @NonNull Button watchAd, @NonNull TextView skip) {
    this.rootView = rootView;
    this.title = title;
    this.msg = msg;
    this.watchAd = watchAd;
    this.skip = skip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClaimBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClaimBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView keeps the returned view the layout root. With
    // attachToParent true, a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_claim_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClaimBonusBinding bind(@NonNull View rootView) {
    int id;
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

      id = R.id.watchAd;
      Button watchAd = ViewBindings.findChildViewById(rootView, id);
      if (watchAd == null) {
        break missingId;
      }

      id = R.id.skip;
      // skip is looked up as a TextView, so any view of that type or a subclass such as Button
      // satisfies it.
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      return new FragmentClaimBonusBinding((LinearLayout) rootView, title, msg, watchAd, skip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
