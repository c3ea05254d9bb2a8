/*
 * Wraps one item_reward_history row, rooted in a LinearLayout, in thirteen typed views. They cover
 * a currency label, a copy button, gift and logo images, a gift-code block and texts for amount,
 * coin, gift code, method name, remark, status and submit date. inflate builds the tree and passes
 * its root to bind. bind fills every field and returns the binding, or throws at the first missing
 * id. Two fields refer to LinearLayouts: content is the root itself and lytGiftcode is a separate
 * child found by id.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and set once from bind, so a binding always reflects the tree it was built
 * on.
 */
public final class ItemRewardHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appCurrency;

  @NonNull
  public final Button btnCopy;

  /**
   * Same object as getRoot(). It is taken by casting the root, not by an id lookup, so it can
   * never be the cause of the missing-view exception.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final RoundedImageView imgGiftIcon;

  @NonNull
  public final CircleImageView imgLogo;

  /**
   * Unlike content, this is a child found under the root by the lyt_giftcode id, so it is a
   * distinct container.
   */
  @NonNull
  public final LinearLayout lytGiftcode;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvGiftCode;

  @NonNull
  public final TextView tvMethodName;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubmitDate;

  private ItemRewardHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView appCurrency,
      @NonNull Button btnCopy, @NonNull LinearLayout content,
      @NonNull RoundedImageView imgGiftIcon, @NonNull CircleImageView imgLogo,
      @NonNull LinearLayout lytGiftcode, @NonNull TextView tvAmount, @NonNull TextView tvCoin,
      @NonNull TextView tvGiftCode, @NonNull TextView tvMethodName, @NonNull TextView tvRemark,
      @NonNull TextView tvStatus, @NonNull TextView tvSubmitDate) {
    this.rootView = rootView;
    this.appCurrency = appCurrency;
    this.btnCopy = btnCopy;
    this.content = content;
    this.imgGiftIcon = imgGiftIcon;
    this.imgLogo = imgLogo;
    this.lytGiftcode = lytGiftcode;
    this.tvAmount = tvAmount;
    this.tvCoin = tvCoin;
    this.tvGiftCode = tvGiftCode;
    this.tvMethodName = tvMethodName;
    this.tvRemark = tvRemark;
    this.tvStatus = tvStatus;
    this.tvSubmitDate = tvSubmitDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRewardHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the returned root carries no parent layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRewardHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that parent while
    // still returning the row itself. attachToParent=true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_reward_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRewardHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // Lookups run app_currency, btnCopy, then the root cast, then imgGiftIcon through
    // tvSubmitDate. The first missing id ends the block and is the only one reported.
    missingId: {
      id = R.id.app_currency;
      TextView appCurrency = ViewBindings.findChildViewById(rootView, id);
      if (appCurrency == null) {
        break missingId;
      }

      id = R.id.btnCopy;
      Button btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      // This cast sits between the btnCopy and imgGiftIcon lookups. A root that is not a
      // LinearLayout throws ClassCastException here once the first two children are found, before
      // later missing ids are checked.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.imgGiftIcon;
      RoundedImageView imgGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgGiftIcon == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      CircleImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.lyt_giftcode;
      LinearLayout lytGiftcode = ViewBindings.findChildViewById(rootView, id);
      if (lytGiftcode == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvCoin;
      TextView tvCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvCoin == null) {
        break missingId;
      }

      id = R.id.tvGiftCode;
      TextView tvGiftCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCode == null) {
        break missingId;
      }

      id = R.id.tvMethodName;
      TextView tvMethodName = ViewBindings.findChildViewById(rootView, id);
      if (tvMethodName == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSubmitDate;
      TextView tvSubmitDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmitDate == null) {
        break missingId;
      }

      // The root cast repeats the one made for content, so by this point it cannot fail.
      return new ItemRewardHistoryBinding((LinearLayout) rootView, appCurrency, btnCopy, content,
          imgGiftIcon, imgLogo, lytGiftcode, tvAmount, tvCoin, tvGiftCode, tvMethodName, tvRemark,
          tvStatus, tvSubmitDate);
    }
    // The numeric id becomes its package:type/entry name, giving a message such as
    // "…:id/tvSubmitDate".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
