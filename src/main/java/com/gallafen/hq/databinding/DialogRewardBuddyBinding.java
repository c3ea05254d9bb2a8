/*
 * Binds the reward buddy dialog layout, rooted at a FrameLayout, to four text views and a
 * LinearLayout group. Either inflate overload inflates the layout and hands the result to bind;
 * bind can also be called on a view inflated elsewhere. bind looks up the five children in a fixed
 * order and either builds the binding with all of them non-null or throws naming the first one
 * missing. getRoot returns the FrameLayout for use as the dialog's content.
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

public final class DialogRewardBuddyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView rewardBuddyDialogDetail;

  @NonNull
  public final TextView rewardBuddyDialogDone;

  @NonNull
  public final TextView rewardBuddyDialogTitle;

  @NonNull
  public final TextView rewardBuddyDialogValue;

  @NonNull
  public final LinearLayout rewardBuddyRevealGroup;

  /**
   * Stores the five references unchecked; bind calls it only after each lookup has succeeded.
   */
  private DialogRewardBuddyBinding(@NonNull FrameLayout rootView,
      @NonNull TextView rewardBuddyDialogDetail, @NonNull TextView rewardBuddyDialogDone,
      @NonNull TextView rewardBuddyDialogTitle, @NonNull TextView rewardBuddyDialogValue,
      @NonNull LinearLayout rewardBuddyRevealGroup) {
    this.rootView = rootView;
    this.rewardBuddyDialogDetail = rewardBuddyDialogDetail;
    this.rewardBuddyDialogDone = rewardBuddyDialogDone;
    this.rewardBuddyDialogTitle = rewardBuddyDialogTitle;
    this.rewardBuddyDialogValue = rewardBuddyDialogValue;
    this.rewardBuddyRevealGroup = rewardBuddyRevealGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardBuddyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, producing a detached root with no container-based layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardBuddyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching is done below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_reward_buddy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardBuddyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.reward_buddy_dialog_detail;
      // The variable's type sets the generic result type, so a view with this ID but not a
      // TextView throws ClassCastException here instead of breaking out.
      TextView rewardBuddyDialogDetail = ViewBindings.findChildViewById(rootView, id);
      if (rewardBuddyDialogDetail == null) {
        break missingId;
      }

      id = R.id.reward_buddy_dialog_done;
      TextView rewardBuddyDialogDone = ViewBindings.findChildViewById(rootView, id);
      if (rewardBuddyDialogDone == null) {
        break missingId;
      }

      id = R.id.reward_buddy_dialog_title;
      TextView rewardBuddyDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardBuddyDialogTitle == null) {
        break missingId;
      }

      id = R.id.reward_buddy_dialog_value;
      TextView rewardBuddyDialogValue = ViewBindings.findChildViewById(rootView, id);
      if (rewardBuddyDialogValue == null) {
        break missingId;
      }

      id = R.id.reward_buddy_reveal_group;
      LinearLayout rewardBuddyRevealGroup = ViewBindings.findChildViewById(rootView, id);
      if (rewardBuddyRevealGroup == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all five lookups pass; a root of another class throws
      // ClassCastException at this point.
      return new DialogRewardBuddyBinding((FrameLayout) rootView, rewardBuddyDialogDetail,
          rewardBuddyDialogDone, rewardBuddyDialogTitle, rewardBuddyDialogValue,
          rewardBuddyRevealGroup);
    }
    // If, say, the title and value views are found but the reveal group is not, id was last set to
    // reward_buddy_reveal_group, so that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
