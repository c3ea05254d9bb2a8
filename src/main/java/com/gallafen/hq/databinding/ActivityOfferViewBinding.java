/*
 * Holds typed references to the views of the activity_offer_view layout, resolved once by id so
 * screens read fields instead of searching. bind walks the eleven required children in declaration
 * order and throws for the first one missing, naming it. The toolbar child is wrapped in a
 * ToolbarBinding rather than kept as a plain view. inflate creates the root unattached and defers
 * to bind.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ActivityOfferViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout lytEvent;

  @NonNull
  public final RecyclerView rvEvent;

  @NonNull
  public final Button startOffer;

  /**
   * Private, so every instance comes from bind after all required views were found.
   */
  private ActivityOfferViewBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding toolbar, @NonNull ProgressBar pb, @NonNull NestedScrollView scrollView, @NonNull ImageView image, @NonNull TextView tvTitle, @NonNull TextView tvSubTitle, @NonNull TextView coin, @NonNull TextView desc, @NonNull LinearLayout lytEvent, @NonNull RecyclerView rvEvent, @NonNull Button startOffer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.pb = pb;
    this.scrollView = scrollView;
    this.image = image;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
    this.coin = coin;
    this.desc = desc;
    this.lytEvent = lytEvent;
    this.rvEvent = rvEvent;
    this.startOffer = startOffer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOfferViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOfferViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; with attachToParent true it must be non-null, as
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_offer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOfferViewBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, so leaving this block by break carries the id of the missing
    // view.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The id here is R.id.toolbar, unlike the R.id.tool used by the other screen bindings, so
      // the field is named toolbar.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      // lytEvent and rvEvent are both required; a layout without either of them makes bind throw.
      id = R.id.lytEvent;
      LinearLayout lytEvent = ViewBindings.findChildViewById(rootView, id);
      if (lytEvent == null) {
        break missingId;
      }

      id = R.id.rvEvent;
      RecyclerView rvEvent = ViewBindings.findChildViewById(rootView, id);
      if (rvEvent == null) {
        break missingId;
      }

      id = R.id.startOffer;
      Button startOffer = ViewBindings.findChildViewById(rootView, id);
      if (startOffer == null) {
        break missingId;
      }

      // Reached only after all lookups succeeded; the cast needs a RelativeLayout root.
      return new ActivityOfferViewBinding((RelativeLayout) rootView, toolbar, pb, scrollView, image, tvTitle, tvSubTitle, coin, desc, lytEvent, rvEvent, startOffer);
    }
    // getResourceName turns the numeric id into its readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
