/*
 * Inflates the fragment_update_alert layout and binds six child views to final fields beside the
 * RelativeLayout root: two ImageViews, two TextViews, a LinearLayout and an AppCompatButton. Both
 * inflate overloads end in bind, which checks the ids in a fixed order. bind constructs the
 * binding only once all six are present, and otherwise throws a NullPointerException that names
 * the first missing id.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class FragmentUpdateAlertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView msg;

  @NonNull
  public final LinearLayout skip;

  @NonNull
  public final TextView title;

  @NonNull
  public final AppCompatButton updateNow;

  private FragmentUpdateAlertBinding(@NonNull RelativeLayout rootView, @NonNull ImageView close,
      @NonNull ImageView image, @NonNull TextView msg, @NonNull LinearLayout skip,
      @NonNull TextView title, @NonNull AppCompatButton updateNow) {
    this.rootView = rootView;
    this.close = close;
    this.image = image;
    this.msg = msg;
    this.skip = skip;
    this.title = title;
    this.updateNow = updateNow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout root, which bind requires,
    // while parent still supplies layout params. addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_update_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids close and title are shared with fragment_redeem_task, but each lookup is scoped to
      // this rootView, so a view from another inflated layout is never picked up.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.skip;
      LinearLayout skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.updateNow;
      AppCompatButton updateNow = ViewBindings.findChildViewById(rootView, id);
      if (updateNow == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout at the top of the layout and throws ClassCastException
      // for any other root type.
      return new FragmentUpdateAlertBinding((RelativeLayout) rootView, close, image, msg, skip,
          title, updateNow);
    }
    // For example, a layout lacking only updateNow passes the first five checks and leaves id at
    // R.id.updateNow, so the message ends with id/updateNow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
