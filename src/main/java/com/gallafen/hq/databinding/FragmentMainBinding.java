/*
 * Gives typed access to twenty-four views of the fragment_main layout, including a TabLayout, a
 * ViewPager, a CircleImageView and a mix of text, image and layout views. Both inflate overloads
 * inflate the layout and pass the tree to bind. bind resolves twenty-three children by id, one
 * after another, and uses the LinearLayout root itself as mainContent. If any lookup returns null,
 * bind stops and throws a NullPointerException carrying that id's resource name. Otherwise it
 * builds the holder through the private constructor, which only stores the references.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.hq.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentMainBinding implements ViewBinding {
  /**
   * Returned by getRoot; this same LinearLayout instance is also published as mainContent.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appbarRewardPointFragment;

  /**
   * This is the older androidx.viewpager ViewPager, not the ViewPager2 used by the leaderboard
   * bindings, so callers drive it through a PagerAdapter.
   */
  @NonNull
  public final ViewPager catviewpager;

  @NonNull
  public final TextView coins;

  @NonNull
  public final LinearLayout headerActions;

  /**
   * Typed as CircleImageView from the de.hdodenhof circleimageview library. The lookup throws
   * ClassCastException if the layout puts a different view class under this id.
   */
  @NonNull
  public final CircleImageView icon;

  @NonNull
  public final LinearLayout layoutCoin;

  @NonNull
  public final LinearLayout layoutMagicCubeWallet;

  @NonNull
  public final LinearLayout lyt1;

  @NonNull
  public final RelativeLayout lytIcon;

  @NonNull
  public final LinearLayout lyttablayout;

  @NonNull
  public final TextView magicCubeBalanceHeader;

  /**
   * Not a child: bind assigns the root itself here, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final ImageView notification;

  @NonNull
  public final LinearLayout offers;

  @NonNull
  public final LinearLayout playzone;

  @NonNull
  public final ImageView refresh;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final RelativeLayout topLayout;

  @NonNull
  public final LinearLayout topPick;

  @NonNull
  public final TextView tvHi;

  @NonNull
  public final TextView tvHomeJoined;

  @NonNull
  public final TextView tvWelcome;

  @NonNull
  public final LinearLayout userTextBlock;

  @NonNull
  public final TextView username;

  /**
   * Takes every view already resolved by bind, in field order. Many parameters share a type
   * (several LinearLayout and TextView parameters), so swapping two of them would still compile
   * but wire the wrong views to the fields.
   */
  private FragmentMainBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appbarRewardPointFragment, @NonNull ViewPager catviewpager,
      @NonNull TextView coins, @NonNull LinearLayout headerActions, @NonNull CircleImageView icon,
      @NonNull LinearLayout layoutCoin, @NonNull LinearLayout layoutMagicCubeWallet,
      @NonNull LinearLayout lyt1, @NonNull RelativeLayout lytIcon,
      @NonNull LinearLayout lyttablayout, @NonNull TextView magicCubeBalanceHeader,
      @NonNull LinearLayout mainContent, @NonNull ImageView notification,
      @NonNull LinearLayout offers, @NonNull LinearLayout playzone, @NonNull ImageView refresh,
      @NonNull TabLayout tablayout, @NonNull RelativeLayout topLayout,
      @NonNull LinearLayout topPick, @NonNull TextView tvHi, @NonNull TextView tvHomeJoined,
      @NonNull TextView tvWelcome, @NonNull LinearLayout userTextBlock,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.appbarRewardPointFragment = appbarRewardPointFragment;
    this.catviewpager = catviewpager;
    this.coins = coins;
    this.headerActions = headerActions;
    this.icon = icon;
    this.layoutCoin = layoutCoin;
    this.layoutMagicCubeWallet = layoutMagicCubeWallet;
    this.lyt1 = lyt1;
    this.lytIcon = lytIcon;
    this.lyttablayout = lyttablayout;
    this.magicCubeBalanceHeader = magicCubeBalanceHeader;
    this.mainContent = mainContent;
    this.notification = notification;
    this.offers = offers;
    this.playzone = playzone;
    this.refresh = refresh;
    this.tablayout = tablayout;
    this.topLayout = topLayout;
    this.topPick = topPick;
    this.tvHi = tvHi;
    this.tvHomeJoined = tvHomeJoined;
    this.tvWelcome = tvWelcome;
    this.userTextBlock = userTextBlock;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation. The view is added to the parent
    // afterwards, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    // Lookups run in field-name order and stop at the first null. For example, if both coins and
    // username were absent, the exception would name coins only.
    int id;
    missingId: {
      // Ids with underscores, such as appbar_reward_point_fragment, are stored in camel-case
      // fields, so the R.id name and the field name are spelled differently.
      id = R.id.appbar_reward_point_fragment;
      AppBarLayout appbarRewardPointFragment = ViewBindings.findChildViewById(rootView, id);
      if (appbarRewardPointFragment == null) {
        break missingId;
      }

      id = R.id.catviewpager;
      ViewPager catviewpager = ViewBindings.findChildViewById(rootView, id);
      if (catviewpager == null) {
        break missingId;
      }

      id = R.id.coins;
      TextView coins = ViewBindings.findChildViewById(rootView, id);
      if (coins == null) {
        break missingId;
      }

      id = R.id.header_actions;
      LinearLayout headerActions = ViewBindings.findChildViewById(rootView, id);
      if (headerActions == null) {
        break missingId;
      }

      id = R.id.icon;
      CircleImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.layoutCoin;
      LinearLayout layoutCoin = ViewBindings.findChildViewById(rootView, id);
      if (layoutCoin == null) {
        break missingId;
      }

      id = R.id.layout_magic_cube_wallet;
      LinearLayout layoutMagicCubeWallet = ViewBindings.findChildViewById(rootView, id);
      if (layoutMagicCubeWallet == null) {
        break missingId;
      }

      id = R.id.lyt1;
      LinearLayout lyt1 = ViewBindings.findChildViewById(rootView, id);
      if (lyt1 == null) {
        break missingId;
      }

      // lyt_icon is a RelativeLayout while its neighbours lyt1 and lyttablayout are LinearLayouts.
      // The declared type must match the layout, or the assignment throws ClassCastException.
      id = R.id.lyt_icon;
      RelativeLayout lytIcon = ViewBindings.findChildViewById(rootView, id);
      if (lytIcon == null) {
        break missingId;
      }

      id = R.id.lyttablayout;
      LinearLayout lyttablayout = ViewBindings.findChildViewById(rootView, id);
      if (lyttablayout == null) {
        break missingId;
      }

      id = R.id.magic_cube_balance_header;
      TextView magicCubeBalanceHeader = ViewBindings.findChildViewById(rootView, id);
      if (magicCubeBalanceHeader == null) {
        break missingId;
      }

      // The root is cast here, partway through, rather than looked up. A root that is not a
      // LinearLayout throws ClassCastException only after the eleven lookups above have all
      // succeeded. If one of them is missing, the NullPointerException for that id comes first.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.notification;
      ImageView notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = R.id.offers;
      LinearLayout offers = ViewBindings.findChildViewById(rootView, id);
      if (offers == null) {
        break missingId;
      }

      id = R.id.playzone;
      LinearLayout playzone = ViewBindings.findChildViewById(rootView, id);
      if (playzone == null) {
        break missingId;
      }

      id = R.id.refresh;
      ImageView refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.tablayout;
      TabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.top_layout;
      RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.topPick;
      LinearLayout topPick = ViewBindings.findChildViewById(rootView, id);
      if (topPick == null) {
        break missingId;
      }

      id = R.id.tv_hi;
      TextView tvHi = ViewBindings.findChildViewById(rootView, id);
      if (tvHi == null) {
        break missingId;
      }

      id = R.id.tv_home_joined;
      TextView tvHomeJoined = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeJoined == null) {
        break missingId;
      }

      id = R.id.tv_welcome;
      TextView tvWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcome == null) {
        break missingId;
      }

      id = R.id.user_text_block;
      LinearLayout userTextBlock = ViewBindings.findChildViewById(rootView, id);
      if (userTextBlock == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so rootView and mainContent hold one reference.
      return new FragmentMainBinding((LinearLayout) rootView, appbarRewardPointFragment,
          catviewpager, coins, headerActions, icon, layoutCoin, layoutMagicCubeWallet, lyt1,
          lytIcon, lyttablayout, magicCubeBalanceHeader, mainContent, notification, offers,
          playzone, refresh, tablayout, topLayout, topPick, tvHi, tvHomeJoined, tvWelcome,
          userTextBlock, username);
    }
    // Reached only through a break, with id set to the view that was not found. For example, a
    // layout lacking tv_welcome gives a message ending in id/tv_welcome after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
