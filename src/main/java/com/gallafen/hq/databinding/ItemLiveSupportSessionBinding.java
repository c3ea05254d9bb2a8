/*
 * Holds typed references to the four text views of the item_live_support_session layout, whose
 * root is a MaterialCardView. inflate builds the layout and passes it to bind, which checks each
 * text view by id before calling the private constructor. A missing view makes bind throw with
 * that view's resource name.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemLiveSupportSessionBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView liveSessionCard;

  @NonNull
  public final TextView tvLiveDate;

  @NonNull
  public final TextView tvLivePreview;

  @NonNull
  public final TextView tvLiveStatus;

  @NonNull
  public final TextView tvLiveSubject;

  private ItemLiveSupportSessionBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView liveSessionCard, @NonNull TextView tvLiveDate,
      @NonNull TextView tvLivePreview, @NonNull TextView tvLiveStatus,
      @NonNull TextView tvLiveSubject) {
    this.rootView = rootView;
    this.liveSessionCard = liveSessionCard;
    this.tvLiveDate = tvLiveDate;
    this.tvLivePreview = tvLivePreview;
    this.tvLiveStatus = tvLiveStatus;
    this.tvLiveSubject = tvLiveSubject;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveSupportSessionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveSupportSessionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly
    // below.
    View root = inflater.inflate(R.layout.item_live_support_session, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveSupportSessionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    // If both tvLiveStatus and tvLiveSubject are absent, id is R.id.tvLiveStatus when the block is
    // left, because tvLiveStatus is checked first.
    missingId: {
      // The root is the card itself; a root of another type throws a ClassCastException here.
      MaterialCardView liveSessionCard = (MaterialCardView) rootView;

      id = R.id.tvLiveDate;
      TextView tvLiveDate = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveDate == null) {
        break missingId;
      }

      id = R.id.tvLivePreview;
      TextView tvLivePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvLivePreview == null) {
        break missingId;
      }

      id = R.id.tvLiveStatus;
      TextView tvLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStatus == null) {
        break missingId;
      }

      id = R.id.tvLiveSubject;
      TextView tvLiveSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveSubject == null) {
        break missingId;
      }

      return new ItemLiveSupportSessionBinding((MaterialCardView) rootView, liveSessionCard,
          tvLiveDate, tvLivePreview, tvLiveStatus, tvLiveSubject);
    }
    // Converts the stored id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
