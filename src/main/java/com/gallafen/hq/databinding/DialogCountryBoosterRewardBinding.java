/*
 * Provides typed access to the views of the dialog_country_booster_reward layout. The inflate
 * methods build the tree and delegate to bind. bind finds the six TextViews and one LinearLayout
 * by ID, then builds the binding through the private constructor. The fields are final and public,
 * and the FrameLayout root is exposed through getRoot.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class DialogCountryBoosterRewardBinding implements ViewBinding {
  /**
   * The root must be a FrameLayout because bind casts it to that type before constructing the
   * binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView boosterRewardBase;

  @NonNull
  public final TextView boosterRewardBonus;

  /**
   * boosterRewardCard is the only field that is not a TextView. Its lookup therefore needs a
   * LinearLayout, or a subclass, with that ID.
   */
  @NonNull
  public final LinearLayout boosterRewardCard;

  @NonNull
  public final TextView boosterRewardClose;

  @NonNull
  public final TextView boosterRewardFinal;

  @NonNull
  public final TextView boosterRewardMultiplier;

  @NonNull
  public final TextView boosterRewardTier;

  private DialogCountryBoosterRewardBinding(@NonNull FrameLayout rootView,
      @NonNull TextView boosterRewardBase, @NonNull TextView boosterRewardBonus,
      @NonNull LinearLayout boosterRewardCard, @NonNull TextView boosterRewardClose,
      @NonNull TextView boosterRewardFinal, @NonNull TextView boosterRewardMultiplier,
      @NonNull TextView boosterRewardTier) {
    this.rootView = rootView;
    this.boosterRewardBase = boosterRewardBase;
    this.boosterRewardBonus = boosterRewardBonus;
    this.boosterRewardCard = boosterRewardCard;
    this.boosterRewardClose = boosterRewardClose;
    this.boosterRewardFinal = boosterRewardFinal;
    this.boosterRewardMultiplier = boosterRewardMultiplier;
    this.boosterRewardTier = boosterRewardTier;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCountryBoosterRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCountryBoosterRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching, so the return value is the layout root and not
    // parent. parent is still used for layout params.
    View root = inflater.inflate(R.layout.dialog_country_booster_reward, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCountryBoosterRewardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id tracks the lookup in progress. A break leaves it on the first missing ID in the order
    // below. For example, if base and bonus are found but the card is absent, id equals
    // R.id.boosterRewardCard at the throw.
    missingId: {
      id = R.id.boosterRewardBase;
      TextView boosterRewardBase = ViewBindings.findChildViewById(rootView, id);
      if (boosterRewardBase == null) {
        break missingId;
      }

      id = R.id.boosterRewardBonus;
      TextView boosterRewardBonus = ViewBindings.findChildViewById(rootView, id);
      if (boosterRewardBonus == null) {
        break missingId;
      }

      id = R.id.boosterRewardCard;
      // The result type is inferred from this LinearLayout variable. A view of another type with
      // this ID causes ClassCastException here instead of the missing-view error.
      LinearLayout boosterRewardCard = ViewBindings.findChildViewById(rootView, id);
      if (boosterRewardCard == null) {
        break missingId;
      }

      id = R.id.boosterRewardClose;
      TextView boosterRewardClose = ViewBindings.findChildViewById(rootView, id);
      if (boosterRewardClose == null) {
        break missingId;
      }

      id = R.id.boosterRewardFinal;
      TextView boosterRewardFinal = ViewBindings.findChildViewById(rootView, id);
      if (boosterRewardFinal == null) {
        break missingId;
      }

      id = R.id.boosterRewardMultiplier;
      TextView boosterRewardMultiplier = ViewBindings.findChildViewById(rootView, id);
      if (boosterRewardMultiplier == null) {
        break missingId;
      }

      id = R.id.boosterRewardTier;
      TextView boosterRewardTier = ViewBindings.findChildViewById(rootView, id);
      if (boosterRewardTier == null) {
        break missingId;
      }

      // Constructor arguments must follow the parameter order. Several share the TextView type, so
      // swapping two of them still compiles but binds the wrong views.
      return new DialogCountryBoosterRewardBinding((FrameLayout) rootView, boosterRewardBase,
          boosterRewardBonus, boosterRewardCard, boosterRewardClose, boosterRewardFinal,
          boosterRewardMultiplier, boosterRewardTier);
    }
    // Builds the exception text from the resource name of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
