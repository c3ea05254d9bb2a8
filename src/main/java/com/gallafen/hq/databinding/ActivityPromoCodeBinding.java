/*
 * Wraps the promo code layout, whose top view is a ScrollView, in a holder of eleven public views.
 * They are a banner ad binding, a back card, the code EditText, a submit button, a result label, a
 * title, a history container with historyEmpty text and a historyLoading bar, a banner container,
 * and the scroll view itself. Inflation always ends in bind, which resolves ids from ad to title
 * in a fixed order and throws on the first absent one. promoScroll is not searched for; it is the
 * root itself, so getRoot and promoScroll return the same object.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ActivityPromoCodeBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Nested binding over the child with id ad, built by LayoutBannerAdBinding.bind during this
   * class's bind.
   */
  @NonNull
  public final LayoutBannerAdBinding ad;

  @NonNull
  public final MaterialCardView back;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout historyContainer;

  @NonNull
  public final TextView historyEmpty;

  @NonNull
  public final ProgressBar historyLoading;

  @NonNull
  public final LinearLayout lytBanner;

  /**
   * The same object that getRoot returns, since bind takes it by casting the root rather than by a
   * lookup.
   */
  @NonNull
  public final ScrollView promoScroll;

  @NonNull
  public final TextView resultLabel;

  @NonNull
  public final MaterialButton submit;

  @NonNull
  public final TextView title;

  /**
   * rootView and promoScroll always receive the same ScrollView from bind.
   */
  private ActivityPromoCodeBinding(@NonNull ScrollView rootView, @NonNull LayoutBannerAdBinding ad,
      @NonNull MaterialCardView back, @NonNull EditText editText,
      @NonNull LinearLayout historyContainer, @NonNull TextView historyEmpty,
      @NonNull ProgressBar historyLoading, @NonNull LinearLayout lytBanner,
      @NonNull ScrollView promoScroll, @NonNull TextView resultLabel,
      @NonNull MaterialButton submit, @NonNull TextView title) {
    this.rootView = rootView;
    this.ad = ad;
    this.back = back;
    this.editText = editText;
    this.historyContainer = historyContainer;
    this.historyEmpty = historyEmpty;
    this.historyLoading = historyLoading;
    this.lytBanner = lytBanner;
    this.promoScroll = promoScroll;
    this.resultLabel = resultLabel;
    this.submit = submit;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPromoCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPromoCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. The view is attached by the explicit
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_promo_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPromoCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.ad;
      View ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }
      // The ad binding is built before back and the later ids are checked, so failures inside
      // LayoutBannerAdBinding.bind surface ahead of any later missing id.
      LayoutBannerAdBinding binding_ad = LayoutBannerAdBinding.bind(ad);

      id = R.id.back;
      MaterialCardView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.historyContainer;
      LinearLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.historyEmpty;
      TextView historyEmpty = ViewBindings.findChildViewById(rootView, id);
      if (historyEmpty == null) {
        break missingId;
      }

      id = R.id.historyLoading;
      ProgressBar historyLoading = ViewBindings.findChildViewById(rootView, id);
      if (historyLoading == null) {
        break missingId;
      }

      id = R.id.lyt_banner;
      LinearLayout lytBanner = ViewBindings.findChildViewById(rootView, id);
      if (lytBanner == null) {
        break missingId;
      }

      // The scroll view is the root itself, taken by cast instead of a child lookup. This step
      // sets no id and never breaks to the throw, but it fails with ClassCastException if the root
      // is not a ScrollView.
      ScrollView promoScroll = (ScrollView) rootView;

      id = R.id.resultLabel;
      TextView resultLabel = ViewBindings.findChildViewById(rootView, id);
      if (resultLabel == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast a second time here. Both the rootView and promoScroll arguments refer to
      // one view.
      return new ActivityPromoCodeBinding((ScrollView) rootView, binding_ad, back, editText,
          historyContainer, historyEmpty, historyLoading, lytBanner, promoScroll, resultLabel,
          submit, title);
    }
    // For example, if submit is absent, every lookup through resultLabel has already succeeded, id
    // holds R.id.submit, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
