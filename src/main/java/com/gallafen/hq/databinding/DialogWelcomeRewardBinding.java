/*
 * Gives callers typed access to the claim button, the coin and diamond cards with their amount and
 * unit texts, and the summary text of the dialog_welcome_reward layout. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up each child id in a fixed order and
 * either builds the object or throws, naming the id it failed on. Every field is final, so a
 * binding stays tied to the one tree it was made from.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class DialogWelcomeRewardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton claimAll;

  @NonNull
  public final TextView coinAmount;

  @NonNull
  public final LinearLayout coinCard;

  @NonNull
  public final TextView coinUnit;

  @NonNull
  public final TextView diamondAmount;

  @NonNull
  public final LinearLayout diamondCard;

  @NonNull
  public final TextView diamondUnit;

  @NonNull
  public final TextView rewardSummary;

  private DialogWelcomeRewardBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton claimAll, @NonNull TextView coinAmount,
      @NonNull LinearLayout coinCard, @NonNull TextView coinUnit,
      @NonNull TextView diamondAmount, @NonNull LinearLayout diamondCard,
      @NonNull TextView diamondUnit, @NonNull TextView rewardSummary) {
    this.rootView = rootView;
    this.claimAll = claimAll;
    this.coinAmount = coinAmount;
    this.coinCard = coinCard;
    this.coinUnit = coinUnit;
    this.diamondAmount = diamondAmount;
    this.diamondCard = diamondCard;
    this.diamondUnit = diamondUnit;
    this.rewardSummary = rewardSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelcomeRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWelcomeRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. The parent only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_welcome_reward, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelcomeRewardBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.claim_all;
      // findChildViewById searches beneath rootView and returns null when no descendant has the
      // id. A null result skips the remaining lookups.
      AppCompatButton claimAll = ViewBindings.findChildViewById(rootView, id);
      if (claimAll == null) {
        break missingId;
      }

      id = R.id.coin_amount;
      TextView coinAmount = ViewBindings.findChildViewById(rootView, id);
      if (coinAmount == null) {
        break missingId;
      }

      id = R.id.coin_card;
      LinearLayout coinCard = ViewBindings.findChildViewById(rootView, id);
      if (coinCard == null) {
        break missingId;
      }

      id = R.id.coin_unit;
      TextView coinUnit = ViewBindings.findChildViewById(rootView, id);
      if (coinUnit == null) {
        break missingId;
      }

      id = R.id.diamond_amount;
      TextView diamondAmount = ViewBindings.findChildViewById(rootView, id);
      if (diamondAmount == null) {
        break missingId;
      }

      id = R.id.diamond_card;
      LinearLayout diamondCard = ViewBindings.findChildViewById(rootView, id);
      if (diamondCard == null) {
        break missingId;
      }

      id = R.id.diamond_unit;
      TextView diamondUnit = ViewBindings.findChildViewById(rootView, id);
      if (diamondUnit == null) {
        break missingId;
      }

      id = R.id.reward_summary;
      TextView rewardSummary = ViewBindings.findChildViewById(rootView, id);
      if (rewardSummary == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed.
      return new DialogWelcomeRewardBinding((LinearLayout) rootView, claimAll, coinAmount, coinCard,
          coinUnit, diamondAmount, diamondCard, diamondUnit, rewardSummary);
    }
    // id still holds the failing lookup. If only coin_card is absent, the first three lookups
    // pass, and the message ends with a name of the form package:id/coin_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
