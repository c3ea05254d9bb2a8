/*
 * Wraps one item_refer_contest row, rooted in a LinearLayout, in eight typed fields. These are
 * claim and unlock texts, a description, a rounded image, a reward-invite text, a timeline widget
 * and its dot. Inflation runs through inflate into bind, which resolves every child by id before
 * the private constructor stores them all at once. A row is never half-bound: any missing child
 * ends in an exception instead of a binding with null fields.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.github.vipulasri.timelineview.TimelineView;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Instances come only from bind, so each field refers to a view inside the same tree as getRoot().
 */
public final class ItemReferContestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView claim;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView rewardInvite;

  @NonNull
  public final TimelineView timeline;

  /**
   * Typed as plain View, so only View methods are available without a cast. bind accepts whatever
   * view class the layout places under timeline_dot.
   */
  @NonNull
  public final View timelineDot;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unlock;

  private ItemReferContestBinding(@NonNull LinearLayout rootView, @NonNull TextView claim,
      @NonNull TextView desc, @NonNull RoundedImageView image, @NonNull TextView rewardInvite,
      @NonNull TimelineView timeline, @NonNull View timelineDot, @NonNull TextView title,
      @NonNull TextView unlock) {
    this.rootView = rootView;
    this.claim = claim;
    this.desc = desc;
    this.image = image;
    this.rewardInvite = rewardInvite;
    this.timeline = timeline;
    this.timelineDot = timelineDot;
    this.title = title;
    this.unlock = unlock;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReferContestBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout params from a container until something adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReferContestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, so the root view itself comes back and
    // params still come from parent. attachToParent=true needs a non-null parent, or addView
    // throws.
    View root = inflater.inflate(R.layout.item_refer_contest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReferContestBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // Lookups run claim, desc, image, reward_invite, timeline, timeline_dot, title, unlock. If
    // desc and title are both missing, only desc is reported, because the block is left at the
    // first failure.
    missingId: {
      id = R.id.claim;
      TextView claim = ViewBindings.findChildViewById(rootView, id);
      if (claim == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.reward_invite;
      TextView rewardInvite = ViewBindings.findChildViewById(rootView, id);
      if (rewardInvite == null) {
        break missingId;
      }

      id = R.id.timeline;
      TimelineView timeline = ViewBindings.findChildViewById(rootView, id);
      if (timeline == null) {
        break missingId;
      }

      id = R.id.timeline_dot;
      View timelineDot = ViewBindings.findChildViewById(rootView, id);
      if (timelineDot == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.unlock;
      TextView unlock = ViewBindings.findChildViewById(rootView, id);
      if (unlock == null) {
        break missingId;
      }

      // The root is cast only here, after all eight lookups. A root that is not a LinearLayout
      // therefore surfaces as ClassCastException only when every child was found.
      return new ItemReferContestBinding((LinearLayout) rootView, claim, desc, image, rewardInvite,
          timeline, timelineDot, title, unlock);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: …:id/unlock".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
