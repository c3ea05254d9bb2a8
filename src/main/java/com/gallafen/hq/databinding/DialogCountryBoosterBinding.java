/*
 * Turns the dialog_country_booster layout into a binding object with fourteen typed view
 * references. The inflate methods create the view tree, and bind resolves every ID under the root.
 * bind then hands the views to the private constructor, which stores them in final public fields.
 * The root is a NestedScrollView, and getRoot returns it for the caller to show.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class DialogCountryBoosterBinding implements ViewBinding {
  /**
   * bind casts the root to NestedScrollView, so the layout's top element must be a
   * NestedScrollView or a subclass of it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView cbBonus;

  @NonNull
  public final TextView cbClaims;

  @NonNull
  public final TextView cbClose;

  @NonNull
  public final TextView cbCountry;

  @NonNull
  public final TextView cbEligible;

  /**
   * cbHero is the only binding field that is not a TextView. Its lookup expects a LinearLayout.
   */
  @NonNull
  public final LinearLayout cbHero;

  @NonNull
  public final TextView cbKicker;

  @NonNull
  public final TextView cbLock;

  @NonNull
  public final TextView cbMultiplier;

  @NonNull
  public final TextView cbStatus;

  @NonNull
  public final TextView cbTier;

  /**
   * The three tier multiplier views are separate fields, each filled from its own ID.
   */
  @NonNull
  public final TextView cbTier1Multiplier;

  @NonNull
  public final TextView cbTier2Multiplier;

  @NonNull
  public final TextView cbTier3Multiplier;

  private DialogCountryBoosterBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView cbBonus, @NonNull TextView cbClaims, @NonNull TextView cbClose,
      @NonNull TextView cbCountry, @NonNull TextView cbEligible, @NonNull LinearLayout cbHero,
      @NonNull TextView cbKicker, @NonNull TextView cbLock, @NonNull TextView cbMultiplier,
      @NonNull TextView cbStatus, @NonNull TextView cbTier, @NonNull TextView cbTier1Multiplier,
      @NonNull TextView cbTier2Multiplier, @NonNull TextView cbTier3Multiplier) {
    this.rootView = rootView;
    this.cbBonus = cbBonus;
    this.cbClaims = cbClaims;
    this.cbClose = cbClose;
    this.cbCountry = cbCountry;
    this.cbEligible = cbEligible;
    this.cbHero = cbHero;
    this.cbKicker = cbKicker;
    this.cbLock = cbLock;
    this.cbMultiplier = cbMultiplier;
    this.cbStatus = cbStatus;
    this.cbTier = cbTier;
    this.cbTier1Multiplier = cbTier1Multiplier;
    this.cbTier2Multiplier = cbTier2Multiplier;
    this.cbTier3Multiplier = cbTier3Multiplier;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountryBoosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountryBoosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's root rather than
    // parent. That is the view bind needs. Attaching, when requested, happens in the next step.
    View root = inflater.inflate(R.layout.dialog_country_booster, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountryBoosterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The lookups run in the fixed order written below, and id is updated before each one. If
    // several views are missing, the first one in this order is the one reported. For example,
    // with cbClaims and cbTier both absent, the break happens at cbClaims, and id still holds
    // R.id.cbClaims.
    missingId: {
      id = R.id.cbBonus;
      TextView cbBonus = ViewBindings.findChildViewById(rootView, id);
      if (cbBonus == null) {
        break missingId;
      }

      id = R.id.cbClaims;
      TextView cbClaims = ViewBindings.findChildViewById(rootView, id);
      if (cbClaims == null) {
        break missingId;
      }

      id = R.id.cbClose;
      TextView cbClose = ViewBindings.findChildViewById(rootView, id);
      if (cbClose == null) {
        break missingId;
      }

      id = R.id.cbCountry;
      TextView cbCountry = ViewBindings.findChildViewById(rootView, id);
      if (cbCountry == null) {
        break missingId;
      }

      id = R.id.cbEligible;
      TextView cbEligible = ViewBindings.findChildViewById(rootView, id);
      if (cbEligible == null) {
        break missingId;
      }

      id = R.id.cbHero;
      // findChildViewById infers its return type from this variable. A view with this ID that is
      // not a LinearLayout therefore causes ClassCastException here rather than a missing-view
      // error.
      LinearLayout cbHero = ViewBindings.findChildViewById(rootView, id);
      if (cbHero == null) {
        break missingId;
      }

      id = R.id.cbKicker;
      TextView cbKicker = ViewBindings.findChildViewById(rootView, id);
      if (cbKicker == null) {
        break missingId;
      }

      id = R.id.cbLock;
      TextView cbLock = ViewBindings.findChildViewById(rootView, id);
      if (cbLock == null) {
        break missingId;
      }

      id = R.id.cbMultiplier;
      TextView cbMultiplier = ViewBindings.findChildViewById(rootView, id);
      if (cbMultiplier == null) {
        break missingId;
      }

      id = R.id.cbStatus;
      TextView cbStatus = ViewBindings.findChildViewById(rootView, id);
      if (cbStatus == null) {
        break missingId;
      }

      id = R.id.cbTier;
      TextView cbTier = ViewBindings.findChildViewById(rootView, id);
      if (cbTier == null) {
        break missingId;
      }

      id = R.id.cbTier1Multiplier;
      TextView cbTier1Multiplier = ViewBindings.findChildViewById(rootView, id);
      if (cbTier1Multiplier == null) {
        break missingId;
      }

      id = R.id.cbTier2Multiplier;
      TextView cbTier2Multiplier = ViewBindings.findChildViewById(rootView, id);
      if (cbTier2Multiplier == null) {
        break missingId;
      }

      id = R.id.cbTier3Multiplier;
      TextView cbTier3Multiplier = ViewBindings.findChildViewById(rootView, id);
      if (cbTier3Multiplier == null) {
        break missingId;
      }

      // The root cast comes after every lookup. A missing ID is therefore reported before a wrong
      // root type is detected.
      return new DialogCountryBoosterBinding((NestedScrollView) rootView, cbBonus, cbClaims,
          cbClose, cbCountry, cbEligible, cbHero, cbKicker, cbLock, cbMultiplier, cbStatus, cbTier,
          cbTier1Multiplier, cbTier2Multiplier, cbTier3Multiplier);
    }
    // Runs only after a break. It converts the failing ID to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
