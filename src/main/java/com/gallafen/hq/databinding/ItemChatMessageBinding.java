/*
 * Wraps an inflated chat message row, whose root is a CardView, and exposes its child views as
 * typed public fields so that calling code can fill them without repeated lookups. inflate turns
 * the item_chat_message layout into a view tree and hands it to bind. bind resolves each child and
 * then either builds the holder through the private constructor or throws, naming the first id it
 * could not find. Callers that already own an inflated view can call bind on it directly.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemChatMessageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as the root, because bind casts rootView itself into this field instead
   * of searching for a child, so changing chatCard's properties changes the root.
   */
  @NonNull
  public final CardView chatCard;

  @NonNull
  public final ImageView imgAttachment;

  @NonNull
  public final RoundedImageView imgAvatar;

  @NonNull
  public final LinearLayout nameRow;

  @NonNull
  public final ProgressBar progressSending;

  @NonNull
  public final LinearLayout timeRow;

  @NonNull
  public final TextView tvAdminBadge;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private ItemChatMessageBinding(@NonNull CardView rootView, @NonNull CardView chatCard,
      @NonNull ImageView imgAttachment, @NonNull RoundedImageView imgAvatar,
      @NonNull LinearLayout nameRow, @NonNull ProgressBar progressSending,
      @NonNull LinearLayout timeRow, @NonNull TextView tvAdminBadge, @NonNull TextView tvMessage,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.chatCard = chatCard;
    this.imgAttachment = imgAttachment;
    this.imgAvatar = imgAvatar;
    this.nameRow = nameRow;
    this.progressSending = progressSending;
    this.timeRow = timeRow;
    this.tvAdminBadge = tvAdminBadge;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root element's layout_ attributes have no container to resolve
   * against; use the three-argument overload when the parent's layout params matter.
   */
  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit it; attaching is always
    // done by hand below, never by the inflater.
    View root = inflater.inflate(R.layout.item_chat_message, parent, false);
    // With attachToParent true, parent must not be null, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a CardView fails with
      // ClassCastException rather than the missing-view error.
      CardView chatCard = (CardView) rootView;

      // Lookups run in field order, so if both tvName and tvTime are absent, the block is left at
      // tvName's check and that id is the one reported.
      id = R.id.imgAttachment;
      // findChildViewById searches only below the root and returns null when no descendant carries
      // the id, which is what routes control to the break.
      ImageView imgAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imgAttachment == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      RoundedImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.nameRow;
      LinearLayout nameRow = ViewBindings.findChildViewById(rootView, id);
      if (nameRow == null) {
        break missingId;
      }

      id = R.id.progressSending;
      ProgressBar progressSending = ViewBindings.findChildViewById(rootView, id);
      if (progressSending == null) {
        break missingId;
      }

      id = R.id.timeRow;
      LinearLayout timeRow = ViewBindings.findChildViewById(rootView, id);
      if (timeRow == null) {
        break missingId;
      }

      id = R.id.tvAdminBadge;
      TextView tvAdminBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminBadge == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is passed twice, once as the root
      // and once as chatCard.
      return new ItemChatMessageBinding((CardView) rootView, chatCard, imgAttachment, imgAvatar,
          nameRow, progressSending, timeRow, tvAdminBadge, tvMessage, tvName, tvTime);
    }
    // getResourceName returns "package:type/entry", for example "com.gallafen.hq:id/tvTime".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException even though nothing was dereferenced, carrying the resource
    // name resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
