/*
 * Gives typed access to the views of the fragment_mission layout, whose root is a
 * SwipeRefreshLayout that also serves as the swipeRefresh field. The inflate overloads inflate the
 * layout, optionally add it to a parent, and hand the tree to bind. bind searches for fifteen
 * children by id in a fixed order. The first missing id stops the search and is thrown as a
 * NullPointerException with its resource name. When all are found, the private constructor stores
 * them, giving sixteen public view fields.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.facebook.shimmer.ShimmerFrameLayout;

public final class FragmentMissionBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed as SwipeRefreshLayout, so the layout root must be that class
   * for bind to succeed.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final AppCompatButton collectStreak;

  @NonNull
  public final TextView currentStreak;

  @NonNull
  public final TextView howToCollectStreak;

  @NonNull
  public final TextView leaderboardShortcut;

  @NonNull
  public final LinearLayout lytStreak;

  @NonNull
  public final TextView missionCompletionBadge;

  @NonNull
  public final TextView missionCount;

  @NonNull
  public final TextView missionListSummary;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  @NonNull
  public final FrameLayout sponsorPlacementSlot;

  @NonNull
  public final ProgressBar streakProgress;

  @NonNull
  public final TextView streakProgressLabel;

  @NonNull
  public final TextView streakStatus;

  @NonNull
  public final LinearLayout streakSteps;

  /**
   * Holds the same instance as rootView. bind fills it by casting the root after all fifteen
   * lookups, not by a child search.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Stores the views bind resolved, in field order. Eight parameters share the TextView type, so
   * reordering them would still compile but bind the wrong views to the fields.
   */
  private FragmentMissionBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppCompatButton collectStreak, @NonNull TextView currentStreak,
      @NonNull TextView howToCollectStreak, @NonNull TextView leaderboardShortcut,
      @NonNull LinearLayout lytStreak, @NonNull TextView missionCompletionBadge,
      @NonNull TextView missionCount, @NonNull TextView missionListSummary,
      @NonNull RecyclerView rv, @NonNull ShimmerFrameLayout shimmerView,
      @NonNull FrameLayout sponsorPlacementSlot, @NonNull ProgressBar streakProgress,
      @NonNull TextView streakProgressLabel, @NonNull TextView streakStatus,
      @NonNull LinearLayout streakSteps, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.collectStreak = collectStreak;
    this.currentStreak = currentStreak;
    this.howToCollectStreak = howToCollectStreak;
    this.leaderboardShortcut = leaderboardShortcut;
    this.lytStreak = lytStreak;
    this.missionCompletionBadge = missionCompletionBadge;
    this.missionCount = missionCount;
    this.missionListSummary = missionListSummary;
    this.rv = rv;
    this.shimmerView = shimmerView;
    this.sponsorPlacementSlot = sponsorPlacementSlot;
    this.streakProgress = streakProgress;
    this.streakProgressLabel = streakProgressLabel;
    this.streakStatus = streakStatus;
    this.streakSteps = streakSteps;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters during inflation. The tree is added to it
    // afterwards only if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMissionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field-name order and the first null ends the block. For example, if both rv
    // and streakStatus were missing, the message would name rv.
    missingId: {
      // Typed as AppCompatButton: a view at this id that is not an AppCompatButton makes the
      // assignment throw ClassCastException before the null check.
      id = R.id.collect_streak;
      AppCompatButton collectStreak = ViewBindings.findChildViewById(rootView, id);
      if (collectStreak == null) {
        break missingId;
      }

      id = R.id.current_streak;
      TextView currentStreak = ViewBindings.findChildViewById(rootView, id);
      if (currentStreak == null) {
        break missingId;
      }

      id = R.id.how_to_collect_streak;
      TextView howToCollectStreak = ViewBindings.findChildViewById(rootView, id);
      if (howToCollectStreak == null) {
        break missingId;
      }

      id = R.id.leaderboardShortcut;
      TextView leaderboardShortcut = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardShortcut == null) {
        break missingId;
      }

      id = R.id.lyt_streak;
      LinearLayout lytStreak = ViewBindings.findChildViewById(rootView, id);
      if (lytStreak == null) {
        break missingId;
      }

      id = R.id.missionCompletionBadge;
      TextView missionCompletionBadge = ViewBindings.findChildViewById(rootView, id);
      if (missionCompletionBadge == null) {
        break missingId;
      }

      id = R.id.missionCount;
      TextView missionCount = ViewBindings.findChildViewById(rootView, id);
      if (missionCount == null) {
        break missingId;
      }

      id = R.id.missionListSummary;
      TextView missionListSummary = ViewBindings.findChildViewById(rootView, id);
      if (missionListSummary == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.shimmer_view;
      // ShimmerFrameLayout comes from the shimmer library. Like every lookup here, it must match
      // the declared class exactly or be a subclass of it.
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      id = R.id.sponsor_placement_slot;
      FrameLayout sponsorPlacementSlot = ViewBindings.findChildViewById(rootView, id);
      if (sponsorPlacementSlot == null) {
        break missingId;
      }

      id = R.id.streakProgress;
      ProgressBar streakProgress = ViewBindings.findChildViewById(rootView, id);
      if (streakProgress == null) {
        break missingId;
      }

      id = R.id.streakProgressLabel;
      TextView streakProgressLabel = ViewBindings.findChildViewById(rootView, id);
      if (streakProgressLabel == null) {
        break missingId;
      }

      id = R.id.streakStatus;
      TextView streakStatus = ViewBindings.findChildViewById(rootView, id);
      if (streakStatus == null) {
        break missingId;
      }

      id = R.id.streakSteps;
      LinearLayout streakSteps = ViewBindings.findChildViewById(rootView, id);
      if (streakSteps == null) {
        break missingId;
      }

      // This cast runs only after all fifteen lookups succeed, so a missing child id is reported
      // before a wrong root type could surface as ClassCastException.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentMissionBinding((SwipeRefreshLayout) rootView, collectStreak, currentStreak,
          howToCollectStreak, leaderboardShortcut, lytStreak, missionCompletionBadge, missionCount,
          missionListSummary, rv, shimmerView, sponsorPlacementSlot, streakProgress,
          streakProgressLabel, streakStatus, streakSteps, swipeRefresh);
    }
    // id still holds the failing lookup. For example, a missing shimmer_view yields a message
    // ending in id/shimmer_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
