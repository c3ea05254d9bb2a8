/*
 * Binds the ticket chat layout, rooted at a LinearLayout, to nine typed fields: a send button, a
 * panel layout, a message input, a message list, four text views, and the root itself as root.
 * inflate builds the tree and calls bind, which resolves the children by id in a fixed order,
 * casts the root directly, and throws on the first id it cannot find.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityTicketChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnSend;

  @NonNull
  public final LinearLayout composerPanel;

  @NonNull
  public final EditText etMessage;

  /**
   * Same instance as rootView; obtained by cast in bind, not by lookup.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvMessages;

  @NonNull
  public final TextView tvChatMode;

  @NonNull
  public final TextView tvChatReference;

  @NonNull
  public final TextView tvReadOnly;

  @NonNull
  public final TextView tvReplyHint;

  private ActivityTicketChatBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnSend, @NonNull LinearLayout composerPanel,
      @NonNull EditText etMessage, @NonNull LinearLayout root, @NonNull RecyclerView rvMessages,
      @NonNull TextView tvChatMode, @NonNull TextView tvChatReference, @NonNull TextView tvReadOnly,
      @NonNull TextView tvReplyHint) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.composerPanel = composerPanel;
    this.etMessage = etMessage;
    this.root = root;
    this.rvMessages = rvMessages;
    this.tvChatMode = tvChatMode;
    this.tvChatReference = tvChatReference;
    this.tvReadOnly = tvReadOnly;
    this.tvReplyHint = tvReplyHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static ActivityTicketChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent feeds layout params to the inflater while attachment is left to addView, which runs
   * only when attachToParent is true; bind follows either way.
   */
  @NonNull
  public static ActivityTicketChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ticket_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTicketChatBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id assignment comes before its lookup so a break leaves id at the failed entry: if
      // btnSend and composerPanel exist but etMessage does not, the message names etMessage.
      id = R.id.btnSend;
      MaterialButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.composerPanel;
      LinearLayout composerPanel = ViewBindings.findChildViewById(rootView, id);
      if (composerPanel == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      // Not looked up because findChildViewById searches below the root; id keeps etMessage's
      // value here, which does not matter since no break can happen before rvMessages reassigns
      // it.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.rvMessages;
      RecyclerView rvMessages = ViewBindings.findChildViewById(rootView, id);
      if (rvMessages == null) {
        break missingId;
      }

      id = R.id.tvChatMode;
      TextView tvChatMode = ViewBindings.findChildViewById(rootView, id);
      if (tvChatMode == null) {
        break missingId;
      }

      id = R.id.tvChatReference;
      TextView tvChatReference = ViewBindings.findChildViewById(rootView, id);
      if (tvChatReference == null) {
        break missingId;
      }

      id = R.id.tvReadOnly;
      TextView tvReadOnly = ViewBindings.findChildViewById(rootView, id);
      if (tvReadOnly == null) {
        break missingId;
      }

      id = R.id.tvReplyHint;
      TextView tvReplyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyHint == null) {
        break missingId;
      }

      // Runs only when every lookup succeeded; the cast throws ClassCastException for a root that
      // is not a LinearLayout.
      return new ActivityTicketChatBinding((LinearLayout) rootView, btnSend, composerPanel,
          etMessage, root, rvMessages, tvChatMode, tvChatReference, tvReadOnly, tvReplyHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
