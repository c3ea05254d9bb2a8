/*
 * Gives callers typed access to the views of the dialog_welcome_vault layout: three TextViews used
 * as actions, a ProgressBar and four status texts. inflate builds the tree and hands its root to
 * bind, which resolves the eight ids one after another. bind then wraps them with the root or
 * throws on the first id it cannot find. Nothing here sets text or listeners; callers work
 * directly on the public fields.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class DialogWelcomeVaultBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView btnClaimVault;

  @NonNull
  public final TextView btnVaultLater;

  @NonNull
  public final TextView btnVaultResendEmail;

  @NonNull
  public final ProgressBar progressVault;

  @NonNull
  public final TextView tvVaultExpiry;

  @NonNull
  public final TextView tvVaultStatus;

  @NonNull
  public final TextView tvVaultSubtitle;

  @NonNull
  public final TextView tvVaultTitle;

  private DialogWelcomeVaultBinding(@NonNull ScrollView rootView,
      @NonNull TextView btnClaimVault, @NonNull TextView btnVaultLater,
      @NonNull TextView btnVaultResendEmail, @NonNull ProgressBar progressVault,
      @NonNull TextView tvVaultExpiry, @NonNull TextView tvVaultStatus,
      @NonNull TextView tvVaultSubtitle, @NonNull TextView tvVaultTitle) {
    this.rootView = rootView;
    this.btnClaimVault = btnClaimVault;
    this.btnVaultLater = btnVaultLater;
    this.btnVaultResendEmail = btnVaultResendEmail;
    this.progressVault = progressVault;
    this.tvVaultExpiry = tvVaultExpiry;
    this.tvVaultStatus = tvVaultStatus;
    this.tvVaultSubtitle = tvVaultSubtitle;
    this.tvVaultTitle = tvVaultTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelcomeVaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelcomeVaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind needs. The parent,
    // when given, still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_welcome_vault, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelcomeVaultBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnClaimVault;
      // The generic lookup takes its type from this declaration. A view with this id that is not a
      // TextView raises ClassCastException here rather than returning null.
      TextView btnClaimVault = ViewBindings.findChildViewById(rootView, id);
      if (btnClaimVault == null) {
        break missingId;
      }

      id = R.id.btnVaultLater;
      TextView btnVaultLater = ViewBindings.findChildViewById(rootView, id);
      if (btnVaultLater == null) {
        break missingId;
      }

      id = R.id.btnVaultResendEmail;
      TextView btnVaultResendEmail = ViewBindings.findChildViewById(rootView, id);
      if (btnVaultResendEmail == null) {
        break missingId;
      }

      id = R.id.progressVault;
      // The only non-TextView child in this binding. A view with this id of another class fails at
      // this assignment.
      ProgressBar progressVault = ViewBindings.findChildViewById(rootView, id);
      if (progressVault == null) {
        break missingId;
      }

      id = R.id.tvVaultExpiry;
      TextView tvVaultExpiry = ViewBindings.findChildViewById(rootView, id);
      if (tvVaultExpiry == null) {
        break missingId;
      }

      id = R.id.tvVaultStatus;
      TextView tvVaultStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvVaultStatus == null) {
        break missingId;
      }

      id = R.id.tvVaultSubtitle;
      TextView tvVaultSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVaultSubtitle == null) {
        break missingId;
      }

      id = R.id.tvVaultTitle;
      TextView tvVaultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVaultTitle == null) {
        break missingId;
      }

      // All eight lookups returned non-null, so every field handed to the constructor is a real
      // view.
      return new DialogWelcomeVaultBinding((ScrollView) rootView, btnClaimVault, btnVaultLater,
          btnVaultResendEmail, progressVault, tvVaultExpiry, tvVaultStatus, tvVaultSubtitle,
          tvVaultTitle);
    }
    // Only reached through a break, so id names the first missing view. For example, if
    // tvVaultStatus and tvVaultTitle are both absent, only tvVaultStatus is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
