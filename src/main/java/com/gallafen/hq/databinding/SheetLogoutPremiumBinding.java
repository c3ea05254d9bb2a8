/*
 * Wraps the sheet_logout_premium layout so callers get its LinearLayout root and its cancel and
 * confirm MaterialButtons as typed fields. Both inflate overloads build the view tree and pass it
 * to bind, which finds each button by id and stores them in final fields. bind can also wrap a
 * tree that was inflated elsewhere.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;

public final class SheetLogoutPremiumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnLogoutCancel;

  @NonNull
  public final MaterialButton btnLogoutConfirm;

  private SheetLogoutPremiumBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnLogoutCancel, @NonNull MaterialButton btnLogoutConfirm) {
    this.rootView = rootView;
    this.btnLogoutCancel = btnLogoutCancel;
    this.btnLogoutConfirm = btnLogoutConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetLogoutPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetLogoutPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can resolve the root's layout parameters, but attaching
    // is left false and done below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.sheet_logout_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetLogoutPremiumBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first button not
    // found, with cancel checked before confirm.
    missingId: {
      id = R.id.btnLogoutCancel;
      MaterialButton btnLogoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnLogoutCancel == null) {
        break missingId;
      }

      id = R.id.btnLogoutConfirm;
      MaterialButton btnLogoutConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnLogoutConfirm == null) {
        break missingId;
      }

      return new SheetLogoutPremiumBinding((LinearLayout) rootView, btnLogoutCancel,
          btnLogoutConfirm);
    }
    // getResourceName turns the int id into a full name such as
    // com.gallafen.hq:id/btnLogoutConfirm for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
