/*
 * Holds typed references to the views of the activity_forget_password layout, each found once by
 * id. The twelve children fall into groups by name, for e-mail, one-time code and new password,
 * plus a sign-in link, and bind requires every one of them. bind looks them up in declaration
 * order and throws on the first one missing, naming it. inflate creates the root and then defers
 * to bind, so an inflated root and a root bound by hand go through the same checks.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.gallafen.hq.widget.OtpView;

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutEmail;

  @NonNull
  public final EditText email;

  @NonNull
  public final Button btnCheckEmail;

  @NonNull
  public final LinearLayout layoutOtp;

  @NonNull
  public final OtpView otp;

  @NonNull
  public final Button btnVerifyOtp;

  @NonNull
  public final TextView resend;

  @NonNull
  public final LinearLayout layoutPassword;

  @NonNull
  public final EditText newPassword;

  @NonNull
  public final EditText confirmPassword;

  @NonNull
  public final Button btnUpdatePass;

  @NonNull
  public final TextView signIn;

  /**
   * Private, so an instance can only come from inflate or bind, after every view has been found.
   */
  private ActivityForgetPasswordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutEmail, @NonNull EditText email, @NonNull Button btnCheckEmail, @NonNull LinearLayout layoutOtp, @NonNull OtpView otp, @NonNull Button btnVerifyOtp, @NonNull TextView resend, @NonNull LinearLayout layoutPassword, @NonNull EditText newPassword, @NonNull EditText confirmPassword, @NonNull Button btnUpdatePass, @NonNull TextView signIn) {
    this.rootView = rootView;
    this.layoutEmail = layoutEmail;
    this.email = email;
    this.btnCheckEmail = btnCheckEmail;
    this.layoutOtp = layoutOtp;
    this.otp = otp;
    this.btnVerifyOtp = btnVerifyOtp;
    this.resend = resend;
    this.layoutPassword = layoutPassword;
    this.newPassword = newPassword;
    this.confirmPassword = confirmPassword;
    this.btnUpdatePass = btnUpdatePass;
    this.signIn = signIn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only lends its layout params; attachToParent true
    // calls addView and so needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so the break that leaves this block carries the
    // id of the first view not found.
    missingId: {
      id = R.id.layoutEmail;
      LinearLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.btnCheckEmail;
      Button btnCheckEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnCheckEmail == null) {
        break missingId;
      }

      id = R.id.layoutOtp;
      LinearLayout layoutOtp = ViewBindings.findChildViewById(rootView, id);
      if (layoutOtp == null) {
        break missingId;
      }

      id = R.id.otp;
      // otp must be an OtpView or a subclass: the result of findChildViewById is cast to that type
      // on assignment, so a different view type with this id throws ClassCastException.
      OtpView otp = ViewBindings.findChildViewById(rootView, id);
      if (otp == null) {
        break missingId;
      }

      id = R.id.btnVerifyOtp;
      Button btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtp == null) {
        break missingId;
      }

      id = R.id.resend;
      TextView resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.layoutPassword;
      LinearLayout layoutPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutPassword == null) {
        break missingId;
      }

      id = R.id.newPassword;
      EditText newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      id = R.id.confirmPassword;
      EditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassword == null) {
        break missingId;
      }

      id = R.id.btnUpdatePass;
      Button btnUpdatePass = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdatePass == null) {
        break missingId;
      }

      id = R.id.signIn;
      TextView signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      // All twelve lookups succeeded; the cast needs a LinearLayout root, matching the return type
      // of getRoot.
      return new ActivityForgetPasswordBinding((LinearLayout) rootView, layoutEmail, email, btnCheckEmail, layoutOtp, otp, btnVerifyOtp, resend, layoutPassword, newPassword, confirmPassword, btnUpdatePass, signIn);
    }
    // Reached only by a break; the id is turned into its resource name, so the message says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
