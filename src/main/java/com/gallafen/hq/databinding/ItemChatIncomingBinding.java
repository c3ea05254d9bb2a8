/*
 * Collects typed references to every view of the incoming chat message row, whose root is a
 * LinearLayout. The inflate methods inflate the row and hand it to bind, which callers may also
 * call directly with a row already inflated. bind runs sixteen lookups in a fixed order, reuses
 * the root itself as lytMsg, and throws at the first absent id. A returned binding therefore has
 * all seventeen public fields set, and getRoot returns the same object as lytMsg.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemChatIncomingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAddReaction;

  @NonNull
  public final LinearLayout developerProfileCard;

  @NonNull
  public final RoundedImageView imgAttachment;

  @NonNull
  public final CircleImageView imgAvatar;

  @NonNull
  public final RoundedImageView imgDeveloperProfile;

  /**
   * Holds the root row itself, not a child; bind takes it by cast.
   */
  @NonNull
  public final LinearLayout lytMsg;

  @NonNull
  public final LinearLayout messageBubble;

  @NonNull
  public final LinearLayout metaRow;

  @NonNull
  public final LinearLayout reactionContainer;

  @NonNull
  public final HorizontalScrollView reactionScroll;

  @NonNull
  public final TextView tvAdminBadge;

  @NonNull
  public final TextView tvDeveloperFooter;

  @NonNull
  public final TextView tvDeveloperVerified;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  /**
   * Private, so instances exist only through bind, after all sixteen lookups returned non-null.
   */
  private ItemChatIncomingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAddReaction, @NonNull LinearLayout developerProfileCard,
      @NonNull RoundedImageView imgAttachment, @NonNull CircleImageView imgAvatar,
      @NonNull RoundedImageView imgDeveloperProfile, @NonNull LinearLayout lytMsg,
      @NonNull LinearLayout messageBubble, @NonNull LinearLayout metaRow,
      @NonNull LinearLayout reactionContainer, @NonNull HorizontalScrollView reactionScroll,
      @NonNull TextView tvAdminBadge, @NonNull TextView tvDeveloperFooter,
      @NonNull TextView tvDeveloperVerified, @NonNull TextView tvLevel, @NonNull TextView tvMessage,
      @NonNull TextView tvName, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnAddReaction = btnAddReaction;
    this.developerProfileCard = developerProfileCard;
    this.imgAttachment = imgAttachment;
    this.imgAvatar = imgAvatar;
    this.imgDeveloperProfile = imgDeveloperProfile;
    this.lytMsg = lytMsg;
    this.messageBubble = messageBubble;
    this.metaRow = metaRow;
    this.reactionContainer = reactionContainer;
    this.reactionScroll = reactionScroll;
    this.tvAdminBadge = tvAdminBadge;
    this.tvDeveloperFooter = tvDeveloperFooter;
    this.tvDeveloperVerified = tvDeveloperVerified;
    this.tvLevel = tvLevel;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the row is detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ItemChatIncomingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatIncomingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater never attaches; a non-null parent still lets it
    // build layout params for the row, and addView below attaches only when asked, which needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.item_chat_incoming, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatIncomingBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookups search the views below the root, so a view nested inside messageBubble or metaRow is
    // found the same way as a direct child; the root itself is not searched, which is why lytMsg
    // is taken by cast.
    missingId: {
      id = R.id.btnAddReaction;
      TextView btnAddReaction = ViewBindings.findChildViewById(rootView, id);
      if (btnAddReaction == null) {
        break missingId;
      }

      id = R.id.developerProfileCard;
      LinearLayout developerProfileCard = ViewBindings.findChildViewById(rootView, id);
      if (developerProfileCard == null) {
        break missingId;
      }

      id = R.id.imgAttachment;
      RoundedImageView imgAttachment = ViewBindings.findChildViewById(rootView, id);
      if (imgAttachment == null) {
        break missingId;
      }

      id = R.id.imgAvatar;
      // The found view is cast to CircleImageView on assignment, so a view with this id but of
      // another class throws ClassCastException instead of returning null.
      CircleImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }

      id = R.id.imgDeveloperProfile;
      RoundedImageView imgDeveloperProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgDeveloperProfile == null) {
        break missingId;
      }

      // Reached only after the first five lookups succeed, so a root that is not a LinearLayout
      // fails here with ClassCastException, and only if those five children exist.
      LinearLayout lytMsg = (LinearLayout) rootView;

      id = R.id.messageBubble;
      LinearLayout messageBubble = ViewBindings.findChildViewById(rootView, id);
      if (messageBubble == null) {
        break missingId;
      }

      // Order matters for the error: with metaRow and tvLevel both absent, the block breaks here,
      // id stays R.id.metaRow, and tvLevel is never checked.
      id = R.id.metaRow;
      LinearLayout metaRow = ViewBindings.findChildViewById(rootView, id);
      if (metaRow == null) {
        break missingId;
      }

      id = R.id.reactionContainer;
      LinearLayout reactionContainer = ViewBindings.findChildViewById(rootView, id);
      if (reactionContainer == null) {
        break missingId;
      }

      id = R.id.reactionScroll;
      HorizontalScrollView reactionScroll = ViewBindings.findChildViewById(rootView, id);
      if (reactionScroll == null) {
        break missingId;
      }

      id = R.id.tvAdminBadge;
      TextView tvAdminBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvAdminBadge == null) {
        break missingId;
      }

      id = R.id.tvDeveloperFooter;
      TextView tvDeveloperFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvDeveloperFooter == null) {
        break missingId;
      }

      id = R.id.tvDeveloperVerified;
      TextView tvDeveloperVerified = ViewBindings.findChildViewById(rootView, id);
      if (tvDeveloperVerified == null) {
        break missingId;
      }

      id = R.id.tvLevel;
      TextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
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

      // The root is passed twice, once as rootView for getRoot and once as lytMsg.
      return new ItemChatIncomingBinding((LinearLayout) rootView, btnAddReaction,
          developerProfileCard, imgAttachment, imgAvatar, imgDeveloperProfile, lytMsg, messageBubble,
          metaRow, reactionContainer, reactionScroll, tvAdminBadge, tvDeveloperFooter,
          tvDeveloperVerified, tvLevel, tvMessage, tvName, tvTime);
    }
    // id still holds the last id assigned, the one whose lookup failed; getResourceName expands it
    // to the full package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that name, so a row missing tvTime reports a
    // name ending in id/tvTime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
