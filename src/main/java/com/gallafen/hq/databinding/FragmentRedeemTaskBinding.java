/*
 * Inflates the fragment_redeem_task layout and exposes seven of its child views, including two
 * RecyclerViews, as final fields next to the RelativeLayout root. Both inflate overloads funnel
 * into bind, which resolves the ids in declaration order. bind builds the instance through the
 * private constructor only after every lookup succeeds, so no field is ever null. Lookups are
 * scoped to the given root, so ids such as close and title, which fragment_update_alert also uses,
 * do not clash.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.gallafen.hq.R;

public final class FragmentRedeemTaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton close;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final TextView noAnyTaskCompleted;

  @NonNull
  public final RecyclerView rvCompleted;

  @NonNull
  public final RecyclerView rvPending;

  @NonNull
  public final LinearLayout taskLyt;

  @NonNull
  public final TextView title;

  private FragmentRedeemTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton close, @NonNull LottieAnimationView lottie,
      @NonNull TextView noAnyTaskCompleted, @NonNull RecyclerView rvCompleted,
      @NonNull RecyclerView rvPending, @NonNull LinearLayout taskLyt, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.lottie = lottie;
    this.noAnyTaskCompleted = noAnyTaskCompleted;
    this.rvCompleted = rvCompleted;
    this.rvPending = rvPending;
    this.taskLyt = taskLyt;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root comes back detached and
    // the caller must add it to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself, not parent; the manual addView
    // then attaches it. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_redeem_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The first id that fails to resolve stays in id and is named in the exception. For example,
      // if only rv_pending is missing, close through rv_completed are found and the message ends
      // with id/rv_pending.
      id = R.id.close;
      AppCompatButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = R.id.no_any_task_completed;
      TextView noAnyTaskCompleted = ViewBindings.findChildViewById(rootView, id);
      if (noAnyTaskCompleted == null) {
        break missingId;
      }

      id = R.id.rv_completed;
      RecyclerView rvCompleted = ViewBindings.findChildViewById(rootView, id);
      if (rvCompleted == null) {
        break missingId;
      }

      id = R.id.rv_pending;
      RecyclerView rvPending = ViewBindings.findChildViewById(rootView, id);
      if (rvPending == null) {
        break missingId;
      }

      id = R.id.task_lyt;
      LinearLayout taskLyt = ViewBindings.findChildViewById(rootView, id);
      if (taskLyt == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast fails with ClassCastException
      // unless the layout root is a RelativeLayout.
      return new FragmentRedeemTaskBinding((RelativeLayout) rootView, close, lottie,
          noAnyTaskCompleted, rvCompleted, rvPending, taskLyt, title);
    }
    // getResourceName turns the numeric id into a readable package:type/entry string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
