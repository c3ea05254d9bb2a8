/*
 * Collects the views of the activity_mystery_draw layout into one object of final, non-null
 * fields. Either inflate overload inflates the layout and passes its root to bind. bind looks up
 * each required child by ID and calls the private constructor only when all are found; otherwise
 * it throws with the first missing ID's resource name. The root must be a NestedScrollView, as
 * bind casts it.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityMysteryDrawBinding implements ViewBinding {
@NonNull private final NestedScrollView rootView;

@NonNull public final MaterialButton btnAdEntry;

/**
 * Declared as ImageButton; a view of another class under R.id.btnBack makes bind throw
 * ClassCastException.
 */
@NonNull public final ImageButton btnBack;

@NonNull public final MaterialButton btnFreeEntry;

@NonNull public final LinearLayout leaderboardList;

@NonNull public final LinearLayout myHistoryList;

/**
 * R.id.progress is also used by the math quiz layout, where it is bound as a
 * LinearProgressIndicator. Here the same ID is bound as a ProgressBar, and each binding only
 * searches its own root.
 */
@NonNull public final ProgressBar progress;

@NonNull public final TextView tvEntries;

@NonNull public final TextView tvPlayers;

@NonNull public final TextView tvPool;

@NonNull public final TextView tvRewardPool;

@NonNull public final TextView tvTimer;

@NonNull public final TextView tvWinnerCount;

@NonNull public final LinearLayout winnersList;

  /**
   * Parameters appear in the same order as the field declarations and as the lookups in bind. bind
   * passes them by position, so same-typed arguments such as the TextViews must stay aligned.
   */
  private ActivityMysteryDrawBinding(@NonNull final NestedScrollView rootView,
      @NonNull final MaterialButton btnAdEntry, @NonNull final ImageButton btnBack,
      @NonNull final MaterialButton btnFreeEntry, @NonNull final LinearLayout leaderboardList,
      @NonNull final LinearLayout myHistoryList, @NonNull final ProgressBar progress,
      @NonNull final TextView tvEntries, @NonNull final TextView tvPlayers,
      @NonNull final TextView tvPool, @NonNull final TextView tvRewardPool,
      @NonNull final TextView tvTimer, @NonNull final TextView tvWinnerCount,
      @NonNull final LinearLayout winnersList) {
    this.rootView = rootView;
    this.btnAdEntry = btnAdEntry;
    this.btnBack = btnBack;
    this.btnFreeEntry = btnFreeEntry;
    this.leaderboardList = leaderboardList;
    this.myHistoryList = myHistoryList;
    this.progress = progress;
    this.tvEntries = tvEntries;
    this.tvPlayers = tvPlayers;
    this.tvPool = tvPool;
    this.tvRewardPool = tvRewardPool;
    this.tvTimer = tvTimer;
    this.tvWinnerCount = tvWinnerCount;
    this.winnersList = winnersList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMysteryDrawBinding inflate(@NonNull final LayoutInflater inflater) {
    // No parent: the root comes back detached and without LayoutParams from its XML layout
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMysteryDrawBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflates unattached so the returned view is the layout root itself. attachToParent true with
    // a null parent makes addView throw NullPointerException.
    final View root = inflater.inflate(R.layout.activity_mystery_draw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMysteryDrawBinding bind(@NonNull final View rootView) {
    // Updated before every lookup so the failure path can name the ID that was not found.
    int id;
    // A break anywhere jumps past the return to the throw below, so lookups stop at the first
    // missing ID.
    missingId: {
      id = R.id.btnAdEntry;
      // Searches only below rootView, never the root itself. The generic result is checked against
      // MaterialButton here, so a view of the wrong class throws ClassCastException.
      final MaterialButton btnAdEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnAdEntry == null) {
        break missingId;
      }

      id = R.id.btnBack;
      final ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnFreeEntry;
      final MaterialButton btnFreeEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeEntry == null) {
        break missingId;
      }

      id = R.id.leaderboardList;
      final LinearLayout leaderboardList = ViewBindings.findChildViewById(rootView, id);
      if (leaderboardList == null) {
        break missingId;
      }

      id = R.id.myHistoryList;
      final LinearLayout myHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (myHistoryList == null) {
        break missingId;
      }

      id = R.id.progress;
      final ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvEntries;
      final TextView tvEntries = ViewBindings.findChildViewById(rootView, id);
      if (tvEntries == null) {
        break missingId;
      }

      id = R.id.tvPlayers;
      final TextView tvPlayers = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayers == null) {
        break missingId;
      }

      id = R.id.tvPool;
      final TextView tvPool = ViewBindings.findChildViewById(rootView, id);
      if (tvPool == null) {
        break missingId;
      }

      id = R.id.tvRewardPool;
      final TextView tvRewardPool = ViewBindings.findChildViewById(rootView, id);
      if (tvRewardPool == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      final TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvWinnerCount;
      final TextView tvWinnerCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWinnerCount == null) {
        break missingId;
      }

      id = R.id.winnersList;
      final LinearLayout winnersList = ViewBindings.findChildViewById(rootView, id);
      if (winnersList == null) {
        break missingId;
      }

      // Reached only if all thirteen lookups found a view. The root cast throws ClassCastException
      // if the layout root is not a NestedScrollView.
      return new ActivityMysteryDrawBinding((NestedScrollView) rootView, btnAdEntry, btnBack,
          btnFreeEntry, leaderboardList, myHistoryList, progress, tvEntries, tvPlayers, tvPool,
          tvRewardPool, tvTimer, tvWinnerCount, winnersList);
    }
    // getResourceName yields a package:id/name string, for example ending in id/tvTimer when that
    // view is absent.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
