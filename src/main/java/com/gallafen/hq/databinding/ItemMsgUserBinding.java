/*
 * Holds typed references to the media image and text views of the item_msg_user layout, whose root
 * is a LinearLayout. inflate builds the layout and passes its root to bind. bind looks up both
 * children by id and calls the private constructor only when both exist; otherwise it throws with
 * the missing view's resource name.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ItemMsgUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMediaUser;

  @NonNull
  public final TextView tvTextUser;

  private ItemMsgUserBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMediaUser,
      @NonNull TextView tvTextUser) {
    this.rootView = rootView;
    this.ivMediaUser = ivMediaUser;
    this.tvTextUser = tvTextUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent only for layout params; addView below needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_msg_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgUserBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // The lookup order is ivMediaUser, then tvTextUser; with both missing, id holds
    // R.id.ivMediaUser when the block is left.
    missingId: {
      id = R.id.ivMediaUser;
      ImageView ivMediaUser = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaUser == null) {
        break missingId;
      }

      id = R.id.tvTextUser;
      TextView tvTextUser = ViewBindings.findChildViewById(rootView, id);
      if (tvTextUser == null) {
        break missingId;
      }

      // The root is cast last, after both children were found, so a root of another type throws a
      // ClassCastException here.
      return new ItemMsgUserBinding((LinearLayout) rootView, ivMediaUser, tvTextUser);
    }
    // Reached only through a break; id still holds the view that failed, and getResourceName gives
    // its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
