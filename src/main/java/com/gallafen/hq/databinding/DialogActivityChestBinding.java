/*
 * Binds the dialog_activity_chest layout: a LinearLayout root, eight TextViews and one
 * ProgressBar, each reached through a public final field. inflate builds the view tree, and bind
 * resolves the nine child ids in declaration order, constructing the object only when every one is
 * found. Nothing is computed or updated here; the binding only gives callers typed access to the
 * views. Each instance stays tied to the single tree it was bound to.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class DialogActivityChestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are final and set once in the constructor. Binding a new tree means calling bind again
   * and using the new instance.
   */
  @NonNull
  public final TextView activityChestClaim;

  @NonNull
  public final TextView activityChestClaimCount;

  @NonNull
  public final TextView activityChestClose;

  @NonNull
  public final TextView activityChestDialogSubtitle;

  @NonNull
  public final TextView activityChestDialogTimer;

  @NonNull
  public final TextView activityChestDialogTitle;

  @NonNull
  public final TextView activityChestPossibleRewards;

  /**
   * The only child that is not a TextView. The layout must declare a ProgressBar, or a subclass,
   * under activity_chest_progress, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ProgressBar activityChestProgress;

  @NonNull
  public final TextView activityChestProgressLabel;

  /**
   * Called only from bind after every lookup has succeeded, so no argument here is null.
   */
  private DialogActivityChestBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activityChestClaim, @NonNull TextView activityChestClaimCount,
      @NonNull TextView activityChestClose, @NonNull TextView activityChestDialogSubtitle,
      @NonNull TextView activityChestDialogTimer, @NonNull TextView activityChestDialogTitle,
      @NonNull TextView activityChestPossibleRewards, @NonNull ProgressBar activityChestProgress,
      @NonNull TextView activityChestProgressLabel) {
    this.rootView = rootView;
    this.activityChestClaim = activityChestClaim;
    this.activityChestClaimCount = activityChestClaimCount;
    this.activityChestClose = activityChestClose;
    this.activityChestDialogSubtitle = activityChestDialogSubtitle;
    this.activityChestDialogTimer = activityChestDialogTimer;
    this.activityChestDialogTitle = activityChestDialogTitle;
    this.activityChestPossibleRewards = activityChestPossibleRewards;
    this.activityChestProgress = activityChestProgress;
    this.activityChestProgressLabel = activityChestProgressLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivityChestBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false), giving a tree with no parent and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivityChestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation itself never attaches; the parent only supplies LayoutParams. attachToParent adds
    // the root afterwards, which throws if parent is null.
    View root = inflater.inflate(R.layout.dialog_activity_chest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivityChestBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in the same order as the fields. If activity_chest_close and
      // activity_chest_progress are both absent, the block breaks at activity_chest_close and the
      // error names it; the ProgressBar is never looked up.
      id = R.id.activity_chest_claim;
      TextView activityChestClaim = ViewBindings.findChildViewById(rootView, id);
      if (activityChestClaim == null) {
        break missingId;
      }

      id = R.id.activity_chest_claim_count;
      TextView activityChestClaimCount = ViewBindings.findChildViewById(rootView, id);
      if (activityChestClaimCount == null) {
        break missingId;
      }

      id = R.id.activity_chest_close;
      TextView activityChestClose = ViewBindings.findChildViewById(rootView, id);
      if (activityChestClose == null) {
        break missingId;
      }

      id = R.id.activity_chest_dialog_subtitle;
      TextView activityChestDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (activityChestDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.activity_chest_dialog_timer;
      TextView activityChestDialogTimer = ViewBindings.findChildViewById(rootView, id);
      if (activityChestDialogTimer == null) {
        break missingId;
      }

      id = R.id.activity_chest_dialog_title;
      TextView activityChestDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (activityChestDialogTitle == null) {
        break missingId;
      }

      id = R.id.activity_chest_possible_rewards;
      TextView activityChestPossibleRewards = ViewBindings.findChildViewById(rootView, id);
      if (activityChestPossibleRewards == null) {
        break missingId;
      }

      id = R.id.activity_chest_progress;
      ProgressBar activityChestProgress = ViewBindings.findChildViewById(rootView, id);
      if (activityChestProgress == null) {
        break missingId;
      }

      id = R.id.activity_chest_progress_label;
      TextView activityChestProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (activityChestProgressLabel == null) {
        break missingId;
      }

      // The LinearLayout cast is the last check, so a wrong root type is reported only when all
      // nine children are present.
      return new DialogActivityChestBinding((LinearLayout) rootView, activityChestClaim,
          activityChestClaimCount, activityChestClose, activityChestDialogSubtitle,
          activityChestDialogTimer, activityChestDialogTitle, activityChestPossibleRewards,
          activityChestProgress, activityChestProgressLabel);
    }
    // getResourceName turns the numeric id back into a name such as
    // com.gallafen.hq:id/activity_chest_dialog_timer, so the message shows the layout id rather
    // than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
