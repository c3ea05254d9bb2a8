/*
 * Inflates the fragment_wallet layout and binds ten plain child views plus two nested bindings
 * beside the RelativeLayout root: LayoutBannerAdBinding for ad and ToolbarBinding for tool. bind
 * resolves the ids in order. For ad and tool it first finds the view under this root, then hands
 * it to the nested class's own bind, so those two fields hold binding objects rather than views.
 * The private constructor runs only after every lookup and both nested binds have returned.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.techappinnovation.lib.util.AnimatedProgressBar;

public final class FragmentWalletBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding rather than a view, built by LayoutBannerAdBinding.bind from the child with
   * id ad.
   */
  @NonNull
  public final LayoutBannerAdBinding ad;

  @NonNull
  public final TextView coin;

  @NonNull
  public final TextView coinNeed;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout lytBanner;

  @NonNull
  public final TextView minCoin;

  @NonNull
  public final RelativeLayout myRewards;

  @NonNull
  public final AnimatedProgressBar progressBar;

  @NonNull
  public final AppCompatButton redeem;

  /**
   * Also a nested binding, built by ToolbarBinding.bind from the child with id tool.
   */
  @NonNull
  public final ToolbarBinding tool;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private FragmentWalletBinding(@NonNull RelativeLayout rootView, @NonNull LayoutBannerAdBinding ad,
      @NonNull TextView coin, @NonNull TextView coinNeed, @NonNull ImageView img,
      @NonNull RelativeLayout lytBanner, @NonNull TextView minCoin,
      @NonNull RelativeLayout myRewards, @NonNull AnimatedProgressBar progressBar,
      @NonNull AppCompatButton redeem, @NonNull ToolbarBinding tool, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ad = ad;
    this.coin = coin;
    this.coinNeed = coinNeed;
    this.img = img;
    this.lytBanner = lytBanner;
    this.minCoin = minCoin;
    this.myRewards = myRewards;
    this.progressBar = progressBar;
    this.redeem = redeem;
    this.tool = tool;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done manually below so the returned view is the layout root; parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ad;
      // Fetched as a plain View since only the nested bind call below consumes it.
      View ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }
      // Runs before the remaining ids are checked, and anything this nested bind throws is not
      // caught here and ends the method. If a later view turns out missing, the nested binding
      // just built is discarded.
      LayoutBannerAdBinding binding_ad = LayoutBannerAdBinding.bind(ad);

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_need;
      TextView coinNeed = ViewBindings.findChildViewById(rootView, id);
      if (coinNeed == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.lyt_banner;
      RelativeLayout lytBanner = ViewBindings.findChildViewById(rootView, id);
      if (lytBanner == null) {
        break missingId;
      }

      id = R.id.min_coin;
      TextView minCoin = ViewBindings.findChildViewById(rootView, id);
      if (minCoin == null) {
        break missingId;
      }

      id = R.id.my_rewards;
      RelativeLayout myRewards = ViewBindings.findChildViewById(rootView, id);
      if (myRewards == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      AnimatedProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.redeem;
      AppCompatButton redeem = ViewBindings.findChildViewById(rootView, id);
      if (redeem == null) {
        break missingId;
      }

      id = R.id.tool;
      // Handled like ad: found under this root as a plain View, then given to ToolbarBinding.bind.
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor order, and the two nested bindings go in the slots for ad
      // and tool, not the raw views found for those ids.
      return new FragmentWalletBinding((RelativeLayout) rootView, binding_ad, coin, coinNeed, img,
          lytBanner, minCoin, myRewards, progressBar, redeem, binding_tool, tvSubtitle, tvTitle);
    }
    // Only ids checked in this method reach here; for example, a missing coin_need leaves id at
    // R.id.coin_need and the message ends with id/coin_need.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
