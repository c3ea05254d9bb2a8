/*
 * Holds typed references to the five required views of the activity_offerwall layout plus its
 * RelativeLayout root. bind looks the children up in declaration order and throws on the first one
 * not found, naming it. The tool child becomes a nested ToolbarBinding. inflate creates the root
 * unattached and then defers to bind.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ActivityOfferwallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarBinding tool;

  @NonNull
  public final TextView tvOfferStatus;

  @NonNull
  public final ProgressBar offerProgress;

  @NonNull
  public final Button btnOpenOffers;

  @NonNull
  public final Button btnRetry;

  private ActivityOfferwallBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding tool, @NonNull TextView tvOfferStatus, @NonNull ProgressBar offerProgress, @NonNull Button btnOpenOffers, @NonNull Button btnRetry) {
    this.rootView = rootView;
    this.tool = tool;
    this.tvOfferStatus = tvOfferStatus;
    this.offerProgress = offerProgress;
    this.btnOpenOffers = btnOpenOffers;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferwallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferwallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the root is added to parent by hand only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_offerwall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferwallBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id pointing at the missing
    // view.
    missingId: {
      id = R.id.tool;
      View toolView = ViewBindings.findChildViewById(rootView, id);
      if (toolView == null) {
        break missingId;
      }
      ToolbarBinding tool = ToolbarBinding.bind(toolView);

      id = R.id.tvOfferStatus;
      TextView tvOfferStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferStatus == null) {
        break missingId;
      }

      id = R.id.offerProgress;
      ProgressBar offerProgress = ViewBindings.findChildViewById(rootView, id);
      if (offerProgress == null) {
        break missingId;
      }

      id = R.id.btnOpenOffers;
      Button btnOpenOffers = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenOffers == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new ActivityOfferwallBinding((RelativeLayout) rootView, tool, tvOfferStatus, offerProgress, btnOpenOffers, btnRetry);
    }
    // Only reached by a break; the id becomes a resource name, so the message says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
