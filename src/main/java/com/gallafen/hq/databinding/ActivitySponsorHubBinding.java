/*
 * Binds the sponsor hub layout to typed fields in the same way: inflate loads
 * R.layout.activity_sponsor_hub and passes the root to bind, which looks up twelve required
 * children by id and builds the binding through the private constructor. The root must be a
 * NestedScrollView and is what getRoot returns. Two RecyclerViews and their count and empty-state
 * TextViews are exposed as public final fields, and nothing here sets adapters or visibility, so
 * that is left to the caller. A missing child stops binding with a NullPointerException naming its
 * id.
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

/**
 * Created only by bind, since the constructor is private; each field is non-null after
 * construction.
 */
public final class ActivitySponsorHubBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView sponsorApply;

  @NonNull
  public final TextView sponsorBack;

  @NonNull
  public final TextView sponsorBusinessGuide;

  @NonNull
  public final TextView sponsorEmpty;

  /**
   * A RecyclerView shows no items until the caller gives it an adapter and a layout manager; this
   * class sets neither.
   */
  @NonNull
  public final RecyclerView sponsorList;

  @NonNull
  public final TextView sponsorLiveAll;

  @NonNull
  public final TextView sponsorLiveShowcase;

  @NonNull
  public final TextView sponsorPreviewCount;

  @NonNull
  public final ProgressBar sponsorProgress;

  @NonNull
  public final TextView sponsorRequestCount;

  @NonNull
  public final TextView sponsorRequestEmpty;

  @NonNull
  public final RecyclerView sponsorRequestList;

  /**
   * Stores each checked view in field order; bind has already confirmed every argument is
   * non-null.
   */
  private ActivitySponsorHubBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView sponsorApply, @NonNull TextView sponsorBack,
      @NonNull TextView sponsorBusinessGuide, @NonNull TextView sponsorEmpty,
      @NonNull RecyclerView sponsorList, @NonNull TextView sponsorLiveAll,
      @NonNull TextView sponsorLiveShowcase, @NonNull TextView sponsorPreviewCount,
      @NonNull ProgressBar sponsorProgress, @NonNull TextView sponsorRequestCount,
      @NonNull TextView sponsorRequestEmpty, @NonNull RecyclerView sponsorRequestList) {
    this.rootView = rootView;
    this.sponsorApply = sponsorApply;
    this.sponsorBack = sponsorBack;
    this.sponsorBusinessGuide = sponsorBusinessGuide;
    this.sponsorEmpty = sponsorEmpty;
    this.sponsorList = sponsorList;
    this.sponsorLiveAll = sponsorLiveAll;
    this.sponsorLiveShowcase = sponsorLiveShowcase;
    this.sponsorPreviewCount = sponsorPreviewCount;
    this.sponsorProgress = sponsorProgress;
    this.sponsorRequestCount = sponsorRequestCount;
    this.sponsorRequestEmpty = sponsorRequestEmpty;
    this.sponsorRequestList = sponsorRequestList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySponsorHubBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params for the root and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySponsorHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds by hand, so parent can still supply layout params while
    // the returned view stays the root.
    View root = inflater.inflate(R.layout.activity_sponsor_hub, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching comes first, so a missing child throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySponsorHubBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups go in alphabetical id order; if both sponsor_list and sponsor_progress are
      // missing, sponsor_list is reached first and is the one reported.
      id = R.id.sponsor_apply;
      // A view with this id but of another class throws ClassCastException at this assignment
      // instead of breaking out.
      TextView sponsorApply = ViewBindings.findChildViewById(rootView, id);
      if (sponsorApply == null) {
        break missingId;
      }

      id = R.id.sponsor_back;
      TextView sponsorBack = ViewBindings.findChildViewById(rootView, id);
      if (sponsorBack == null) {
        break missingId;
      }

      id = R.id.sponsor_business_guide;
      TextView sponsorBusinessGuide = ViewBindings.findChildViewById(rootView, id);
      if (sponsorBusinessGuide == null) {
        break missingId;
      }

      id = R.id.sponsor_empty;
      TextView sponsorEmpty = ViewBindings.findChildViewById(rootView, id);
      if (sponsorEmpty == null) {
        break missingId;
      }

      id = R.id.sponsor_list;
      RecyclerView sponsorList = ViewBindings.findChildViewById(rootView, id);
      if (sponsorList == null) {
        break missingId;
      }

      id = R.id.sponsor_live_all;
      TextView sponsorLiveAll = ViewBindings.findChildViewById(rootView, id);
      if (sponsorLiveAll == null) {
        break missingId;
      }

      id = R.id.sponsor_live_showcase;
      TextView sponsorLiveShowcase = ViewBindings.findChildViewById(rootView, id);
      if (sponsorLiveShowcase == null) {
        break missingId;
      }

      id = R.id.sponsor_preview_count;
      TextView sponsorPreviewCount = ViewBindings.findChildViewById(rootView, id);
      if (sponsorPreviewCount == null) {
        break missingId;
      }

      id = R.id.sponsor_progress;
      ProgressBar sponsorProgress = ViewBindings.findChildViewById(rootView, id);
      if (sponsorProgress == null) {
        break missingId;
      }

      id = R.id.sponsor_request_count;
      TextView sponsorRequestCount = ViewBindings.findChildViewById(rootView, id);
      if (sponsorRequestCount == null) {
        break missingId;
      }

      id = R.id.sponsor_request_empty;
      TextView sponsorRequestEmpty = ViewBindings.findChildViewById(rootView, id);
      if (sponsorRequestEmpty == null) {
        break missingId;
      }

      id = R.id.sponsor_request_list;
      RecyclerView sponsorRequestList = ViewBindings.findChildViewById(rootView, id);
      if (sponsorRequestList == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast requires the layout's top element
      // to be a NestedScrollView.
      return new ActivitySponsorHubBinding((NestedScrollView) rootView, sponsorApply, sponsorBack,
          sponsorBusinessGuide, sponsorEmpty, sponsorList, sponsorLiveAll, sponsorLiveShowcase,
          sponsorPreviewCount, sponsorProgress, sponsorRequestCount, sponsorRequestEmpty,
          sponsorRequestList);
    }
    // Runs only after a break; id holds the id whose lookup returned null, and its full resource
    // name, ending in id/ and the entry, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
