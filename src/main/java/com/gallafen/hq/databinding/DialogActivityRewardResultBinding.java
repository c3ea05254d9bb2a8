/*
 * Inflates or wraps the dialog_activity_reward_result layout and holds typed references to its
 * views. Both inflate methods build the view tree and pass its root to bind. bind looks up four
 * TextViews by ID and passes them, with the root, to the private constructor. Each field is final
 * and set only there, so callers read the views without repeating lookups.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class DialogActivityRewardResultBinding implements ViewBinding {
  /**
   * getRoot returns this root. bind casts it to FrameLayout, so a layout whose top element is
   * another type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView activityRewardResultDetail;

  @NonNull
  public final TextView activityRewardResultDone;

  @NonNull
  public final TextView activityRewardResultNext;

  @NonNull
  public final TextView activityRewardResultValue;

  private DialogActivityRewardResultBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activityRewardResultDetail, @NonNull TextView activityRewardResultDone,
      @NonNull TextView activityRewardResultNext, @NonNull TextView activityRewardResultValue) {
    this.rootView = rootView;
    this.activityRewardResultDetail = activityRewardResultDetail;
    this.activityRewardResultDone = activityRewardResultDone;
    this.activityRewardResultNext = activityRewardResultNext;
    this.activityRewardResultValue = activityRewardResultValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogActivityRewardResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout params from a parent and stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogActivityRewardResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for parent
    // without attaching the root. The inflater then returns the layout's own root instead of
    // parent, so bind is given the view it expects.
    View root = inflater.inflate(R.layout.dialog_activity_reward_result, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogActivityRewardResultBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each failed lookup breaks to the single error path after this block. id always holds the ID
    // being tried, so after a break it names the missing view. For example, if the detail view is
    // found but done is absent, id equals R.id.activity_reward_result_done when the break happens.
    missingId: {
      id = R.id.activity_reward_result_detail;
      TextView activityRewardResultDetail = ViewBindings.findChildViewById(rootView, id);
      if (activityRewardResultDetail == null) {
        break missingId;
      }

      id = R.id.activity_reward_result_done;
      TextView activityRewardResultDone = ViewBindings.findChildViewById(rootView, id);
      if (activityRewardResultDone == null) {
        break missingId;
      }

      id = R.id.activity_reward_result_next;
      TextView activityRewardResultNext = ViewBindings.findChildViewById(rootView, id);
      if (activityRewardResultNext == null) {
        break missingId;
      }

      id = R.id.activity_reward_result_value;
      TextView activityRewardResultValue = ViewBindings.findChildViewById(rootView, id);
      if (activityRewardResultValue == null) {
        break missingId;
      }

      // Reached only when all four lookups have succeeded.
      return new DialogActivityRewardResultBinding((FrameLayout) rootView,
          activityRewardResultDetail, activityRewardResultDone, activityRewardResultNext,
          activityRewardResultValue);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
