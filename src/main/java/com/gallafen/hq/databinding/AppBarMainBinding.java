/*
 * Wraps the app_bar_main layout and keeps typed references to its CoordinatorLayout root and three
 * child views. inflate creates the view tree and passes it to bind, or a caller can call bind on a
 * tree that already exists. bind looks up each required id and either returns a fully populated
 * instance or throws, so a returned binding never holds a null view.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RelativeLayout lytNavigation;

  @NonNull
  public final BottomNavigationView navigation;

  private AppBarMainBinding(@NonNull CoordinatorLayout rootView, @NonNull FrameLayout container,
      @NonNull RelativeLayout lytNavigation, @NonNull BottomNavigationView navigation) {
    this.rootView = rootView;
    this.container = container;
    this.lytNavigation = lytNavigation;
    this.navigation = navigation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no LayoutParams from a parent and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is passed only so LayoutParams fit it,
    // and the root is added below. With attachToParent true the parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lyt_navigation;
      RelativeLayout lytNavigation = ViewBindings.findChildViewById(rootView, id);
      if (lytNavigation == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed. A missing child is therefore
      // reported before a root that is not a CoordinatorLayout fails with ClassCastException.
      return new AppBarMainBinding((CoordinatorLayout) rootView, container, lytNavigation,
          navigation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
