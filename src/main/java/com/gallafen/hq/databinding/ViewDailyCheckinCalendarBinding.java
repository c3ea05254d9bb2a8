/*
 * Binds view_daily_checkin_calendar, whose MaterialCardView root is also exposed as
 * dailyCheckinOption, next to a streak badge and a subtitle TextView found by id. bind casts the
 * root first, then looks up the badge before the subtitle. It throws NullPointerException naming
 * the first id it cannot find.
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

public final class ViewDailyCheckinCalendarBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final MaterialCardView dailyCheckinOption;

  @NonNull
  public final TextView dailyCheckinStreakBadge;

  @NonNull
  public final TextView dailyCheckinSubtitle;

  private ViewDailyCheckinCalendarBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView dailyCheckinOption, @NonNull TextView dailyCheckinStreakBadge,
      @NonNull TextView dailyCheckinSubtitle) {
    this.rootView = rootView;
    this.dailyCheckinOption = dailyCheckinOption;
    this.dailyCheckinStreakBadge = dailyCheckinStreakBadge;
    this.dailyCheckinSubtitle = dailyCheckinSubtitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailyCheckinCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailyCheckinCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only, and attachToParent true with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.view_daily_checkin_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailyCheckinCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is set, so a root that is not a MaterialCardView throws
      // ClassCastException before any child lookup. Because the root is never searched for by id,
      // it can never be the id reported as missing.
      MaterialCardView dailyCheckinOption = (MaterialCardView) rootView;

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

      return new ViewDailyCheckinCalendarBinding((MaterialCardView) rootView, dailyCheckinOption,
          dailyCheckinStreakBadge, dailyCheckinSubtitle);
    }
    // Example: if the badge is found but the subtitle is not, id holds R.id.daily_checkin_subtitle
    // and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
