/*
 * Wraps the daily check-in dialog layout, whose root is a NestedScrollView, and holds typed
 * references to a grid and three text views inside it. Both inflate overloads end in bind, which
 * looks up every child by ID and either returns a full instance or throws. All fields are final
 * and set once by the private constructor, so a returned binding never holds a null view.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class DialogDailyCheckinBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final GridLayout dailyCheckinGrid;

  @NonNull
  public final TextView dailyCheckinMilestone;

  @NonNull
  public final TextView dailyCheckinStreakBadge;

  @NonNull
  public final TextView dailyCheckinSubtitle;

  private DialogDailyCheckinBinding(@NonNull NestedScrollView rootView,
      @NonNull GridLayout dailyCheckinGrid, @NonNull TextView dailyCheckinMilestone,
      @NonNull TextView dailyCheckinStreakBadge, @NonNull TextView dailyCheckinSubtitle) {
    this.rootView = rootView;
    this.dailyCheckinGrid = dailyCheckinGrid;
    this.dailyCheckinMilestone = dailyCheckinMilestone;
    this.dailyCheckinStreakBadge = dailyCheckinStreakBadge;
    this.dailyCheckinSubtitle = dailyCheckinSubtitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDailyCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes no parent, so the root's layout parameters from the XML are not
    // resolved against any container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDailyCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is always left to the next step, so attachToParent true needs a non-null parent or
    // addView fails.
    View root = inflater.inflate(R.layout.dialog_daily_checkin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDailyCheckinBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    missingId: {
      id = R.id.daily_checkin_grid;
      GridLayout dailyCheckinGrid = ViewBindings.findChildViewById(rootView, id);
      if (dailyCheckinGrid == null) {
        break missingId;
      }

      id = R.id.daily_checkin_milestone;
      TextView dailyCheckinMilestone = ViewBindings.findChildViewById(rootView, id);
      if (dailyCheckinMilestone == null) {
        break missingId;
      }

      id = R.id.daily_checkin_streak_badge;
      TextView dailyCheckinStreakBadge = ViewBindings.findChildViewById(rootView, id);
      if (dailyCheckinStreakBadge == null) {
        break missingId;
      }

      id = R.id.daily_checkin_subtitle;
      TextView dailyCheckinSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (dailyCheckinSubtitle == null) {
        break missingId;
      }

      // The cast of rootView runs only after all four lookups succeed; a root that is not a
      // NestedScrollView throws ClassCastException here rather than the missing-view error.
      return new DialogDailyCheckinBinding((NestedScrollView) rootView, dailyCheckinGrid,
          dailyCheckinMilestone, dailyCheckinStreakBadge, dailyCheckinSubtitle);
    }
    // id still holds the last ID tried, the one whose lookup returned null; if the grid is found
    // but the milestone is not, the message names daily_checkin_milestone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
