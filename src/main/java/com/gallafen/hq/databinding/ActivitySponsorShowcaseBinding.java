/*
 * Gives typed, non-null handles to the six views of the sponsor showcase layout, whose root is a
 * NestedScrollView. inflate builds the view tree and passes it to bind, which looks each child up
 * by id and either fails on the first absent one or hands all six to the private constructor.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ActivitySponsorShowcaseBinding implements ViewBinding {
  /**
   * Private; getRoot returns this same instance, and the public fields are views found beneath it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView sponsorShowcaseApply;

  @NonNull
  public final TextView sponsorShowcaseBack;

  @NonNull
  public final TextView sponsorShowcaseCount;

  @NonNull
  public final TextView sponsorShowcaseEmpty;

  @NonNull
  public final RecyclerView sponsorShowcaseList;

  @NonNull
  public final ProgressBar sponsorShowcaseProgress;

  private ActivitySponsorShowcaseBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView sponsorShowcaseApply, @NonNull TextView sponsorShowcaseBack,
      @NonNull TextView sponsorShowcaseCount, @NonNull TextView sponsorShowcaseEmpty,
      @NonNull RecyclerView sponsorShowcaseList, @NonNull ProgressBar sponsorShowcaseProgress) {
    this.rootView = rootView;
    this.sponsorShowcaseApply = sponsorShowcaseApply;
    this.sponsorShowcaseBack = sponsorShowcaseBack;
    this.sponsorShowcaseCount = sponsorShowcaseCount;
    this.sponsorShowcaseEmpty = sponsorShowcaseEmpty;
    this.sponsorShowcaseList = sponsorShowcaseList;
    this.sponsorShowcaseProgress = sponsorShowcaseProgress;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the root gets no layout params generated
   * from a container.
   */
  @NonNull
  public static ActivitySponsorShowcaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent with attachment off, so the parent can still supply layout params for
   * the root, then adds it with addView only when attachToParent is true; bind runs afterwards in
   * either case.
   */
  @NonNull
  public static ActivitySponsorShowcaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sponsor_showcase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySponsorShowcaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the id that failed; if
      // sponsor_showcase_apply and sponsor_showcase_back are found but sponsor_showcase_count is
      // not, the message names sponsor_showcase_count and the later ids are never checked.
      id = R.id.sponsor_showcase_apply;
      TextView sponsorShowcaseApply = ViewBindings.findChildViewById(rootView, id);
      if (sponsorShowcaseApply == null) {
        break missingId;
      }

      id = R.id.sponsor_showcase_back;
      TextView sponsorShowcaseBack = ViewBindings.findChildViewById(rootView, id);
      if (sponsorShowcaseBack == null) {
        break missingId;
      }

      id = R.id.sponsor_showcase_count;
      TextView sponsorShowcaseCount = ViewBindings.findChildViewById(rootView, id);
      if (sponsorShowcaseCount == null) {
        break missingId;
      }

      id = R.id.sponsor_showcase_empty;
      TextView sponsorShowcaseEmpty = ViewBindings.findChildViewById(rootView, id);
      if (sponsorShowcaseEmpty == null) {
        break missingId;
      }

      id = R.id.sponsor_showcase_list;
      RecyclerView sponsorShowcaseList = ViewBindings.findChildViewById(rootView, id);
      if (sponsorShowcaseList == null) {
        break missingId;
      }

      id = R.id.sponsor_showcase_progress;
      ProgressBar sponsorShowcaseProgress = ViewBindings.findChildViewById(rootView, id);
      if (sponsorShowcaseProgress == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view; the cast throws ClassCastException if
      // the layout's root is not a NestedScrollView.
      return new ActivitySponsorShowcaseBinding((NestedScrollView) rootView, sponsorShowcaseApply,
          sponsorShowcaseBack, sponsorShowcaseCount, sponsorShowcaseEmpty, sponsorShowcaseList,
          sponsorShowcaseProgress);
    }
    // getResourceName turns the numeric id into its package:type/entry name, which reads better in
    // the exception than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
