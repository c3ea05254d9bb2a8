/*
 * Wraps the view tree inflated from the fragment_leaderboard_group layout and exposes its
 * ViewPager2 and TabLayout as typed fields. Both inflate overloads end in bind. bind looks up each
 * required child by id and either builds the holder or throws, naming the first id it could not
 * find. The constructor is private, so bind is the only way to get an instance.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gallafen.hq.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentLeaderboardGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 innerPager;

  @NonNull
  public final TabLayout innerTabs;

  private FragmentLeaderboardGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager2 innerPager, @NonNull TabLayout innerTabs) {
    this.rootView = rootView;
    this.innerPager = innerPager;
    this.innerTabs = innerTabs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLeaderboardGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLeaderboardGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent supply layout parameters.
    // Attaching is done separately afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_leaderboard_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLeaderboardGroupBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id that failed,
    // so the lookups after it are skipped.
    missingId: {
      id = R.id.innerPager;
      ViewPager2 innerPager = ViewBindings.findChildViewById(rootView, id);
      if (innerPager == null) {
        break missingId;
      }

      id = R.id.innerTabs;
      TabLayout innerTabs = ViewBindings.findChildViewById(rootView, id);
      if (innerTabs == null) {
        break missingId;
      }

      return new FragmentLeaderboardGroupBinding((RelativeLayout) rootView, innerPager, innerTabs);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
