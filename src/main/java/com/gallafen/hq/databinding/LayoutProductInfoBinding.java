/*
 * Binds the layout_product_info layout: a LinearLayout root with email, phone and message
 * EditTexts and positive and negative buttons. bind finds the five views by id and builds the
 * binding only if all of them exist, and inflate always ends in bind. The binding holds only view
 * references, so text typed into the fields is read from the views themselves.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class LayoutProductInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText email;

  @NonNull
  public final EditText phone;

  @NonNull
  public final EditText message;

  @NonNull
  public final Button positive;

  @NonNull
  public final Button negative;

  private LayoutProductInfoBinding(@NonNull LinearLayout rootView, @NonNull EditText email, @NonNull EditText phone, @NonNull EditText message, @NonNull Button positive, @NonNull Button negative) {
    this.rootView = rootView;
    this.email = email;
    this.phone = phone;
    this.message = message;
    this.positive = positive;
    this.negative = negative;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout params are not applied and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is email, phone, message, positive, negative. With phone and negative both
      // missing, only phone is named in the exception.
      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.positive;
      Button positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.negative;
      Button negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new LayoutProductInfoBinding((LinearLayout) rootView, email, phone, message, positive, negative);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the type thrown for any missing view, here with the resource name
    // appended to the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
