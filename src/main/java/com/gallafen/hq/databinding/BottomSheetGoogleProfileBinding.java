/*
 * Holds typed references to the views of the bottom_sheet_google_profile layout: a
 * NestedScrollView root, two MaterialButtons, a MaterialCardView, three TextInputEditText fields,
 * three TextInputLayouts, a CircleImageView and eight TextViews. inflate creates the view tree,
 * and bind resolves the eighteen required child ids one after another. bind calls the private
 * constructor only when every lookup returns a view, so any instance it returns has all nineteen
 * fields set. A layout that lacks one of the ids makes bind throw instead of returning a partial
 * binding.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class BottomSheetGoogleProfileBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot, typed as NestedScrollView rather than plain View.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnGoogleBack;

  @NonNull
  public final MaterialButton btnGoogleComplete;

  @NonNull
  public final MaterialCardView cardGoogleCountryCode;

  /**
   * The edit text fields and the TextInputLayout fields below are each looked up by their own id.
   * bind never checks how they are nested inside one another in the tree.
   */
  @NonNull
  public final TextInputEditText etGoogleDateOfBirth;

  @NonNull
  public final TextInputEditText etGooglePhone;

  @NonNull
  public final TextInputEditText etGoogleReferral;

  @NonNull
  public final TextInputLayout googleBirthdayLayout;

  @NonNull
  public final TextInputLayout googlePhoneLayout;

  @NonNull
  public final TextInputLayout googleReferralLayout;

  @NonNull
  public final CircleImageView ivGoogleAvatar;

  @NonNull
  public final TextView tvGoogleCountryCode;

  @NonNull
  public final TextView tvGoogleCountryName;

  @NonNull
  public final TextView tvGoogleEmail;

  @NonNull
  public final TextView tvGoogleError;

  @NonNull
  public final TextView tvGoogleName;

  @NonNull
  public final TextView tvGoogleProfileSubtitle;

  @NonNull
  public final TextView tvGoogleProfileTitle;

  @NonNull
  public final TextView tvGoogleVerified;

  /**
   * Private, so bind is the only way to build an instance. It stores the views bind has already
   * found and does not check them again.
   */
  private BottomSheetGoogleProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnGoogleBack, @NonNull MaterialButton btnGoogleComplete,
      @NonNull MaterialCardView cardGoogleCountryCode,
      @NonNull TextInputEditText etGoogleDateOfBirth, @NonNull TextInputEditText etGooglePhone,
      @NonNull TextInputEditText etGoogleReferral, @NonNull TextInputLayout googleBirthdayLayout,
      @NonNull TextInputLayout googlePhoneLayout, @NonNull TextInputLayout googleReferralLayout,
      @NonNull CircleImageView ivGoogleAvatar, @NonNull TextView tvGoogleCountryCode,
      @NonNull TextView tvGoogleCountryName, @NonNull TextView tvGoogleEmail,
      @NonNull TextView tvGoogleError, @NonNull TextView tvGoogleName,
      @NonNull TextView tvGoogleProfileSubtitle, @NonNull TextView tvGoogleProfileTitle,
      @NonNull TextView tvGoogleVerified) {
    this.rootView = rootView;
    this.btnGoogleBack = btnGoogleBack;
    this.btnGoogleComplete = btnGoogleComplete;
    this.cardGoogleCountryCode = cardGoogleCountryCode;
    this.etGoogleDateOfBirth = etGoogleDateOfBirth;
    this.etGooglePhone = etGooglePhone;
    this.etGoogleReferral = etGoogleReferral;
    this.googleBirthdayLayout = googleBirthdayLayout;
    this.googlePhoneLayout = googlePhoneLayout;
    this.googleReferralLayout = googleReferralLayout;
    this.ivGoogleAvatar = ivGoogleAvatar;
    this.tvGoogleCountryCode = tvGoogleCountryCode;
    this.tvGoogleCountryName = tvGoogleCountryName;
    this.tvGoogleEmail = tvGoogleEmail;
    this.tvGoogleError = tvGoogleError;
    this.tvGoogleName = tvGoogleName;
    this.tvGoogleProfileSubtitle = tvGoogleProfileSubtitle;
    this.tvGoogleProfileTitle = tvGoogleProfileTitle;
    this.tvGoogleVerified = tvGoogleVerified;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetGoogleProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view tree stands alone, and the caller must
    // place getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetGoogleProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Passing parent only lets the inflater build LayoutParams for
    // it. The root is added to parent afterwards when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_google_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetGoogleProfileBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Ids are checked in the same order as the fields, so the first absent one decides the
      // error. For example, a tree missing both btnGoogleComplete and tvGoogleEmail reports
      // btnGoogleComplete.
      id = R.id.btnGoogleBack;
      // findChildViewById searches below rootView for the id and gives null when no view has it.
      // The result is assigned straight to the declared type, so a view of another class under
      // that id fails with ClassCastException rather than breaking out.
      MaterialButton btnGoogleBack = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleBack == null) {
        break missingId;
      }

      id = R.id.btnGoogleComplete;
      MaterialButton btnGoogleComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogleComplete == null) {
        break missingId;
      }

      id = R.id.cardGoogleCountryCode;
      MaterialCardView cardGoogleCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (cardGoogleCountryCode == null) {
        break missingId;
      }

      id = R.id.etGoogleDateOfBirth;
      TextInputEditText etGoogleDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (etGoogleDateOfBirth == null) {
        break missingId;
      }

      id = R.id.etGooglePhone;
      TextInputEditText etGooglePhone = ViewBindings.findChildViewById(rootView, id);
      if (etGooglePhone == null) {
        break missingId;
      }

      id = R.id.etGoogleReferral;
      TextInputEditText etGoogleReferral = ViewBindings.findChildViewById(rootView, id);
      if (etGoogleReferral == null) {
        break missingId;
      }

      id = R.id.googleBirthdayLayout;
      TextInputLayout googleBirthdayLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleBirthdayLayout == null) {
        break missingId;
      }

      id = R.id.googlePhoneLayout;
      TextInputLayout googlePhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (googlePhoneLayout == null) {
        break missingId;
      }

      id = R.id.googleReferralLayout;
      TextInputLayout googleReferralLayout = ViewBindings.findChildViewById(rootView, id);
      if (googleReferralLayout == null) {
        break missingId;
      }

      id = R.id.ivGoogleAvatar;
      CircleImageView ivGoogleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGoogleAvatar == null) {
        break missingId;
      }

      id = R.id.tvGoogleCountryCode;
      TextView tvGoogleCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleCountryCode == null) {
        break missingId;
      }

      id = R.id.tvGoogleCountryName;
      TextView tvGoogleCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleCountryName == null) {
        break missingId;
      }

      id = R.id.tvGoogleEmail;
      TextView tvGoogleEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleEmail == null) {
        break missingId;
      }

      // No view in this method is optional. Removing any of these ids from the layout makes every
      // bind call throw.
      id = R.id.tvGoogleError;
      TextView tvGoogleError = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleError == null) {
        break missingId;
      }

      id = R.id.tvGoogleName;
      TextView tvGoogleName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleName == null) {
        break missingId;
      }

      id = R.id.tvGoogleProfileSubtitle;
      TextView tvGoogleProfileSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleProfileSubtitle == null) {
        break missingId;
      }

      id = R.id.tvGoogleProfileTitle;
      TextView tvGoogleProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleProfileTitle == null) {
        break missingId;
      }

      id = R.id.tvGoogleVerified;
      TextView tvGoogleVerified = ViewBindings.findChildViewById(rootView, id);
      if (tvGoogleVerified == null) {
        break missingId;
      }

      // The root cast comes only after all eighteen lookups. If the root is not a NestedScrollView
      // and a child is missing, the missing child is reported; if no child is missing, a
      // ClassCastException is thrown here.
      return new BottomSheetGoogleProfileBinding((NestedScrollView) rootView, btnGoogleBack,
          btnGoogleComplete, cardGoogleCountryCode, etGoogleDateOfBirth, etGooglePhone,
          etGoogleReferral, googleBirthdayLayout, googlePhoneLayout, googleReferralLayout,
          ivGoogleAvatar, tvGoogleCountryCode, tvGoogleCountryName, tvGoogleEmail, tvGoogleError,
          tvGoogleName, tvGoogleProfileSubtitle, tvGoogleProfileTitle, tvGoogleVerified);
    }
    // Reached only through break. id still holds the last value assigned, which is the one whose
    // lookup returned null. getResourceName turns it into a package:type/name string such as
    // com.gallafen.hq:id/tvGoogleError.
    String missingId = rootView.getResources().getResourceName(id);
    // The mismatch is thrown as NullPointerException, so callers that catch that type also catch a
    // layout that lacks a view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
