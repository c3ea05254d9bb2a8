/*
 * Turns the item_redeem_task layout into typed references to its image, its title and its root
 * LinearLayout, so callers never call findViewById themselves. Both inflate overloads end in bind,
 * which looks up each child by id and either returns a complete binding or throws with the name of
 * the first id it could not find.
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

public final class ItemRedeemTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final LinearLayout lyt;

  @NonNull
  public final TextView title;

  private ItemRedeemTaskBinding(@NonNull LinearLayout rootView, @NonNull ImageView img,
      @NonNull LinearLayout lyt, @NonNull TextView title) {
    this.rootView = rootView;
    this.img = img;
    this.lyt = lyt;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRedeemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRedeemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // is false because attaching is done by hand below, so attachToParent=true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_redeem_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRedeemTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // Checks run img, then title, so with both missing only img is named.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      // lyt is the root itself, so lyt and getRoot() are the same object. The cast throws
      // ClassCastException for a non-LinearLayout root, and that happens after img is found but
      // before title is checked.
      LinearLayout lyt = (LinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemRedeemTaskBinding((LinearLayout) rootView, img, lyt, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
