/*
 * Wraps the login layout so callers reach its views through typed fields instead of repeated id
 * lookups. Either inflate overload builds the layout and hands its root to bind. bind finds each
 * of the 13 required child views by id, in a fixed order, and calls the private constructor only
 * after all of them are found. The first missing view stops the search and raises an exception
 * naming its id, so a returned binding is always complete and its fields never change afterwards.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.account.GoogleSwipeLoginView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root it is given to ConstraintLayout,
   * so a layout whose root is another class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout BANNER;

  @NonNull
  public final AppCompatButton btnSignin;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final GoogleSwipeLoginView googleLogin;

  @NonNull
  public final TextView googleSwipeHint;

  @NonNull
  public final FrameLayout googleSwipeThumb;

  @NonNull
  public final TextView googleSwipeTitle;

  @NonNull
  public final TextInputLayout lytPassword;

  @NonNull
  public final TextView tvCreateAccount;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvPolicy;

  /**
   * Despite the tv prefix this holds a LinearLayout, found under the id tv_signup, so TextView
   * methods cannot be called on it.
   */
  @NonNull
  public final LinearLayout tvSignup;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no argument is null.
   * Several arguments share a type, so two of them could be swapped without a compile error; keep
   * the order matched to the field names.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout BANNER,
      @NonNull AppCompatButton btnSignin, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etPassword, @NonNull GoogleSwipeLoginView googleLogin,
      @NonNull TextView googleSwipeHint, @NonNull FrameLayout googleSwipeThumb,
      @NonNull TextView googleSwipeTitle, @NonNull TextInputLayout lytPassword,
      @NonNull TextView tvCreateAccount, @NonNull TextView tvForgotPassword,
      @NonNull TextView tvPolicy, @NonNull LinearLayout tvSignup) {
    this.rootView = rootView;
    this.BANNER = BANNER;
    this.btnSignin = btnSignin;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.googleLogin = googleLogin;
    this.googleSwipeHint = googleSwipeHint;
    this.googleSwipeThumb = googleSwipeThumb;
    this.googleSwipeTitle = googleSwipeTitle;
    this.lytPassword = lytPassword;
    this.tvCreateAccount = tvCreateAccount;
    this.tvForgotPassword = tvForgotPassword;
    this.tvPolicy = tvPolicy;
    this.tvSignup = tvSignup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller must place getRoot() into a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // always done by addView below. Calling this with attachToParent true and a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that has already been inflated, not only one made by inflate, but
   * rootView must be the layout's own root.
   */
  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so after a break id holds exactly the one that
    // was not found. Lookups follow the field names alphabetically, so when several views are
    // missing only the first in that order is reported.
    missingId: {
      id = R.id.BANNER;
      // The found view is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException instead of breaking out.
      RelativeLayout BANNER = ViewBindings.findChildViewById(rootView, id);
      if (BANNER == null) {
        break missingId;
      }

      id = R.id.btnSignin;
      AppCompatButton btnSignin = ViewBindings.findChildViewById(rootView, id);
      if (btnSignin == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.googleLogin;
      GoogleSwipeLoginView googleLogin = ViewBindings.findChildViewById(rootView, id);
      if (googleLogin == null) {
        break missingId;
      }

      id = R.id.googleSwipeHint;
      TextView googleSwipeHint = ViewBindings.findChildViewById(rootView, id);
      if (googleSwipeHint == null) {
        break missingId;
      }

      id = R.id.googleSwipeThumb;
      FrameLayout googleSwipeThumb = ViewBindings.findChildViewById(rootView, id);
      if (googleSwipeThumb == null) {
        break missingId;
      }

      id = R.id.googleSwipeTitle;
      TextView googleSwipeTitle = ViewBindings.findChildViewById(rootView, id);
      if (googleSwipeTitle == null) {
        break missingId;
      }

      id = R.id.lytPassword;
      TextInputLayout lytPassword = ViewBindings.findChildViewById(rootView, id);
      if (lytPassword == null) {
        break missingId;
      }

      id = R.id.tvCreateAccount;
      TextView tvCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAccount == null) {
        break missingId;
      }

      id = R.id.tvForgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tv_signup;
      LinearLayout tvSignup = ViewBindings.findChildViewById(rootView, id);
      if (tvSignup == null) {
        break missingId;
      }

      return new ActivityLoginBinding((ConstraintLayout) rootView, BANNER, btnSignin, etEmail,
          etPassword, googleLogin, googleSwipeHint, googleSwipeThumb, googleSwipeTitle, lytPassword,
          tvCreateAccount, tvForgotPassword, tvPolicy, tvSignup);
    }
    // getResourceName gives the package:type/name form. For example, if BANNER and btnSignin are
    // found but etEmail is not, id is R.id.etEmail and the message ends in the app package
    // followed by ":id/etEmail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
