/*
 * Binds the lotto screen: a scrolling page with a back button, a grid for number picks, five
 * action buttons, two panels, a sponsor slot and many status and result texts. The inflate
 * overloads build the layout and pass its root to bind. bind looks up all 23 child views by id in
 * alphabetical order of their field names and constructs the binding only when every one is found.
 * A missing view raises an exception naming its id, so code holding a binding can use every field
 * without null checks.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;

/**
 * Holds only view references; it keeps no game state, and nothing here changes after construction.
 */
public final class ActivityLottoBinding implements ViewBinding {
  /**
   * NestedScrollView accepts a single direct child, so every field below sits inside that child
   * rather than directly under this root. bind casts the given root to this type, and any other
   * class fails with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The only field without the lotto prefix, and the first lookup in bind, so a layout missing it
   * reports back before checking any lotto view.
   */
  @NonNull
  public final AppCompatImageButton back;

  @NonNull
  public final TextView lottoAdCount;

  @NonNull
  public final TextView lottoAdHint;

  @NonNull
  public final LinearLayout lottoAdPanel;

  /**
   * lottoClaim, lottoClear, lottoDraw, lottoQuickPick and lottoWatchAd are all MaterialButton.
   * Each id must resolve to that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final MaterialButton lottoClaim;

  @NonNull
  public final MaterialButton lottoClear;

  @NonNull
  public final MaterialButton lottoDraw;

  @NonNull
  public final TextView lottoDrawResult;

  @NonNull
  public final TextView lottoMatchBadge;

  /**
   * Only the GridLayout container is bound. Its cells have no fields here, so code must reach them
   * through this view, for example by child index.
   */
  @NonNull
  public final GridLayout lottoNumbers;

  @NonNull
  public final TextView lottoPickedSummary;

  @NonNull
  public final TextView lottoPicksResult;

  @NonNull
  public final TextView lottoPlays;

  @NonNull
  public final TextView lottoPrizeInfo;

  @NonNull
  public final MaterialButton lottoQuickPick;

  @NonNull
  public final TextView lottoRecent;

  @NonNull
  public final LinearLayout lottoResultPanel;

  @NonNull
  public final TextView lottoResumeHint;

  @NonNull
  public final TextView lottoRewardResult;

  @NonNull
  public final TextView lottoSelectionBadge;

  @NonNull
  public final FrameLayout lottoSponsorSlot;

  @NonNull
  public final TextView lottoStatus;

  @NonNull
  public final MaterialButton lottoWatchAd;

  /**
   * Takes 24 references, root first, in exactly the order bind supplies them. Many share a type
   * (13 TextView, 5 MaterialButton), so swapping two of one type compiles silently and wires the
   * wrong view to a field.
   */
  private ActivityLottoBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageButton back, @NonNull TextView lottoAdCount,
      @NonNull TextView lottoAdHint, @NonNull LinearLayout lottoAdPanel,
      @NonNull MaterialButton lottoClaim, @NonNull MaterialButton lottoClear,
      @NonNull MaterialButton lottoDraw, @NonNull TextView lottoDrawResult,
      @NonNull TextView lottoMatchBadge, @NonNull GridLayout lottoNumbers,
      @NonNull TextView lottoPickedSummary, @NonNull TextView lottoPicksResult,
      @NonNull TextView lottoPlays, @NonNull TextView lottoPrizeInfo,
      @NonNull MaterialButton lottoQuickPick, @NonNull TextView lottoRecent,
      @NonNull LinearLayout lottoResultPanel, @NonNull TextView lottoResumeHint,
      @NonNull TextView lottoRewardResult, @NonNull TextView lottoSelectionBadge,
      @NonNull FrameLayout lottoSponsorSlot, @NonNull TextView lottoStatus,
      @NonNull MaterialButton lottoWatchAd) {
    this.rootView = rootView;
    this.back = back;
    this.lottoAdCount = lottoAdCount;
    this.lottoAdHint = lottoAdHint;
    this.lottoAdPanel = lottoAdPanel;
    this.lottoClaim = lottoClaim;
    this.lottoClear = lottoClear;
    this.lottoDraw = lottoDraw;
    this.lottoDrawResult = lottoDrawResult;
    this.lottoMatchBadge = lottoMatchBadge;
    this.lottoNumbers = lottoNumbers;
    this.lottoPickedSummary = lottoPickedSummary;
    this.lottoPicksResult = lottoPicksResult;
    this.lottoPlays = lottoPlays;
    this.lottoPrizeInfo = lottoPrizeInfo;
    this.lottoQuickPick = lottoQuickPick;
    this.lottoRecent = lottoRecent;
    this.lottoResultPanel = lottoResultPanel;
    this.lottoResumeHint = lottoResumeHint;
    this.lottoRewardResult = lottoRewardResult;
    this.lottoSelectionBadge = lottoSelectionBadge;
    this.lottoSponsorSlot = lottoSponsorSlot;
    this.lottoStatus = lottoStatus;
    this.lottoWatchAd = lottoWatchAd;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLottoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving placement of getRoot() to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLottoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflation. The parent, when given, only lets the inflater build
    // layout params for the root, and attaching happens below through addView. That call throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_lotto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any inflated tree whose root is a NestedScrollView containing all 23 ids. It either
   * returns a full binding or throws; it never returns null.
   */
  @NonNull
  public static ActivityLottoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so after a break id names exactly the view not
    // found. For example, if lottoClear and lottoStatus are both missing, the five views from back
    // to lottoClaim are found, the break happens at lottoClear, and lottoStatus is never checked.
    missingId: {
      id = R.id.back;
      // findChildViewById returns a type inferred from the variable, so the cast to
      // AppCompatImageButton happens here. A view of another class under this id throws instead of
      // breaking out.
      AppCompatImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.lottoAdCount;
      TextView lottoAdCount = ViewBindings.findChildViewById(rootView, id);
      if (lottoAdCount == null) {
        break missingId;
      }

      id = R.id.lottoAdHint;
      TextView lottoAdHint = ViewBindings.findChildViewById(rootView, id);
      if (lottoAdHint == null) {
        break missingId;
      }

      id = R.id.lottoAdPanel;
      LinearLayout lottoAdPanel = ViewBindings.findChildViewById(rootView, id);
      if (lottoAdPanel == null) {
        break missingId;
      }

      id = R.id.lottoClaim;
      MaterialButton lottoClaim = ViewBindings.findChildViewById(rootView, id);
      if (lottoClaim == null) {
        break missingId;
      }

      id = R.id.lottoClear;
      MaterialButton lottoClear = ViewBindings.findChildViewById(rootView, id);
      if (lottoClear == null) {
        break missingId;
      }

      id = R.id.lottoDraw;
      MaterialButton lottoDraw = ViewBindings.findChildViewById(rootView, id);
      if (lottoDraw == null) {
        break missingId;
      }

      id = R.id.lottoDrawResult;
      TextView lottoDrawResult = ViewBindings.findChildViewById(rootView, id);
      if (lottoDrawResult == null) {
        break missingId;
      }

      id = R.id.lottoMatchBadge;
      TextView lottoMatchBadge = ViewBindings.findChildViewById(rootView, id);
      if (lottoMatchBadge == null) {
        break missingId;
      }

      id = R.id.lottoNumbers;
      // As with every lookup, only a null result breaks out. A view that exists but has a
      // different class fails earlier, at the assignment.
      GridLayout lottoNumbers = ViewBindings.findChildViewById(rootView, id);
      if (lottoNumbers == null) {
        break missingId;
      }

      id = R.id.lottoPickedSummary;
      TextView lottoPickedSummary = ViewBindings.findChildViewById(rootView, id);
      if (lottoPickedSummary == null) {
        break missingId;
      }

      id = R.id.lottoPicksResult;
      TextView lottoPicksResult = ViewBindings.findChildViewById(rootView, id);
      if (lottoPicksResult == null) {
        break missingId;
      }

      id = R.id.lottoPlays;
      TextView lottoPlays = ViewBindings.findChildViewById(rootView, id);
      if (lottoPlays == null) {
        break missingId;
      }

      id = R.id.lottoPrizeInfo;
      TextView lottoPrizeInfo = ViewBindings.findChildViewById(rootView, id);
      if (lottoPrizeInfo == null) {
        break missingId;
      }

      id = R.id.lottoQuickPick;
      MaterialButton lottoQuickPick = ViewBindings.findChildViewById(rootView, id);
      if (lottoQuickPick == null) {
        break missingId;
      }

      id = R.id.lottoRecent;
      TextView lottoRecent = ViewBindings.findChildViewById(rootView, id);
      if (lottoRecent == null) {
        break missingId;
      }

      id = R.id.lottoResultPanel;
      LinearLayout lottoResultPanel = ViewBindings.findChildViewById(rootView, id);
      if (lottoResultPanel == null) {
        break missingId;
      }

      id = R.id.lottoResumeHint;
      TextView lottoResumeHint = ViewBindings.findChildViewById(rootView, id);
      if (lottoResumeHint == null) {
        break missingId;
      }

      id = R.id.lottoRewardResult;
      TextView lottoRewardResult = ViewBindings.findChildViewById(rootView, id);
      if (lottoRewardResult == null) {
        break missingId;
      }

      id = R.id.lottoSelectionBadge;
      TextView lottoSelectionBadge = ViewBindings.findChildViewById(rootView, id);
      if (lottoSelectionBadge == null) {
        break missingId;
      }

      id = R.id.lottoSponsorSlot;
      FrameLayout lottoSponsorSlot = ViewBindings.findChildViewById(rootView, id);
      if (lottoSponsorSlot == null) {
        break missingId;
      }

      id = R.id.lottoStatus;
      TextView lottoStatus = ViewBindings.findChildViewById(rootView, id);
      if (lottoStatus == null) {
        break missingId;
      }

      id = R.id.lottoWatchAd;
      MaterialButton lottoWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (lottoWatchAd == null) {
        break missingId;
      }

      // Reached only after all 23 lookups succeeded. The root cast is the last check, so a wrong
      // root class is reported only when every child exists.
      return new ActivityLottoBinding((NestedScrollView) rootView, back, lottoAdCount, lottoAdHint,
          lottoAdPanel, lottoClaim, lottoClear, lottoDraw, lottoDrawResult, lottoMatchBadge,
          lottoNumbers, lottoPickedSummary, lottoPicksResult, lottoPlays, lottoPrizeInfo,
          lottoQuickPick, lottoRecent, lottoResultPanel, lottoResumeHint, lottoRewardResult,
          lottoSelectionBadge, lottoSponsorSlot, lottoStatus, lottoWatchAd);
    }
    // getResourceName turns the integer id into the readable package:id/name form used in the
    // message, for example one ending in ":id/lottoClear" in the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is the failure a caller sees for any missing required view, with the id
    // name as the only detail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
