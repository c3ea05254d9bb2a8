/*
 * Holds typed references to the views of the activity_my_promo layout, including a nested
 * ToolbarBinding for the view under R.id.tool. All of them are filled by bind, which either
 * inflate overload calls after inflating. bind checks each ID in turn and throws naming the first
 * one absent, so a returned object has every field set.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.gallafen.hq.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMyPromoBinding implements ViewBinding {
@NonNull private final RelativeLayout rootView;

@NonNull public final AppCompatButton add;

@NonNull public final RelativeLayout layoutNoResult;

@NonNull public final TabLayout tabLayout;

/**
 * Holds a binding rather than a View: the view found under R.id.tool is wrapped by
 * ToolbarBinding.bind instead of being stored directly.
 */
@NonNull public final ToolbarBinding tool;

@NonNull public final LinearLayout view;

@NonNull public final ViewPager2 viewPager;

  private ActivityMyPromoBinding(@NonNull final RelativeLayout rootView,
      @NonNull final AppCompatButton add, @NonNull final RelativeLayout layoutNoResult,
      @NonNull final TabLayout tabLayout, @NonNull final ToolbarBinding tool,
      @NonNull final LinearLayout view, @NonNull final ViewPager2 viewPager) {
    this.rootView = rootView;
    this.add = add;
    this.layoutNoResult = layoutNoResult;
    this.tabLayout = tabLayout;
    this.tool = tool;
    this.view = view;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyPromoBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyPromoBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passes parent only so LayoutParams can be built for it. Attaching is done by addView
    // afterwards, which needs a non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.activity_my_promo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyPromoBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.add;
      final AppCompatButton add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.layout_no_result;
      final RelativeLayout layoutNoResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoResult == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      final TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool;
      // Looked up as a plain View because only its presence is checked here; its type is left to
      // ToolbarBinding.bind.
      final View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the nested binding is built even when view or
      // viewPager turns out to be missing and this method then throws.
      final ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      id = R.id.view;
      final LinearLayout view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewPager;
      final ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Takes binding_tool, not the raw tool view. A root that is not a RelativeLayout throws
      // ClassCastException at this cast.
      return new ActivityMyPromoBinding((RelativeLayout) rootView, add, layoutNoResult, tabLayout,
          binding_tool, view, viewPager);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
