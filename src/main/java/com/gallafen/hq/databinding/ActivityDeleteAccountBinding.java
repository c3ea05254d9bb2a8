/*
 * Keeps references to the views of the activity_delete_account layout: three buttons, a checkbox
 * and a toolbar that gets its own nested binding. inflate builds the tree and passes its root to
 * bind. bind looks each ID up in order and either constructs the object with every reference set
 * or throws naming the first missing ID.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialButton btnDeleteAccount;

  @NonNull
  public final MaterialButton btnPrivacyPolicy;

  @NonNull
  public final MaterialButton btnWebDeletion;

  @NonNull
  public final CheckBox confirmDeleteCheckbox;

  /**
   * A nested binding produced by ToolbarBinding.bind on the view found under R.id.tool, so toolbar
   * views are reached as tool plus a field of that binding.
   */
  @NonNull
  public final ToolbarBinding tool;

  /**
   * Private so that instances exist only after bind has verified all five lookups; it just stores
   * the references.
   */
  private ActivityDeleteAccountBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnDeleteAccount, @NonNull MaterialButton btnPrivacyPolicy,
      @NonNull MaterialButton btnWebDeletion, @NonNull CheckBox confirmDeleteCheckbox,
      @NonNull ToolbarBinding tool) {
    this.rootView = rootView;
    this.btnDeleteAccount = btnDeleteAccount;
    this.btnPrivacyPolicy = btnPrivacyPolicy;
    this.btnWebDeletion = btnWebDeletion;
    this.confirmDeleteCheckbox = confirmDeleteCheckbox;
    this.tool = tool;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeleteAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout root as the return value. Attaching is done by addView
    // below, and a true flag with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.activity_delete_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // IDs here are camelCase in the layout, so each field name matches its ID exactly, for
      // example btnDeleteAccount from R.id.btnDeleteAccount.
      id = R.id.btnDeleteAccount;
      MaterialButton btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteAccount == null) {
        break missingId;
      }

      id = R.id.btnPrivacyPolicy;
      MaterialButton btnPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (btnPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.btnWebDeletion;
      MaterialButton btnWebDeletion = ViewBindings.findChildViewById(rootView, id);
      if (btnWebDeletion == null) {
        break missingId;
      }

      id = R.id.confirmDeleteCheckbox;
      CheckBox confirmDeleteCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (confirmDeleteCheckbox == null) {
        break missingId;
      }

      // tool is the last lookup, so a layout missing it and nothing else still checks all four
      // other views first.
      id = R.id.tool;
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // The found view is bound again before construction; the outer object stores only this
      // nested binding, not the raw view.
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      // rootView is cast to RelativeLayout only here, after every lookup succeeded, so the wrong
      // root type throws ClassCastException instead of a missing-ID error.
      return new ActivityDeleteAccountBinding((RelativeLayout) rootView, btnDeleteAccount,
          btnPrivacyPolicy, btnWebDeletion, confirmDeleteCheckbox, binding_tool);
    }
    // Reached only by a break, with id still set to the failed lookup; the message names it in
    // package:type/entry form, such as one ending in id/confirmDeleteCheckbox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
