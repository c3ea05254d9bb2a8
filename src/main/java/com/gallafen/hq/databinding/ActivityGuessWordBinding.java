/*
 * Binds the activity_guess_word layout to typed fields for its 22 child views, with a
 * NestedScrollView as root. inflate builds the view tree and passes its root to bind. bind looks
 * each child up by id in a fixed order and stops with an exception at the first one that is
 * absent. Only when all lookups succeed is the immutable holder built, so every public field is
 * set.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import com.google.android.material.card.MaterialCardView;

public final class ActivityGuessWordBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same object passed to bind, cast to NestedScrollView, so the
   * layout's root element must be that type or bind throws ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * answerGrid and letterGrid share the GridLayout type, so bind tells them apart only by id;
   * swapping their ids in the layout would still bind without error.
   */
  @NonNull
  public final GridLayout answerGrid;

  @NonNull
  public final ImageButton btnBack;

  /**
   * btnHint, btnNext, btnRetryAd and btnSubmit are all MaterialButton, and bind checks each id
   * separately, so one missing button fails the whole bind even if the others are present.
   */
  @NonNull
  public final MaterialButton btnHint;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final MaterialButton btnRetryAd;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCardView clueCard;

  @NonNull
  public final ImageView clueImage;

  @NonNull
  public final GridLayout letterGrid;

  /**
   * progress and timeProgress are both ProgressBar and are matched only by id, so a swapped id in
   * the layout still binds silently.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialCardView resultCard;

  /**
   * Typed as LinearLayout: if the view under R.id.rewardHistoryList is another class, the
   * assignment in bind throws ClassCastException rather than yielding null.
   */
  @NonNull
  public final LinearLayout rewardHistoryList;

  @NonNull
  public final ProgressBar timeProgress;

  /**
   * The nine TextView fields from tvClue to tvXp are looked up in bind in the same order they are
   * declared here, which is also the order that decides which missing one gets reported.
   */
  @NonNull
  public final TextView tvClue;

  @NonNull
  public final TextView tvDiamond;

  @NonNull
  public final TextView tvDifficulty;

  @NonNull
  public final TextView tvResultMessage;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvReward;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvXp;

  /**
   * Takes the root plus the 22 views in declaration order; only bind calls it, and it stores each
   * argument unchanged in a final field.
   */
  private ActivityGuessWordBinding(@NonNull NestedScrollView rootView,
      @NonNull GridLayout answerGrid, @NonNull ImageButton btnBack, @NonNull MaterialButton btnHint,
      @NonNull MaterialButton btnNext, @NonNull MaterialButton btnRetryAd,
      @NonNull MaterialButton btnSubmit, @NonNull MaterialCardView clueCard,
      @NonNull ImageView clueImage, @NonNull GridLayout letterGrid, @NonNull ProgressBar progress,
      @NonNull MaterialCardView resultCard, @NonNull LinearLayout rewardHistoryList,
      @NonNull ProgressBar timeProgress, @NonNull TextView tvClue, @NonNull TextView tvDiamond,
      @NonNull TextView tvDifficulty, @NonNull TextView tvResultMessage,
      @NonNull TextView tvResultTitle, @NonNull TextView tvReward, @NonNull TextView tvTimer,
      @NonNull TextView tvToday, @NonNull TextView tvXp) {
    this.rootView = rootView;
    this.answerGrid = answerGrid;
    this.btnBack = btnBack;
    this.btnHint = btnHint;
    this.btnNext = btnNext;
    this.btnRetryAd = btnRetryAd;
    this.btnSubmit = btnSubmit;
    this.clueCard = clueCard;
    this.clueImage = clueImage;
    this.letterGrid = letterGrid;
    this.progress = progress;
    this.resultCard = resultCard;
    this.rewardHistoryList = rewardHistoryList;
    this.timeProgress = timeProgress;
    this.tvClue = tvClue;
    this.tvDiamond = tvDiamond;
    this.tvDifficulty = tvDifficulty;
    this.tvResultMessage = tvResultMessage;
    this.tvResultTitle = tvResultTitle;
    this.tvReward = tvReward;
    this.tvTimer = tvTimer;
    this.tvToday = tvToday;
    this.tvXp = tvXp;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuessWordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and the caller places it, for
    // example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuessWordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; parent, if given, only supplies layout params, and
    // attaching is the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_guess_word, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuessWordBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: id is reassigned before each lookup, so on the first null the break leaves it
    // naming that view. For example, if tvReward is absent, the previous 18 lookups succeed, id
    // equals R.id.tvReward, tvTimer onward are never searched, and the exception names tvReward.
    missingId: {
      id = R.id.answerGrid;
      // findChildViewById returns null rather than throwing when nothing under rootView carries
      // this id; the null check turns that into the break.
      GridLayout answerGrid = ViewBindings.findChildViewById(rootView, id);
      if (answerGrid == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHint;
      MaterialButton btnHint = ViewBindings.findChildViewById(rootView, id);
      if (btnHint == null) {
        break missingId;
      }

      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnRetryAd;
      MaterialButton btnRetryAd = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryAd == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.clueCard;
      MaterialCardView clueCard = ViewBindings.findChildViewById(rootView, id);
      if (clueCard == null) {
        break missingId;
      }

      id = R.id.clueImage;
      ImageView clueImage = ViewBindings.findChildViewById(rootView, id);
      if (clueImage == null) {
        break missingId;
      }

      id = R.id.letterGrid;
      GridLayout letterGrid = ViewBindings.findChildViewById(rootView, id);
      if (letterGrid == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.resultCard;
      MaterialCardView resultCard = ViewBindings.findChildViewById(rootView, id);
      if (resultCard == null) {
        break missingId;
      }

      id = R.id.rewardHistoryList;
      LinearLayout rewardHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (rewardHistoryList == null) {
        break missingId;
      }

      id = R.id.timeProgress;
      ProgressBar timeProgress = ViewBindings.findChildViewById(rootView, id);
      if (timeProgress == null) {
        break missingId;
      }

      id = R.id.tvClue;
      TextView tvClue = ViewBindings.findChildViewById(rootView, id);
      if (tvClue == null) {
        break missingId;
      }

      id = R.id.tvDiamond;
      TextView tvDiamond = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamond == null) {
        break missingId;
      }

      id = R.id.tvDifficulty;
      TextView tvDifficulty = ViewBindings.findChildViewById(rootView, id);
      if (tvDifficulty == null) {
        break missingId;
      }

      id = R.id.tvResultMessage;
      TextView tvResultMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvResultMessage == null) {
        break missingId;
      }

      id = R.id.tvResultTitle;
      TextView tvResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tvReward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tvToday;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tvXp;
      TextView tvXp = ViewBindings.findChildViewById(rootView, id);
      if (tvXp == null) {
        break missingId;
      }

      // Reached only after all 22 lookups return non-null; the root cast is the last check and
      // fails with ClassCastException if rootView is not a NestedScrollView.
      return new ActivityGuessWordBinding((NestedScrollView) rootView, answerGrid, btnBack, btnHint,
          btnNext, btnRetryAd, btnSubmit, clueCard, clueImage, letterGrid, progress, resultCard,
          rewardHistoryList, timeProgress, tvClue, tvDiamond, tvDifficulty, tvResultMessage,
          tvResultTitle, tvReward, tvTimer, tvToday, tvXp);
    }
    // getResourceName gives the id's package:type/entry name for the message, and the result is
    // thrown as a NullPointerException, so callers see a missing view as an exception here, not as
    // a null field later.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
