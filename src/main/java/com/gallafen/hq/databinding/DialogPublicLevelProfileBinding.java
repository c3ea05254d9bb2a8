/*
 * Binds the public level profile dialog layout, rooted at a LinearLayout, to nine child views: a
 * circular avatar image from the hdodenhof library, the frame around it, a header layout and six
 * text views. Callers get an instance from either inflate overload, which inflates the layout and
 * then calls bind, or from bind directly on a view they already inflated. bind checks the children
 * in a fixed order and either builds the binding with every view non-null or throws naming the
 * first view it could not find. The fields are final, so one binding stays tied to one view tree.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogPublicLevelProfileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView publicProfileAvatar;

  @NonNull
  public final FrameLayout publicProfileAvatarWrap;

  @NonNull
  public final TextView publicProfileBadge;

  @NonNull
  public final TextView publicProfileBenefits;

  @NonNull
  public final TextView publicProfileClose;

  @NonNull
  public final LinearLayout publicProfileHeader;

  @NonNull
  public final TextView publicProfileLevel;

  @NonNull
  public final TextView publicProfileName;

  @NonNull
  public final TextView publicProfileVerified;

  /**
   * Assigns references without checking them; the non-null guarantee comes entirely from bind, the
   * only caller.
   */
  private DialogPublicLevelProfileBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView publicProfileAvatar,
      @NonNull FrameLayout publicProfileAvatarWrap, @NonNull TextView publicProfileBadge,
      @NonNull TextView publicProfileBenefits, @NonNull TextView publicProfileClose,
      @NonNull LinearLayout publicProfileHeader, @NonNull TextView publicProfileLevel,
      @NonNull TextView publicProfileName, @NonNull TextView publicProfileVerified) {
    this.rootView = rootView;
    this.publicProfileAvatar = publicProfileAvatar;
    this.publicProfileAvatarWrap = publicProfileAvatarWrap;
    this.publicProfileBadge = publicProfileBadge;
    this.publicProfileBenefits = publicProfileBenefits;
    this.publicProfileClose = publicProfileClose;
    this.publicProfileHeader = publicProfileHeader;
    this.publicProfileLevel = publicProfileLevel;
    this.publicProfileName = publicProfileName;
    this.publicProfileVerified = publicProfileVerified;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPublicLevelProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is free-standing and has
    // no container-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPublicLevelProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here; with attachToParent true the view is added
    // afterwards, so a null parent with true fails at addView.
    View root = inflater.inflate(R.layout.dialog_public_level_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPublicLevelProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.public_profile_avatar;
      // The declared CircleImageView type fixes the generic lookup's result type; a view with this
      // ID of another class throws ClassCastException rather than reaching the missing-view error.
      CircleImageView publicProfileAvatar = ViewBindings.findChildViewById(rootView, id);
      if (publicProfileAvatar == null) {
        break missingId;
      }

      id = R.id.public_profile_avatar_wrap;
      FrameLayout publicProfileAvatarWrap = ViewBindings.findChildViewById(rootView, id);
      if (publicProfileAvatarWrap == null) {
        break missingId;
      }

      id = R.id.public_profile_badge;
      TextView publicProfileBadge = ViewBindings.findChildViewById(rootView, id);
      if (publicProfileBadge == null) {
        break missingId;
      }

      id = R.id.public_profile_benefits;
      TextView publicProfileBenefits = ViewBindings.findChildViewById(rootView, id);
      if (publicProfileBenefits == null) {
        break missingId;
      }

      id = R.id.public_profile_close;
      TextView publicProfileClose = ViewBindings.findChildViewById(rootView, id);
      if (publicProfileClose == null) {
        break missingId;
      }

      // The header is looked up like any other child; it is not the root, which is reached only by
      // the cast in the return below.
      id = R.id.public_profile_header;
      LinearLayout publicProfileHeader = ViewBindings.findChildViewById(rootView, id);
      if (publicProfileHeader == null) {
        break missingId;
      }

      id = R.id.public_profile_level;
      TextView publicProfileLevel = ViewBindings.findChildViewById(rootView, id);
      if (publicProfileLevel == null) {
        break missingId;
      }

      id = R.id.public_profile_name;
      TextView publicProfileName = ViewBindings.findChildViewById(rootView, id);
      if (publicProfileName == null) {
        break missingId;
      }

      id = R.id.public_profile_verified;
      TextView publicProfileVerified = ViewBindings.findChildViewById(rootView, id);
      if (publicProfileVerified == null) {
        break missingId;
      }

      // The root cast happens last, so a layout missing a child fails with the missing-ID message
      // even if its root is of the wrong class.
      return new DialogPublicLevelProfileBinding((LinearLayout) rootView, publicProfileAvatar,
          publicProfileAvatarWrap, publicProfileBadge, publicProfileBenefits, publicProfileClose,
          publicProfileHeader, publicProfileLevel, publicProfileName, publicProfileVerified);
    }
    // For example, if avatar through close are found but the header is absent, id holds
    // public_profile_header and getResourceName turns it into the resource's full name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
