/*
 * Binds the activity_scratch layout's views to typed final fields, 29 views plus the root. Both
 * inflate methods build the tree and pass its root to bind, which checks 28 children by ID in a
 * fixed order and takes one view, scratchScroll, directly from the root. If any child is absent,
 * bind throws a NullPointerException naming the first one missing; otherwise every view goes to
 * the private constructor in field order. Unlike the other screen bindings, it holds no nested
 * bindings, only views. Since every field is final, a binding stays tied to the one tree it was
 * made from.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.gallafen.hq.widget.PremiumScratchView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ActivityScratchBinding implements ViewBinding {
  /**
   * Root of the tree; a NestedScrollView, and the same object that bind also stores in
   * scratchScroll.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton back;

  @NonNull
  public final LinearLayout scratchBonusPanel;

  @NonNull
  public final TextView scratchBonusTitle;

  @NonNull
  public final LinearLayout scratchCategoryChips;

  @NonNull
  public final MaterialButton scratchClaim;

  @NonNull
  public final MaterialButton scratchClaimWithBonus;

  @NonNull
  public final PremiumScratchView scratchCover;

  @NonNull
  public final TextView scratchDiamondBalance;

  @NonNull
  public final TextView scratchHint;

  @NonNull
  public final LinearLayout scratchInventory;

  @NonNull
  public final LinearLayout scratchMarket;

  @NonNull
  public final HorizontalScrollView scratchMarketCarousel;

  @NonNull
  public final TextView scratchMarketSwipeHint;

  @NonNull
  public final TextView scratchOwnedCount;

  @NonNull
  public final LinearLayout scratchPlayPanel;

  @NonNull
  public final TextView scratchPlaySubtitle;

  @NonNull
  public final TextView scratchPlayTitle;

  @NonNull
  public final LinearProgressIndicator scratchProgress;

  @NonNull
  public final TextView scratchRewardLabel;

  @NonNull
  public final TextView scratchRewardType;

  @NonNull
  public final TextView scratchRewardValue;

  /**
   * Never looked up by ID: bind assigns the root here, so scratchScroll == getRoot() for every
   * binding.
   */
  @NonNull
  public final NestedScrollView scratchScroll;

  @NonNull
  public final FrameLayout scratchSponsorSlot;

  @NonNull
  public final TextView scratchStatus;

  @NonNull
  public final FrameLayout scratchSurface;

  @NonNull
  public final MaterialButton scratchWatchXpAd;

  @NonNull
  public final TextView scratchXpBalance;

  @NonNull
  public final TextView scratchXpHint;

  @NonNull
  public final TextView scratchXpProgress;

  /**
   * Takes 30 arguments in field order; 14 are TextViews, 5 LinearLayouts, 3 MaterialButtons and 2
   * FrameLayouts, so swapping two arguments of the same type still compiles and silently binds the
   * wrong views.
   */
  private ActivityScratchBinding(@NonNull NestedScrollView rootView, @NonNull ImageButton back,
      @NonNull LinearLayout scratchBonusPanel, @NonNull TextView scratchBonusTitle,
      @NonNull LinearLayout scratchCategoryChips, @NonNull MaterialButton scratchClaim,
      @NonNull MaterialButton scratchClaimWithBonus, @NonNull PremiumScratchView scratchCover,
      @NonNull TextView scratchDiamondBalance, @NonNull TextView scratchHint,
      @NonNull LinearLayout scratchInventory, @NonNull LinearLayout scratchMarket,
      @NonNull HorizontalScrollView scratchMarketCarousel, @NonNull TextView scratchMarketSwipeHint,
      @NonNull TextView scratchOwnedCount, @NonNull LinearLayout scratchPlayPanel,
      @NonNull TextView scratchPlaySubtitle, @NonNull TextView scratchPlayTitle,
      @NonNull LinearProgressIndicator scratchProgress, @NonNull TextView scratchRewardLabel,
      @NonNull TextView scratchRewardType, @NonNull TextView scratchRewardValue,
      @NonNull NestedScrollView scratchScroll, @NonNull FrameLayout scratchSponsorSlot,
      @NonNull TextView scratchStatus, @NonNull FrameLayout scratchSurface,
      @NonNull MaterialButton scratchWatchXpAd, @NonNull TextView scratchXpBalance,
      @NonNull TextView scratchXpHint, @NonNull TextView scratchXpProgress) {
    this.rootView = rootView;
    this.back = back;
    this.scratchBonusPanel = scratchBonusPanel;
    this.scratchBonusTitle = scratchBonusTitle;
    this.scratchCategoryChips = scratchCategoryChips;
    this.scratchClaim = scratchClaim;
    this.scratchClaimWithBonus = scratchClaimWithBonus;
    this.scratchCover = scratchCover;
    this.scratchDiamondBalance = scratchDiamondBalance;
    this.scratchHint = scratchHint;
    this.scratchInventory = scratchInventory;
    this.scratchMarket = scratchMarket;
    this.scratchMarketCarousel = scratchMarketCarousel;
    this.scratchMarketSwipeHint = scratchMarketSwipeHint;
    this.scratchOwnedCount = scratchOwnedCount;
    this.scratchPlayPanel = scratchPlayPanel;
    this.scratchPlaySubtitle = scratchPlaySubtitle;
    this.scratchPlayTitle = scratchPlayTitle;
    this.scratchProgress = scratchProgress;
    this.scratchRewardLabel = scratchRewardLabel;
    this.scratchRewardType = scratchRewardType;
    this.scratchRewardValue = scratchRewardValue;
    this.scratchScroll = scratchScroll;
    this.scratchSponsorSlot = scratchSponsorSlot;
    this.scratchStatus = scratchStatus;
    this.scratchSurface = scratchSurface;
    this.scratchWatchXpAd = scratchWatchXpAd;
    this.scratchXpBalance = scratchXpBalance;
    this.scratchXpHint = scratchXpHint;
    this.scratchXpProgress = scratchXpProgress;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScratchBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with no container to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScratchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's root, not parent; a non-null
    // parent still supplies layout params, and attachToParent true needs parent to be non-null for
    // the addView call.
    View root = inflater.inflate(R.layout.activity_scratch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScratchBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id always holds the ID of the lookup in progress, so the code after the block can name
    // whichever view caused the break.
    missingId: {
      // Checked first, so when several views are missing the reported ID is back; the order of
      // these lookups decides which absent ID appears in the message.
      id = R.id.back;
      ImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.scratchBonusPanel;
      LinearLayout scratchBonusPanel = ViewBindings.findChildViewById(rootView, id);
      if (scratchBonusPanel == null) {
        break missingId;
      }

      id = R.id.scratchBonusTitle;
      TextView scratchBonusTitle = ViewBindings.findChildViewById(rootView, id);
      if (scratchBonusTitle == null) {
        break missingId;
      }

      id = R.id.scratchCategoryChips;
      LinearLayout scratchCategoryChips = ViewBindings.findChildViewById(rootView, id);
      if (scratchCategoryChips == null) {
        break missingId;
      }

      id = R.id.scratchClaim;
      MaterialButton scratchClaim = ViewBindings.findChildViewById(rootView, id);
      if (scratchClaim == null) {
        break missingId;
      }

      id = R.id.scratchClaimWithBonus;
      MaterialButton scratchClaimWithBonus = ViewBindings.findChildViewById(rootView, id);
      if (scratchClaimWithBonus == null) {
        break missingId;
      }

      id = R.id.scratchCover;
      // findChildViewById is generic, so a view with this ID that is not a PremiumScratchView
      // fails with ClassCastException at this assignment rather than taking the null branch; the
      // same holds for every typed lookup here.
      PremiumScratchView scratchCover = ViewBindings.findChildViewById(rootView, id);
      if (scratchCover == null) {
        break missingId;
      }

      id = R.id.scratchDiamondBalance;
      TextView scratchDiamondBalance = ViewBindings.findChildViewById(rootView, id);
      if (scratchDiamondBalance == null) {
        break missingId;
      }

      id = R.id.scratchHint;
      TextView scratchHint = ViewBindings.findChildViewById(rootView, id);
      if (scratchHint == null) {
        break missingId;
      }

      id = R.id.scratchInventory;
      LinearLayout scratchInventory = ViewBindings.findChildViewById(rootView, id);
      if (scratchInventory == null) {
        break missingId;
      }

      id = R.id.scratchMarket;
      LinearLayout scratchMarket = ViewBindings.findChildViewById(rootView, id);
      if (scratchMarket == null) {
        break missingId;
      }

      id = R.id.scratchMarketCarousel;
      HorizontalScrollView scratchMarketCarousel = ViewBindings.findChildViewById(rootView, id);
      if (scratchMarketCarousel == null) {
        break missingId;
      }

      id = R.id.scratchMarketSwipeHint;
      TextView scratchMarketSwipeHint = ViewBindings.findChildViewById(rootView, id);
      if (scratchMarketSwipeHint == null) {
        break missingId;
      }

      id = R.id.scratchOwnedCount;
      TextView scratchOwnedCount = ViewBindings.findChildViewById(rootView, id);
      if (scratchOwnedCount == null) {
        break missingId;
      }

      id = R.id.scratchPlayPanel;
      LinearLayout scratchPlayPanel = ViewBindings.findChildViewById(rootView, id);
      if (scratchPlayPanel == null) {
        break missingId;
      }

      id = R.id.scratchPlaySubtitle;
      TextView scratchPlaySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (scratchPlaySubtitle == null) {
        break missingId;
      }

      id = R.id.scratchPlayTitle;
      TextView scratchPlayTitle = ViewBindings.findChildViewById(rootView, id);
      if (scratchPlayTitle == null) {
        break missingId;
      }

      id = R.id.scratchProgress;
      LinearProgressIndicator scratchProgress = ViewBindings.findChildViewById(rootView, id);
      if (scratchProgress == null) {
        break missingId;
      }

      id = R.id.scratchRewardLabel;
      TextView scratchRewardLabel = ViewBindings.findChildViewById(rootView, id);
      if (scratchRewardLabel == null) {
        break missingId;
      }

      id = R.id.scratchRewardType;
      TextView scratchRewardType = ViewBindings.findChildViewById(rootView, id);
      if (scratchRewardType == null) {
        break missingId;
      }

      id = R.id.scratchRewardValue;
      TextView scratchRewardValue = ViewBindings.findChildViewById(rootView, id);
      if (scratchRewardValue == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the view bound as scratchScroll is
      // taken from the root directly; this step cannot break, leaves id unchanged, and throws
      // ClassCastException if the root is not a NestedScrollView.
      NestedScrollView scratchScroll = (NestedScrollView) rootView;

      id = R.id.scratchSponsorSlot;
      FrameLayout scratchSponsorSlot = ViewBindings.findChildViewById(rootView, id);
      if (scratchSponsorSlot == null) {
        break missingId;
      }

      id = R.id.scratchStatus;
      TextView scratchStatus = ViewBindings.findChildViewById(rootView, id);
      if (scratchStatus == null) {
        break missingId;
      }

      id = R.id.scratchSurface;
      FrameLayout scratchSurface = ViewBindings.findChildViewById(rootView, id);
      if (scratchSurface == null) {
        break missingId;
      }

      id = R.id.scratchWatchXpAd;
      MaterialButton scratchWatchXpAd = ViewBindings.findChildViewById(rootView, id);
      if (scratchWatchXpAd == null) {
        break missingId;
      }

      id = R.id.scratchXpBalance;
      TextView scratchXpBalance = ViewBindings.findChildViewById(rootView, id);
      if (scratchXpBalance == null) {
        break missingId;
      }

      id = R.id.scratchXpHint;
      TextView scratchXpHint = ViewBindings.findChildViewById(rootView, id);
      if (scratchXpHint == null) {
        break missingId;
      }

      // Last of the 28 child lookups; the binding is built only once all of them return non-null.
      id = R.id.scratchXpProgress;
      TextView scratchXpProgress = ViewBindings.findChildViewById(rootView, id);
      if (scratchXpProgress == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and scratchScroll end up referring to one object.
      return new ActivityScratchBinding((NestedScrollView) rootView, back, scratchBonusPanel,
          scratchBonusTitle, scratchCategoryChips, scratchClaim, scratchClaimWithBonus, scratchCover,
          scratchDiamondBalance, scratchHint, scratchInventory, scratchMarket,
          scratchMarketCarousel, scratchMarketSwipeHint, scratchOwnedCount, scratchPlayPanel,
          scratchPlaySubtitle, scratchPlayTitle, scratchProgress, scratchRewardLabel,
          scratchRewardType, scratchRewardValue, scratchScroll, scratchSponsorSlot, scratchStatus,
          scratchSurface, scratchWatchXpAd, scratchXpBalance, scratchXpHint, scratchXpProgress);
    }
    // Reached only by a break; e.g. with scratchStatus absent, the scratchSurface to
    // scratchXpProgress lookups never ran and the message names scratchStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
