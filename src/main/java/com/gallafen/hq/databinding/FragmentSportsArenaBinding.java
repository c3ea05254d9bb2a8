/*
 * Inflates the fragment_sports_arena layout and collects twelve of its child views into final
 * fields beside the FrameLayout root. Among them are three MaterialButtons, three LinearLayouts, a
 * ProgressBar and a SwipeRefreshLayout. Control runs from either inflate overload into bind, which
 * resolves each id under the root in a fixed order and reaches the private constructor only when
 * all twelve are present. The result is all-or-nothing: either every field refers to a live view
 * of that inflated tree, or a NullPointerException names the first id that was missing.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentSportsArenaBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose covariant return type lets callers use it as a
   * FrameLayout without casting.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton sportsBack;

  @NonNull
  public final TextView sportsEmptyState;

  @NonNull
  public final MaterialButton sportsFilterAll;

  @NonNull
  public final MaterialButton sportsFilterCricket;

  @NonNull
  public final MaterialButton sportsFilterFootball;

  @NonNull
  public final LinearLayout sportsLiveContainer;

  @NonNull
  public final ProgressBar sportsLoading;

  @NonNull
  public final LinearLayout sportsRecentContainer;

  @NonNull
  public final TextView sportsSourceNote;

  @NonNull
  public final TextView sportsSubtitle;

  @NonNull
  public final SwipeRefreshLayout sportsSwipeRefresh;

  @NonNull
  public final LinearLayout sportsUpcomingContainer;

  private FragmentSportsArenaBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton sportsBack, @NonNull TextView sportsEmptyState,
      @NonNull MaterialButton sportsFilterAll, @NonNull MaterialButton sportsFilterCricket,
      @NonNull MaterialButton sportsFilterFootball, @NonNull LinearLayout sportsLiveContainer,
      @NonNull ProgressBar sportsLoading, @NonNull LinearLayout sportsRecentContainer,
      @NonNull TextView sportsSourceNote, @NonNull TextView sportsSubtitle,
      @NonNull SwipeRefreshLayout sportsSwipeRefresh,
      @NonNull LinearLayout sportsUpcomingContainer) {
    this.rootView = rootView;
    this.sportsBack = sportsBack;
    this.sportsEmptyState = sportsEmptyState;
    this.sportsFilterAll = sportsFilterAll;
    this.sportsFilterCricket = sportsFilterCricket;
    this.sportsFilterFootball = sportsFilterFootball;
    this.sportsLiveContainer = sportsLiveContainer;
    this.sportsLoading = sportsLoading;
    this.sportsRecentContainer = sportsRecentContainer;
    this.sportsSourceNote = sportsSourceNote;
    this.sportsSubtitle = sportsSubtitle;
    this.sportsSwipeRefresh = sportsSwipeRefresh;
    this.sportsUpcomingContainer = sportsUpcomingContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSportsArenaBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSportsArenaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the addView below rather than by the inflater, so the value
    // handed to bind is always the layout's own root and never parent. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_sports_arena, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSportsArenaBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, and each assignment to id precedes its
      // lookup so that a break leaves the failing id behind.
      id = R.id.sportsBack;
      // findChildViewById searches only the children of rootView, not rootView itself, so a root
      // carrying one of these ids would not satisfy the lookup.
      ImageButton sportsBack = ViewBindings.findChildViewById(rootView, id);
      if (sportsBack == null) {
        break missingId;
      }

      id = R.id.sportsEmptyState;
      TextView sportsEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (sportsEmptyState == null) {
        break missingId;
      }

      id = R.id.sportsFilterAll;
      MaterialButton sportsFilterAll = ViewBindings.findChildViewById(rootView, id);
      if (sportsFilterAll == null) {
        break missingId;
      }

      id = R.id.sportsFilterCricket;
      MaterialButton sportsFilterCricket = ViewBindings.findChildViewById(rootView, id);
      if (sportsFilterCricket == null) {
        break missingId;
      }

      id = R.id.sportsFilterFootball;
      MaterialButton sportsFilterFootball = ViewBindings.findChildViewById(rootView, id);
      if (sportsFilterFootball == null) {
        break missingId;
      }

      id = R.id.sportsLiveContainer;
      LinearLayout sportsLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (sportsLiveContainer == null) {
        break missingId;
      }

      id = R.id.sportsLoading;
      ProgressBar sportsLoading = ViewBindings.findChildViewById(rootView, id);
      if (sportsLoading == null) {
        break missingId;
      }

      id = R.id.sportsRecentContainer;
      LinearLayout sportsRecentContainer = ViewBindings.findChildViewById(rootView, id);
      if (sportsRecentContainer == null) {
        break missingId;
      }

      id = R.id.sportsSourceNote;
      TextView sportsSourceNote = ViewBindings.findChildViewById(rootView, id);
      if (sportsSourceNote == null) {
        break missingId;
      }

      id = R.id.sportsSubtitle;
      TextView sportsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (sportsSubtitle == null) {
        break missingId;
      }

      // The SwipeRefreshLayout is resolved like any other child; views nested inside it are still
      // found because the search descends through each child's whole subtree.
      id = R.id.sportsSwipeRefresh;
      SwipeRefreshLayout sportsSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (sportsSwipeRefresh == null) {
        break missingId;
      }

      // Worked case: if every view up to sportsSwipeRefresh is found but sportsUpcomingContainer
      // is not, id holds R.id.sportsUpcomingContainer at the break and the message ends with
      // id/sportsUpcomingContainer.
      id = R.id.sportsUpcomingContainer;
      LinearLayout sportsUpcomingContainer = ViewBindings.findChildViewById(rootView, id);
      if (sportsUpcomingContainer == null) {
        break missingId;
      }

      // Only reached with all twelve views found; the cast assumes the layout root is a
      // FrameLayout and throws ClassCastException otherwise.
      return new FragmentSportsArenaBinding((FrameLayout) rootView, sportsBack, sportsEmptyState,
          sportsFilterAll, sportsFilterCricket, sportsFilterFootball, sportsLiveContainer,
          sportsLoading, sportsRecentContainer, sportsSourceNote, sportsSubtitle,
          sportsSwipeRefresh, sportsUpcomingContainer);
    }
    // Resolved through the root's Resources so the message shows the resource name rather than a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
