/*
 * Binds the dialog_country_select layout, whose views are a close ImageView, a search EditText, a
 * RecyclerView and three TextViews. The inflate methods create the tree and call bind. bind
 * resolves each ID under the root and passes the results to the private constructor, which stores
 * them in final public fields. getRoot returns the FrameLayout root.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class DialogCountrySelectBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so the layout's top element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final EditText etSearchCountry;

  /**
   * ivFlag is declared as a TextView, so the view with this ID must be a TextView or a subclass.
   * Otherwise its lookup throws ClassCastException.
   */
  @NonNull
  public final TextView ivFlag;

  /**
   * rvCountryList is only bound here. Setting its adapter and layout manager is left to the code
   * that uses this binding.
   */
  @NonNull
  public final RecyclerView rvCountryList;

  @NonNull
  public final TextView tvCountryName;

  @NonNull
  public final TextView tvViewPrice;

  private DialogCountrySelectBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull EditText etSearchCountry, @NonNull TextView ivFlag,
      @NonNull RecyclerView rvCountryList, @NonNull TextView tvCountryName,
      @NonNull TextView tvViewPrice) {
    this.rootView = rootView;
    this.close = close;
    this.etSearchCountry = etSearchCountry;
    this.ivFlag = ivFlag;
    this.rvCountryList = rvCountryList;
    this.tvCountryName = tvCountryName;
    this.tvViewPrice = tvViewPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountrySelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountrySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which bind needs. parent only shapes
    // the layout params.
    View root = inflater.inflate(R.layout.dialog_country_select, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountrySelectBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups go in the written order, and id is set before each one. A missing view breaks out
    // with id still holding its ID. For example, if close is found but etSearchCountry is absent,
    // the message names etSearchCountry.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.etSearchCountry;
      EditText etSearchCountry = ViewBindings.findChildViewById(rootView, id);
      if (etSearchCountry == null) {
        break missingId;
      }

      id = R.id.ivFlag;
      // The type of this variable decides the cast on the found view. The layout must give this ID
      // to a TextView-compatible view.
      TextView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.rvCountryList;
      RecyclerView rvCountryList = ViewBindings.findChildViewById(rootView, id);
      if (rvCountryList == null) {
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

      // Reached only after all six lookups succeed. The FrameLayout cast happens only at this
      // point.
      return new DialogCountrySelectBinding((FrameLayout) rootView, close, etSearchCountry, ivFlag,
          rvCountryList, tvCountryName, tvViewPrice);
    }
    // Converts the failing numeric ID to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
