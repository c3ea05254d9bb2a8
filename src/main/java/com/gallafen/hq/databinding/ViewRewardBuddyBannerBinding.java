/*
 * Binds view_reward_buddy_banner, a MaterialCardView root with detail, title and value TextViews,
 * each found by id. bind looks them up in the order detail, title, value and throws
 * NullPointerException naming the first one missing. Both inflate overloads end in bind, and bind
 * can also wrap a tree inflated elsewhere.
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

public final class ViewRewardBuddyBannerBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * All three TextView fields are final and non-null once bind returns, since any missing one
   * stops construction.
   */
  @NonNull
  public final TextView rewardBuddyBannerDetail;

  @NonNull
  public final TextView rewardBuddyBannerTitle;

  @NonNull
  public final TextView rewardBuddyBannerValue;

  private ViewRewardBuddyBannerBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView rewardBuddyBannerDetail, @NonNull TextView rewardBuddyBannerTitle,
      @NonNull TextView rewardBuddyBannerValue) {
    this.rootView = rootView;
    this.rewardBuddyBannerDetail = rewardBuddyBannerDetail;
    this.rewardBuddyBannerTitle = rewardBuddyBannerTitle;
    this.rewardBuddyBannerValue = rewardBuddyBannerValue;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRewardBuddyBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRewardBuddyBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only, and attaching is done below, so attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_reward_buddy_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRewardBuddyBannerBinding bind(@NonNull View rootView) {
    int id;
    // Example: if detail is found but title and value are not, the break happens at title, so id
    // is R.id.reward_buddy_banner_title and the message names that id, not value.
    missingId: {
      id = R.id.reward_buddy_banner_detail;
      TextView rewardBuddyBannerDetail = ViewBindings.findChildViewById(rootView, id);
      if (rewardBuddyBannerDetail == null) {
        break missingId;
      }

      id = R.id.reward_buddy_banner_title;
      TextView rewardBuddyBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (rewardBuddyBannerTitle == null) {
        break missingId;
      }

      id = R.id.reward_buddy_banner_value;
      TextView rewardBuddyBannerValue = ViewBindings.findChildViewById(rootView, id);
      if (rewardBuddyBannerValue == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root that is not a
      // MaterialCardView throws ClassCastException only when every child exists.
      return new ViewRewardBuddyBannerBinding((MaterialCardView) rootView,
          rewardBuddyBannerDetail, rewardBuddyBannerTitle, rewardBuddyBannerValue);
    }
    // The message carries the full package:id/entry name of the id set before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
