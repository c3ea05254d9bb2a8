/*
 * Gives typed access to the fields of the dialog_creator_broadcast_proposal form. These are
 * Material text inputs and two auto-complete dropdowns, held in a LinearLayout root. The inflate
 * methods build the tree and call bind. bind resolves each snake_case resource ID into a camelCase
 * field and passes all seven views to the private constructor. The fields are final and public, so
 * callers read and write the form through them.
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
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogCreatorBroadcastProposalBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be a LinearLayout or a
   * subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialAutoCompleteTextView proposalMonetization;

  /**
   * proposalPrice and proposalPriceGroup are bound separately. Callers can therefore change the
   * group, for example its visibility, without looking the text field up again.
   */
  @NonNull
  public final TextInputEditText proposalPrice;

  @NonNull
  public final TextInputLayout proposalPriceGroup;

  @NonNull
  public final TextInputEditText proposalSource;

  @NonNull
  public final TextInputEditText proposalSubtitle;

  @NonNull
  public final TextInputEditText proposalTitle;

  /**
   * proposalType and proposalMonetization are both MaterialAutoCompleteTextView fields. Their
   * resource IDs must match the right variables, because a swap would still compile.
   */
  @NonNull
  public final MaterialAutoCompleteTextView proposalType;

  private DialogCreatorBroadcastProposalBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialAutoCompleteTextView proposalMonetization,
      @NonNull TextInputEditText proposalPrice, @NonNull TextInputLayout proposalPriceGroup,
      @NonNull TextInputEditText proposalSource, @NonNull TextInputEditText proposalSubtitle,
      @NonNull TextInputEditText proposalTitle, @NonNull MaterialAutoCompleteTextView proposalType) {
    this.rootView = rootView;
    this.proposalMonetization = proposalMonetization;
    this.proposalPrice = proposalPrice;
    this.proposalPriceGroup = proposalPriceGroup;
    this.proposalSource = proposalSource;
    this.proposalSubtitle = proposalSubtitle;
    this.proposalTitle = proposalTitle;
    this.proposalType = proposalType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreatorBroadcastProposalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached for the caller, such as a dialog
    // builder, to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreatorBroadcastProposalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than parent, so bind always
    // receives the LinearLayout it casts.
    View root = inflater.inflate(R.layout.dialog_creator_broadcast_proposal, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreatorBroadcastProposalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is reassigned before each lookup and read after a break. The first missing view in this
    // order is the one named. For example, if proposal_monetization and proposal_price are found
    // but proposal_price_group is absent, id equals R.id.proposal_price_group.
    missingId: {
      id = R.id.proposal_monetization;
      // The generic lookup casts to the declared variable type. A plain view with this ID that is
      // not a MaterialAutoCompleteTextView causes ClassCastException instead of the missing-view
      // error.
      MaterialAutoCompleteTextView proposalMonetization = ViewBindings.findChildViewById(rootView, id);
      if (proposalMonetization == null) {
        break missingId;
      }

      id = R.id.proposal_price;
      TextInputEditText proposalPrice = ViewBindings.findChildViewById(rootView, id);
      if (proposalPrice == null) {
        break missingId;
      }

      id = R.id.proposal_price_group;
      TextInputLayout proposalPriceGroup = ViewBindings.findChildViewById(rootView, id);
      if (proposalPriceGroup == null) {
        break missingId;
      }

      id = R.id.proposal_source;
      TextInputEditText proposalSource = ViewBindings.findChildViewById(rootView, id);
      if (proposalSource == null) {
        break missingId;
      }

      id = R.id.proposal_subtitle;
      TextInputEditText proposalSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (proposalSubtitle == null) {
        break missingId;
      }

      id = R.id.proposal_title;
      TextInputEditText proposalTitle = ViewBindings.findChildViewById(rootView, id);
      if (proposalTitle == null) {
        break missingId;
      }

      id = R.id.proposal_type;
      MaterialAutoCompleteTextView proposalType = ViewBindings.findChildViewById(rootView, id);
      if (proposalType == null) {
        break missingId;
      }

      // Runs only when all seven views were found, and only then is the root cast checked.
      return new DialogCreatorBroadcastProposalBinding((LinearLayout) rootView, proposalMonetization,
          proposalPrice, proposalPriceGroup, proposalSource, proposalSubtitle, proposalTitle,
          proposalType);
    }
    // Resolves the failing ID to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
