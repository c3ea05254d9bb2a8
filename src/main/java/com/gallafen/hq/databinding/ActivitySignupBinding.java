/*
 * Binds the sign-up screen, a ConstraintLayout root, to one final field per view the screen code
 * needs: text inputs with their TextInputLayout wrappers, the OTP send and verify buttons, gender
 * radio buttons, a swipe sign-in view with its parts, and status, timer and helper texts. The
 * inflate overloads build the view tree and hand it to bind, and bind can also be called on a tree
 * that already exists. bind looks up each id below the root in a fixed order and calls the private
 * constructor only when all are found, so callers can use any field without a null check.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivitySignupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field name matches its id, R.id.BANNER, including the capitals, and this is the first view
   * bind looks up.
   */
  @NonNull
  public final RelativeLayout BANNER;

  @NonNull
  public final AppCompatButton btnSendOtp;

  @NonNull
  public final AppCompatButton btnSignUp;

  @NonNull
  public final AppCompatButton btnVerifyOtp;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final LinearLayout emailVerificationHeader;

  /**
   * Each TextInputEditText is kept as its own field next to the TextInputLayout wrappers, so text
   * can be read from it and errors set on its wrapper without walking the hierarchy.
   */
  @NonNull
  public final TextInputEditText etConfirmPassword;

  @NonNull
  public final TextInputEditText etDateOfBirth;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etOtp;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final TextInputEditText etRefer;

  @NonNull
  public final TextInputEditText etUserName;

  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final TextView googleSwipeHint;

  @NonNull
  public final FrameLayout googleSwipeThumb;

  @NonNull
  public final TextView googleSwipeTitle;

  /**
   * The only field typed with an app class. bind needs a view of this class or a subclass under
   * R.id.loginGoogle.
   */
  @NonNull
  public final GoogleSwipeLoginView loginGoogle;

  /**
   * Required at bind time like every other field, so this container and postVerifyContainer must
   * exist in the layout even when they start hidden.
   */
  @NonNull
  public final LinearLayout otpContainer;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final LinearLayout postVerifyContainer;

  @NonNull
  public final MaterialRadioButton rbGenderFemale;

  @NonNull
  public final MaterialRadioButton rbGenderMale;

  @NonNull
  public final MaterialRadioButton rbGenderOther;

  @NonNull
  public final LinearLayout signupGoogleDivider;

  @NonNull
  public final TextView tvEmailVerified;

  @NonNull
  public final TextView tvPhoneCountryCode;

  @NonNull
  public final TextView tvPhoneCountryName;

  @NonNull
  public final TextView tvPhoneHelper;

  @NonNull
  public final TextView tvPolicy;

  @NonNull
  public final TextView tvReferralHelp;

  /**
   * Despite the tv prefix this is a LinearLayout. It is looked up under the id tv_signup, and the
   * field name is that id with the underscore dropped and the next letter capitalised.
   */
  @NonNull
  public final LinearLayout tvSignup;

  @NonNull
  public final TextView tvSignupStatus;

  @NonNull
  public final TextView tvSignupTimer;

  /**
   * The id R.id.tvlogin has no underscore, so the field keeps the lowercase l.
   */
  @NonNull
  public final TextView tvlogin;

  /**
   * Private, so bind is the only way to create an instance. Every argument has passed a null check
   * there, which is what the NonNull markers on the fields rely on.
   */
  private ActivitySignupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout BANNER, @NonNull AppCompatButton btnSendOtp,
      @NonNull AppCompatButton btnSignUp, @NonNull AppCompatButton btnVerifyOtp,
      @NonNull TextInputLayout confirmPasswordLayout, @NonNull TextInputLayout emailLayout,
      @NonNull LinearLayout emailVerificationHeader, @NonNull TextInputEditText etConfirmPassword,
      @NonNull TextInputEditText etDateOfBirth, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etOtp, @NonNull TextInputEditText etPassword,
      @NonNull TextInputEditText etPhone, @NonNull TextInputEditText etRefer,
      @NonNull TextInputEditText etUserName, @NonNull RadioGroup genderGroup,
      @NonNull TextView googleSwipeHint, @NonNull FrameLayout googleSwipeThumb,
      @NonNull TextView googleSwipeTitle, @NonNull GoogleSwipeLoginView loginGoogle,
      @NonNull LinearLayout otpContainer, @NonNull TextInputLayout passwordLayout,
      @NonNull LinearLayout postVerifyContainer, @NonNull MaterialRadioButton rbGenderFemale,
      @NonNull MaterialRadioButton rbGenderMale, @NonNull MaterialRadioButton rbGenderOther,
      @NonNull LinearLayout signupGoogleDivider, @NonNull TextView tvEmailVerified,
      @NonNull TextView tvPhoneCountryCode, @NonNull TextView tvPhoneCountryName,
      @NonNull TextView tvPhoneHelper, @NonNull TextView tvPolicy, @NonNull TextView tvReferralHelp,
      @NonNull LinearLayout tvSignup, @NonNull TextView tvSignupStatus,
      @NonNull TextView tvSignupTimer, @NonNull TextView tvlogin) {
    this.rootView = rootView;
    this.BANNER = BANNER;
    this.btnSendOtp = btnSendOtp;
    this.btnSignUp = btnSignUp;
    this.btnVerifyOtp = btnVerifyOtp;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.emailLayout = emailLayout;
    this.emailVerificationHeader = emailVerificationHeader;
    this.etConfirmPassword = etConfirmPassword;
    this.etDateOfBirth = etDateOfBirth;
    this.etEmail = etEmail;
    this.etOtp = etOtp;
    this.etPassword = etPassword;
    this.etPhone = etPhone;
    this.etRefer = etRefer;
    this.etUserName = etUserName;
    this.genderGroup = genderGroup;
    this.googleSwipeHint = googleSwipeHint;
    this.googleSwipeThumb = googleSwipeThumb;
    this.googleSwipeTitle = googleSwipeTitle;
    this.loginGoogle = loginGoogle;
    this.otpContainer = otpContainer;
    this.passwordLayout = passwordLayout;
    this.postVerifyContainer = postVerifyContainer;
    this.rbGenderFemale = rbGenderFemale;
    this.rbGenderMale = rbGenderMale;
    this.rbGenderOther = rbGenderOther;
    this.signupGoogleDivider = signupGoogleDivider;
    this.tvEmailVerified = tvEmailVerified;
    this.tvPhoneCountryCode = tvPhoneCountryCode;
    this.tvPhoneCountryName = tvPhoneCountryName;
    this.tvPhoneHelper = tvPhoneHelper;
    this.tvPolicy = tvPolicy;
    this.tvReferralHelp = tvReferralHelp;
    this.tvSignup = tvSignup;
    this.tvSignupStatus = tvSignupStatus;
    this.tvSignupTimer = tvSignupTimer;
    this.tvlogin = tvlogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: without a parent the root gets no container layout params, and
    // the caller decides where to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater returns the parent rather than the
    // inflated root, and bind must receive the root. Attaching is done with addView afterwards, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_signup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order from BANNER to tvlogin. If both etOtp and tvlogin were absent,
      // bind would stop at etOtp and report only that id.
      id = R.id.BANNER;
      // findChildViewById is generic, and its result takes the type of the variable it is assigned
      // to. A view found under this id but of another class raises ClassCastException at this
      // assignment instead of the missing-view message.
      RelativeLayout BANNER = ViewBindings.findChildViewById(rootView, id);
      if (BANNER == null) {
        break missingId;
      }

      id = R.id.btnSendOtp;
      AppCompatButton btnSendOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnSendOtp == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      AppCompatButton btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.btnVerifyOtp;
      AppCompatButton btnVerifyOtp = ViewBindings.findChildViewById(rootView, id);
      if (btnVerifyOtp == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLayout;
      TextInputLayout confirmPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLayout == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailVerificationHeader;
      LinearLayout emailVerificationHeader = ViewBindings.findChildViewById(rootView, id);
      if (emailVerificationHeader == null) {
        break missingId;
      }

      id = R.id.etConfirmPassword;
      TextInputEditText etConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPassword == null) {
        break missingId;
      }

      id = R.id.etDateOfBirth;
      TextInputEditText etDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (etDateOfBirth == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etOtp;
      TextInputEditText etOtp = ViewBindings.findChildViewById(rootView, id);
      if (etOtp == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etRefer;
      TextInputEditText etRefer = ViewBindings.findChildViewById(rootView, id);
      if (etRefer == null) {
        break missingId;
      }

      id = R.id.etUserName;
      TextInputEditText etUserName = ViewBindings.findChildViewById(rootView, id);
      if (etUserName == null) {
        break missingId;
      }

      // Resolved independently of the three radio buttons below. bind does not check how those
      // buttons relate to this group in the hierarchy.
      id = R.id.genderGroup;
      RadioGroup genderGroup = ViewBindings.findChildViewById(rootView, id);
      if (genderGroup == null) {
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

      id = R.id.loginGoogle;
      GoogleSwipeLoginView loginGoogle = ViewBindings.findChildViewById(rootView, id);
      if (loginGoogle == null) {
        break missingId;
      }

      id = R.id.otpContainer;
      LinearLayout otpContainer = ViewBindings.findChildViewById(rootView, id);
      if (otpContainer == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.postVerifyContainer;
      LinearLayout postVerifyContainer = ViewBindings.findChildViewById(rootView, id);
      if (postVerifyContainer == null) {
        break missingId;
      }

      id = R.id.rbGenderFemale;
      MaterialRadioButton rbGenderFemale = ViewBindings.findChildViewById(rootView, id);
      if (rbGenderFemale == null) {
        break missingId;
      }

      id = R.id.rbGenderMale;
      MaterialRadioButton rbGenderMale = ViewBindings.findChildViewById(rootView, id);
      if (rbGenderMale == null) {
        break missingId;
      }

      id = R.id.rbGenderOther;
      MaterialRadioButton rbGenderOther = ViewBindings.findChildViewById(rootView, id);
      if (rbGenderOther == null) {
        break missingId;
      }

      id = R.id.signupGoogleDivider;
      LinearLayout signupGoogleDivider = ViewBindings.findChildViewById(rootView, id);
      if (signupGoogleDivider == null) {
        break missingId;
      }

      id = R.id.tvEmailVerified;
      TextView tvEmailVerified = ViewBindings.findChildViewById(rootView, id);
      if (tvEmailVerified == null) {
        break missingId;
      }

      id = R.id.tvPhoneCountryCode;
      TextView tvPhoneCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCountryCode == null) {
        break missingId;
      }

      id = R.id.tvPhoneCountryName;
      TextView tvPhoneCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCountryName == null) {
        break missingId;
      }

      id = R.id.tvPhoneHelper;
      TextView tvPhoneHelper = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneHelper == null) {
        break missingId;
      }

      id = R.id.tvPolicy;
      TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
      if (tvPolicy == null) {
        break missingId;
      }

      id = R.id.tvReferralHelp;
      TextView tvReferralHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvReferralHelp == null) {
        break missingId;
      }

      // The id here is tv_signup while the field is tvSignup, so searching the layout for this
      // view needs the underscored id.
      id = R.id.tv_signup;
      LinearLayout tvSignup = ViewBindings.findChildViewById(rootView, id);
      if (tvSignup == null) {
        break missingId;
      }

      id = R.id.tvSignupStatus;
      TextView tvSignupStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvSignupStatus == null) {
        break missingId;
      }

      id = R.id.tvSignupTimer;
      TextView tvSignupTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvSignupTimer == null) {
        break missingId;
      }

      id = R.id.tvlogin;
      TextView tvlogin = ViewBindings.findChildViewById(rootView, id);
      if (tvlogin == null) {
        break missingId;
      }

      // The root cast requires the tree's top view to be a ConstraintLayout; another root class
      // throws ClassCastException here even though every lookup succeeded. The arguments must
      // follow the constructor's parameter order exactly, because many neighbours share a type and
      // a swap would still compile.
      return new ActivitySignupBinding((ConstraintLayout) rootView, BANNER, btnSendOtp, btnSignUp,
          btnVerifyOtp, confirmPasswordLayout, emailLayout, emailVerificationHeader,
          etConfirmPassword, etDateOfBirth, etEmail, etOtp, etPassword, etPhone, etRefer, etUserName,
          genderGroup, googleSwipeHint, googleSwipeThumb, googleSwipeTitle, loginGoogle,
          otpContainer, passwordLayout, postVerifyContainer, rbGenderFemale, rbGenderMale,
          rbGenderOther, signupGoogleDivider, tvEmailVerified, tvPhoneCountryCode,
          tvPhoneCountryName, tvPhoneHelper, tvPolicy, tvReferralHelp, tvSignup, tvSignupStatus,
          tvSignupTimer, tvlogin);
    }
    // Maps the numeric id back to a name of the form package:type/entry, for example
    // com.gallafen.hq:id/etOtp, so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers that want to catch this
    // failure must catch that type. The message carries the resource name worked out just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
