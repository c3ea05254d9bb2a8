/*
 * Binds the item_chat_outgoing layout, whose root is a LinearLayout, to ten typed public fields:
 * the message bubble and its meta row, the send-progress and send-failed views, and the views
 * named for reactions along with their add button. inflate builds the view tree and passes it to
 * bind. bind resolves each child by id in turn and either returns the holder from the private
 * constructor or throws with the name of the first id it could not find. Callers that already hold
 * the inflated view call bind directly.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemChatOutgoingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAddReaction;

  @NonNull
  public final RoundedImageView imgAttachment;

  @NonNull
  public final LinearLayout messageBubble;

  @NonNull
  public final LinearLayout metaRow;

  @NonNull
  public final ProgressBar progressSending;

  @NonNull
  public final LinearLayout reactionContainer;

  @NonNull
  public final HorizontalScrollView reactionScroll;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSendFailed;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, because only bind calls it, after confirming that none of the ten children is null.
   */
  private ItemChatOutgoingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAddReaction,
      @NonNull RoundedImageView imgAttachment, @NonNull LinearLayout messageBubble,
      @NonNull LinearLayout metaRow, @NonNull ProgressBar progressSending,
      @NonNull LinearLayout reactionContainer, @NonNull HorizontalScrollView reactionScroll,
      @NonNull TextView tvMessage, @NonNull TextView tvSendFailed, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnAddReaction = btnAddReaction;
    this.imgAttachment = imgAttachment;
    this.messageBubble = messageBubble;
    this.metaRow = metaRow;
    this.progressSending = progressSending;
    this.reactionContainer = reactionContainer;
    this.reactionScroll = reactionScroll;
    this.tvMessage = tvMessage;
    this.tvSendFailed = tvSendFailed;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatOutgoingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, which leaves the root's layout_
    // attributes with no parent to resolve against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatOutgoingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attachToParent is true, so the inflater returns
    // the new root and not the parent, and bind needs the new root.
    View root = inflater.inflate(R.layout.item_chat_outgoing, parent, false);
    if (attachToParent) {
      // This throws a NullPointerException if parent is null, so attaching requires a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatOutgoingBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The checks follow field order, so if btnAddReaction and tvTime are both absent, the error
      // names btnAddReaction, the first one hit.
      id = R.id.btnAddReaction;
      TextView btnAddReaction = ViewBindings.findChildViewById(rootView, id);
      if (btnAddReaction == null) {
        break missingId;
      }

      id = R.id.imgAttachment;
      RoundedImageView imgAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imgAttachment == null) {
        break missingId;
      }

      id = R.id.messageBubble;
      LinearLayout messageBubble = ViewBindings.findChildViewById(rootView, id);
      if (messageBubble == null) {
        break missingId;
      }

      id = R.id.metaRow;
      LinearLayout metaRow = ViewBindings.findChildViewById(rootView, id);
      if (metaRow == null) {
        break missingId;
      }

      id = R.id.progressSending;
      ProgressBar progressSending = ViewBindings.findChildViewById(rootView, id);
      if (progressSending == null) {
        break missingId;
      }

      id = R.id.reactionContainer;
      LinearLayout reactionContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionContainer == null) {
        break missingId;
      }

      id = R.id.reactionScroll;
      // findChildViewById returns null rather than throwing when nothing under the root has this
      // id, and that null is what leads to the break.
      HorizontalScrollView reactionScroll = ViewBindings.findChildViewById(rootView, id);
      if (reactionScroll == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSendFailed;
      TextView tvSendFailed = ViewBindings.findChildViewById(rootView, id);
      if (tvSendFailed == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after every lookup succeeds, so a root of another type
      // with all children present fails here with ClassCastException instead of the missing-view
      // error.
      return new ItemChatOutgoingBinding((LinearLayout) rootView, btnAddReaction, imgAttachment,
          messageBubble, metaRow, progressSending, reactionContainer, reactionScroll, tvMessage,
          tvSendFailed, tvTime);
    }
    // For example, a missing reactionScroll yields "com.gallafen.hq:id/reactionScroll".
    String missingId = rootView.getResources().getResourceName(id);
    // The labelled break lands here with id holding the failed lookup; the exception type is
    // NullPointerException even though nothing was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
