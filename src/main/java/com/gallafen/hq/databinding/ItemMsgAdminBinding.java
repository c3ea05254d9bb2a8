/*
 * Holds typed references to the media image and text views of the item_msg_admin layout, whose
 * root is a LinearLayout. inflate builds the layout and passes it to bind. bind requires both
 * child views before calling the private constructor, and otherwise throws with the missing view's
 * resource name.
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

public final class ItemMsgAdminBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMediaAdmin;

  @NonNull
  public final TextView tvTextAdmin;

  private ItemMsgAdminBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMediaAdmin,
      @NonNull TextView tvTextAdmin) {
    this.rootView = rootView;
    this.ivMediaAdmin = ivMediaAdmin;
    this.tvTextAdmin = tvTextAdmin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMsgAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMsgAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_msg_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMsgAdminBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // ivMediaAdmin is checked first, so if both views are absent, only R.id.ivMediaAdmin is
    // reported.
    missingId: {
      id = R.id.ivMediaAdmin;
      ImageView ivMediaAdmin = ViewBindings.findChildViewById(rootView, id);
      if (ivMediaAdmin == null) {
        break missingId;
      }

      id = R.id.tvTextAdmin;
      TextView tvTextAdmin = ViewBindings.findChildViewById(rootView, id);
      if (tvTextAdmin == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a non-LinearLayout root with both
      // children present throws a ClassCastException here.
      return new ItemMsgAdminBinding((LinearLayout) rootView, ivMediaAdmin, tvTextAdmin);
    }
    // Converts the last id tried to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
