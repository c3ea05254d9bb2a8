/*
 * Binds the item_country_dialog layout, whose root is a LinearLayout, to five typed fields: an add
 * button, a diamond image and three TextViews for flag, country name and price. inflate creates
 * the view tree and passes it to bind, which fetches each child by id and throws on the first one
 * that is missing.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ItemCountryDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton btnAddCountry;

  @NonNull
  public final ImageView imgDiamond;

  @NonNull
  public final TextView ivFlag;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvViewPrice;

  private ItemCountryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton btnAddCountry, @NonNull ImageView imgDiamond,
      @NonNull TextView ivFlag, @NonNull TextView tvCountryName, @NonNull TextView tvViewPrice) {
    this.rootView = rootView;
    this.btnAddCountry = btnAddCountry;
    this.imgDiamond = imgDiamond;
    // Held as a TextView, so callers set text on it rather than using ImageView methods.
    this.ivFlag = ivFlag;
    this.tvCountryName = tvCountryName;
    this.tvViewPrice = tvViewPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCountryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCountryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_country_dialog, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCountryDialogBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.btnAddCountry;
      AppCompatButton btnAddCountry = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCountry == null) {
        break missingId;
      }

      // The declared id is img_diamond; the field name imgDiamond is its camel-case form.
      id = R.id.img_diamond;
      ImageView imgDiamond = ViewBindings.findChildViewById(rootView, id);
      if (imgDiamond == null) {
        break missingId;
      }

      // The local's type fixes the cast, so a view with this id that is not a TextView fails here
      // with ClassCastException instead of returning null.
      id = R.id.ivFlag;
      TextView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.tvCountryName;
      TextView tvCountryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryName == null) {
        break missingId;
      }

      id = R.id.tvViewPrice;
      TextView tvViewPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvViewPrice == null) {
        break missingId;
      }

      // The LinearLayout cast runs last, only after all five children were found.
      return new ItemCountryDialogBinding((LinearLayout) rootView, btnAddCountry, imgDiamond,
          ivFlag, tvCountryName, tvViewPrice);
    }
    // id was set just before the lookup that failed, so the name matches the absent view, for
    // example "com.gallafen.hq:id/img_diamond".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
