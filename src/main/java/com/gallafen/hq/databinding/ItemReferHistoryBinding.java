/*
 * Wraps one item_refer_history card, rooted in a CardView, in sixteen typed child views. They
 * include icon/text TextView pairs for activity, email, task and withdrawal, plus a journey
 * ProgressBar with its progress text. The rest are name, date, a circular profile image, reward
 * state, a status badge and a status accent view. inflate builds the tree and hands its root to
 * bind, which fetches each child by id and passes all sixteen to the private constructor in one
 * call. The fields are final, so a binding stays tied to the tree it was built from.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds direct references into one inflated card, so reading a field costs no lookup. All sixteen
 * are non-null once construction succeeds.
 */
public final class ItemReferHistoryBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView activityIcon;

  @NonNull
  public final TextView activityText;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView emailIcon;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final ProgressBar journeyProgress;

  @NonNull
  public final TextView name;

  @NonNull
  public final CircleImageView profile;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView rewardState;

  /**
   * Declared as plain View, so bind does not depend on which view class the layout uses under
   * status_accent.
   */
  @NonNull
  public final View statusAccent;

  @NonNull
  public final TextView statusBadge;

  @NonNull
  public final TextView taskIcon;

  @NonNull
  public final TextView taskText;

  @NonNull
  public final TextView withdrawalIcon;

  @NonNull
  public final TextView withdrawalText;

  private ItemReferHistoryBinding(@NonNull CardView rootView, @NonNull TextView activityIcon,
      @NonNull TextView activityText, @NonNull TextView date, @NonNull TextView emailIcon,
      @NonNull TextView emailText, @NonNull ProgressBar journeyProgress, @NonNull TextView name,
      @NonNull CircleImageView profile, @NonNull TextView progressText,
      @NonNull TextView rewardState, @NonNull View statusAccent, @NonNull TextView statusBadge,
      @NonNull TextView taskIcon, @NonNull TextView taskText, @NonNull TextView withdrawalIcon,
      @NonNull TextView withdrawalText) {
    this.rootView = rootView;
    this.activityIcon = activityIcon;
    this.activityText = activityText;
    this.date = date;
    this.emailIcon = emailIcon;
    this.emailText = emailText;
    this.journeyProgress = journeyProgress;
    this.name = name;
    this.profile = profile;
    this.progressText = progressText;
    this.rewardState = rewardState;
    this.statusAccent = statusAccent;
    this.statusBadge = statusBadge;
    this.taskIcon = taskIcon;
    this.taskText = taskText;
    this.withdrawalIcon = withdrawalIcon;
    this.withdrawalText = withdrawalText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReferHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the card is neither attached nor given
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReferHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root, because attachToRoot is false.
    // That makes inflate return the card itself rather than the parent.
    View root = inflater.inflate(R.layout.item_refer_history, parent, false);
    // Attaching by hand keeps the return value the card. attachToParent=true with a null parent
    // throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReferHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // The id variable always holds the lookup in progress, so breaking out after any failed lookup
    // reports exactly that id. Lookups go in field order, and the earliest missing one wins; a
    // missing date hides a later missing withdrawal_text.
    missingId: {
      id = R.id.activity_icon;
      TextView activityIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityIcon == null) {
        break missingId;
      }

      id = R.id.activity_text;
      TextView activityText = ViewBindings.findChildViewById(rootView, id);
      if (activityText == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.email_icon;
      TextView emailIcon = ViewBindings.findChildViewById(rootView, id);
      if (emailIcon == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.journey_progress;
      ProgressBar journeyProgress = ViewBindings.findChildViewById(rootView, id);
      if (journeyProgress == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.profile;
      CircleImageView profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.reward_state;
      TextView rewardState = ViewBindings.findChildViewById(rootView, id);
      if (rewardState == null) {
        break missingId;
      }

      id = R.id.status_accent;
      View statusAccent = ViewBindings.findChildViewById(rootView, id);
      if (statusAccent == null) {
        break missingId;
      }

      id = R.id.status_badge;
      TextView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.task_icon;
      TextView taskIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskIcon == null) {
        break missingId;
      }

      id = R.id.task_text;
      TextView taskText = ViewBindings.findChildViewById(rootView, id);
      if (taskText == null) {
        break missingId;
      }

      id = R.id.withdrawal_icon;
      TextView withdrawalIcon = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalIcon == null) {
        break missingId;
      }

      id = R.id.withdrawal_text;
      TextView withdrawalText = ViewBindings.findChildViewById(rootView, id);
      if (withdrawalText == null) {
        break missingId;
      }

      // The CardView cast is applied only after all sixteen lookups succeed. A root of another
      // type throws ClassCastException here, not the missing-view exception.
      return new ItemReferHistoryBinding((CardView) rootView, activityIcon, activityText, date,
          emailIcon, emailText, journeyProgress, name, profile, progressText, rewardState,
          statusAccent, statusBadge, taskIcon, taskText, withdrawalIcon, withdrawalText);
    }
    // Resolves the numeric id to its package:type/entry name so the message names the layout id,
    // for example "…:id/journey_progress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
