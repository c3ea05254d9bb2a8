/*
 * Gives typed access to the views of fragment_activity_history: a back and a refresh ImageButton,
 * coin and cube balance texts, an empty-state text, a RecyclerView, a Material
 * CircularProgressIndicator and a UTC text. Control runs from either inflate overload into bind.
 * bind checks each id in declaration order and only builds an instance once all eight exist. The
 * class only binds; adapters, loading state and balances are left to the code that holds the
 * binding.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class FragmentActivityHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton activityHistoryBack;

  @NonNull
  public final TextView activityHistoryCoinBalance;

  @NonNull
  public final TextView activityHistoryCubeBalance;

  @NonNull
  public final TextView activityHistoryEmpty;

  @NonNull
  public final RecyclerView activityHistoryList;

  @NonNull
  public final CircularProgressIndicator activityHistoryLoading;

  @NonNull
  public final ImageButton activityHistoryRefresh;

  @NonNull
  public final TextView activityHistoryUtc;

  private FragmentActivityHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton activityHistoryBack, @NonNull TextView activityHistoryCoinBalance,
      @NonNull TextView activityHistoryCubeBalance, @NonNull TextView activityHistoryEmpty,
      @NonNull RecyclerView activityHistoryList,
      @NonNull CircularProgressIndicator activityHistoryLoading,
      @NonNull ImageButton activityHistoryRefresh, @NonNull TextView activityHistoryUtc) {
    this.rootView = rootView;
    this.activityHistoryBack = activityHistoryBack;
    this.activityHistoryCoinBalance = activityHistoryCoinBalance;
    this.activityHistoryCubeBalance = activityHistoryCubeBalance;
    this.activityHistoryEmpty = activityHistoryEmpty;
    this.activityHistoryList = activityHistoryList;
    this.activityHistoryLoading = activityHistoryLoading;
    this.activityHistoryRefresh = activityHistoryRefresh;
    this.activityHistoryUtc = activityHistoryUtc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the root's layout params fall back to what the inflater
    // gives a parentless view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the fragment's root, which bind requires. With
    // true it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_activity_history, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityHistoryBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activity_history_back;
      // Each lookup sets id before searching, so the catch-all throw below always sees the id that
      // was being looked for.
      ImageButton activityHistoryBack = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryBack == null) {
        break missingId;
      }

      id = R.id.activity_history_coin_balance;
      TextView activityHistoryCoinBalance = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryCoinBalance == null) {
        break missingId;
      }

      id = R.id.activity_history_cube_balance;
      TextView activityHistoryCubeBalance = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryCubeBalance == null) {
        break missingId;
      }

      id = R.id.activity_history_empty;
      TextView activityHistoryEmpty = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryEmpty == null) {
        break missingId;
      }

      id = R.id.activity_history_list;
      RecyclerView activityHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryList == null) {
        break missingId;
      }

      id = R.id.activity_history_loading;
      // The declared type drives the generic cast. A plain platform ProgressBar with this id would
      // throw ClassCastException instead of being reported as missing.
      CircularProgressIndicator activityHistoryLoading = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryLoading == null) {
        break missingId;
      }

      id = R.id.activity_history_refresh;
      ImageButton activityHistoryRefresh = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryRefresh == null) {
        break missingId;
      }

      id = R.id.activity_history_utc;
      TextView activityHistoryUtc = ViewBindings.findChildViewById(rootView, id);
      if (activityHistoryUtc == null) {
        break missingId;
      }

      // Built only after every lookup passed.
      return new FragmentActivityHistoryBinding((LinearLayout) rootView, activityHistoryBack,
          activityHistoryCoinBalance, activityHistoryCubeBalance, activityHistoryEmpty,
          activityHistoryList, activityHistoryLoading, activityHistoryRefresh, activityHistoryUtc);
    }
    // If activity_history_list is the first absent view, five lookups pass first and the message
    // names activity_history_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
