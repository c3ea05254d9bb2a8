/*
 * Holds typed references to the views of the settings screen, a RelativeLayout root with
 * LinearLayout rows and an included toolbar. Both inflate overloads build the view tree and pass
 * it to bind, and bind can also be called on a tree that already exists. bind looks up every id
 * below the root and calls the private constructor only when all are found, so an instance never
 * holds a null field.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cvAboutus;

  @NonNull
  public final LinearLayout cvAccountPreferences;

  @NonNull
  public final LinearLayout cvDeleteAccount;

  @NonNull
  public final LinearLayout cvFaq;

  @NonNull
  public final LinearLayout cvLogout;

  @NonNull
  public final LinearLayout cvPolicyCenter;

  @NonNull
  public final LinearLayout cvPrivacyOptions;

  @NonNull
  public final LinearLayout cvRateUs;

  @NonNull
  public final LinearLayout cvSecurityCenter;

  @NonNull
  public final LinearLayout cvTheme;

  /**
   * Holds the nested binding for the included toolbar, not the toolbar view itself; bind builds it
   * with ToolbarBinding.bind.
   */
  @NonNull
  public final ToolbarBinding tool;

  private ActivitySettingBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout cvAboutus,
      @NonNull LinearLayout cvAccountPreferences, @NonNull LinearLayout cvDeleteAccount,
      @NonNull LinearLayout cvFaq, @NonNull LinearLayout cvLogout,
      @NonNull LinearLayout cvPolicyCenter, @NonNull LinearLayout cvPrivacyOptions,
      @NonNull LinearLayout cvRateUs, @NonNull LinearLayout cvSecurityCenter,
      @NonNull LinearLayout cvTheme, @NonNull ToolbarBinding tool) {
    this.rootView = rootView;
    this.cvAboutus = cvAboutus;
    this.cvAccountPreferences = cvAccountPreferences;
    this.cvDeleteAccount = cvDeleteAccount;
    this.cvFaq = cvFaq;
    this.cvLogout = cvLogout;
    this.cvPolicyCenter = cvPolicyCenter;
    this.cvPrivacyOptions = cvPrivacyOptions;
    this.cvRateUs = cvRateUs;
    this.cvSecurityCenter = cvSecurityCenter;
    this.cvTheme = cvTheme;
    this.tool = tool;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from parent while attaching
    // is done by hand below. When attachToParent is true, parent must be non-null because addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The ids are tried in a fixed order, so when several are absent the message names only the
      // first: with cvFaq and cvTheme both gone, it reports cvFaq.
      id = R.id.cvAboutus;
      LinearLayout cvAboutus = ViewBindings.findChildViewById(rootView, id);
      if (cvAboutus == null) {
        break missingId;
      }

      id = R.id.cvAccountPreferences;
      LinearLayout cvAccountPreferences = ViewBindings.findChildViewById(rootView, id);
      if (cvAccountPreferences == null) {
        break missingId;
      }

      id = R.id.cvDeleteAccount;
      LinearLayout cvDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (cvDeleteAccount == null) {
        break missingId;
      }

      id = R.id.cvFaq;
      LinearLayout cvFaq = ViewBindings.findChildViewById(rootView, id);
      if (cvFaq == null) {
        break missingId;
      }

      id = R.id.cvLogout;
      LinearLayout cvLogout = ViewBindings.findChildViewById(rootView, id);
      if (cvLogout == null) {
        break missingId;
      }

      id = R.id.cvPolicyCenter;
      LinearLayout cvPolicyCenter = ViewBindings.findChildViewById(rootView, id);
      if (cvPolicyCenter == null) {
        break missingId;
      }

      id = R.id.cvPrivacyOptions;
      LinearLayout cvPrivacyOptions = ViewBindings.findChildViewById(rootView, id);
      if (cvPrivacyOptions == null) {
        break missingId;
      }

      id = R.id.cvRateUs;
      LinearLayout cvRateUs = ViewBindings.findChildViewById(rootView, id);
      if (cvRateUs == null) {
        break missingId;
      }

      id = R.id.cvSecurityCenter;
      LinearLayout cvSecurityCenter = ViewBindings.findChildViewById(rootView, id);
      if (cvSecurityCenter == null) {
        break missingId;
      }

      id = R.id.cvTheme;
      LinearLayout cvTheme = ViewBindings.findChildViewById(rootView, id);
      if (cvTheme == null) {
        break missingId;
      }

      id = R.id.tool;
      // Looked up as a plain View because what is kept is the nested binding built from it, not a
      // widget of a particular class.
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      // The cast requires the bound root to be a RelativeLayout; any other root class throws
      // ClassCastException here, after every lookup has succeeded.
      return new ActivitySettingBinding((RelativeLayout) rootView, cvAboutus, cvAccountPreferences,
          cvDeleteAccount, cvFaq, cvLogout, cvPolicyCenter, cvPrivacyOptions, cvRateUs,
          cvSecurityCenter, cvTheme, binding_tool);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means a lookup broke out of the block, and id still holds the id that
    // failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
