/*
 * Binds the view tree of R.layout.activity_quiz_arena to one object whose final fields are its
 * required child views, all looked up once. inflate inflates the layout and hands the root to
 * bind. bind searches for each id in a fixed order and calls the private constructor only when
 * every search succeeded. The first id that cannot be found stops bind with a NullPointerException
 * whose message carries the resource name, so a layout that lacks any of these views cannot
 * produce a binding. Unlike bindings that wrap nested layouts, every field here is a single widget
 * taken straight from the tree.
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
import com.google.android.material.card.MaterialCardView;

public final class ActivityQuizArenaBinding implements ViewBinding {
  /**
   * Root of the layout, reachable only through getRoot. It is a NestedScrollView because bind
   * casts the root to that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final MaterialButton btnExitRound;

  @NonNull
  public final MaterialButton btnFifty;

  @NonNull
  public final MaterialButton btnNext;

  @NonNull
  public final LinearLayout categoryContainer;

  @NonNull
  public final LinearLayout categorySection;

  /**
   * option0 to option3 are four separate required fields, not a list. A caller that wants to treat
   * them uniformly has to gather them itself.
   */
  @NonNull
  public final MaterialButton option0;

  @NonNull
  public final MaterialButton option1;

  @NonNull
  public final MaterialButton option2;

  @NonNull
  public final MaterialButton option3;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final LinearLayout questionSection;

  @NonNull
  public final MaterialCardView resultCard;

  @NonNull
  public final ProgressBar timeProgress;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDiamond;

  @NonNull
  public final TextView tvExplanation;

  @NonNull
  public final TextView tvQuestion;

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
   * Private, so only bind constructs instances, and only after all 23 child lookups returned
   * non-null.
   */
  private ActivityQuizArenaBinding(@NonNull NestedScrollView rootView, @NonNull ImageButton btnBack,
      @NonNull MaterialButton btnExitRound, @NonNull MaterialButton btnFifty,
      @NonNull MaterialButton btnNext, @NonNull LinearLayout categoryContainer,
      @NonNull LinearLayout categorySection, @NonNull MaterialButton option0,
      @NonNull MaterialButton option1, @NonNull MaterialButton option2,
      @NonNull MaterialButton option3, @NonNull ProgressBar progress,
      @NonNull LinearLayout questionSection, @NonNull MaterialCardView resultCard,
      @NonNull ProgressBar timeProgress, @NonNull TextView tvCategory, @NonNull TextView tvDiamond,
      @NonNull TextView tvExplanation, @NonNull TextView tvQuestion,
      @NonNull TextView tvResultTitle, @NonNull TextView tvReward, @NonNull TextView tvTimer,
      @NonNull TextView tvToday, @NonNull TextView tvXp) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnExitRound = btnExitRound;
    this.btnFifty = btnFifty;
    this.btnNext = btnNext;
    this.categoryContainer = categoryContainer;
    this.categorySection = categorySection;
    this.option0 = option0;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.progress = progress;
    this.questionSection = questionSection;
    this.resultCard = resultCard;
    this.timeProgress = timeProgress;
    this.tvCategory = tvCategory;
    this.tvDiamond = tvDiamond;
    this.tvExplanation = tvExplanation;
    this.tvQuestion = tvQuestion;
    this.tvResultTitle = tvResultTitle;
    this.tvReward = tvReward;
    this.tvTimer = tvTimer;
    this.tvToday = tvToday;
    this.tvXp = tvXp;
  }

  /**
   * Gives back the root passed to bind, as the ViewBinding interface requires.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with a null parent and false. The result is unattached
   * and its root has no parent-derived layout params.
   */
  @NonNull
  public static ActivityQuizArenaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuizArenaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching; the parent is used only to turn the root's
    // layout_ attributes into fitting layout params.
    View root = inflater.inflate(R.layout.activity_quiz_arena, parent, false);
    // A true flag with a null parent ends in a NullPointerException from addView. Because
    // attaching happens before bind, the root is already in the parent if bind then fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root inflated from this layout. Each step writes the id it is about to search
   * into id, so a break leaves id pointing at the view that was not found.
   */
  @NonNull
  public static ActivityQuizArenaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Checks run top to bottom, so the reported id is the first missing one in this order. For
      // example, if option1 and option3 are both absent, the message names option1.
      id = R.id.btnBack;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }
      id = R.id.btnExitRound;
      MaterialButton btnExitRound = ViewBindings.findChildViewById(rootView, id);
      if (btnExitRound == null) {
        break missingId;
      }
      id = R.id.btnFifty;
      MaterialButton btnFifty = ViewBindings.findChildViewById(rootView, id);
      if (btnFifty == null) {
        break missingId;
      }
      id = R.id.btnNext;
      MaterialButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }
      id = R.id.categoryContainer;
      LinearLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }
      id = R.id.categorySection;
      LinearLayout categorySection = ViewBindings.findChildViewById(rootView, id);
      if (categorySection == null) {
        break missingId;
      }
      id = R.id.option0;
      MaterialButton option0 = ViewBindings.findChildViewById(rootView, id);
      if (option0 == null) {
        break missingId;
      }
      id = R.id.option1;
      MaterialButton option1 = ViewBindings.findChildViewById(rootView, id);
      if (option1 == null) {
        break missingId;
      }
      id = R.id.option2;
      MaterialButton option2 = ViewBindings.findChildViewById(rootView, id);
      if (option2 == null) {
        break missingId;
      }
      id = R.id.option3;
      MaterialButton option3 = ViewBindings.findChildViewById(rootView, id);
      if (option3 == null) {
        break missingId;
      }
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      id = R.id.questionSection;
      LinearLayout questionSection = ViewBindings.findChildViewById(rootView, id);
      if (questionSection == null) {
        break missingId;
      }
      // The generic lookup result is cast to the declared type on assignment. A view of another
      // class under this id therefore fails here with a ClassCastException, not a missing-view
      // error.
      id = R.id.resultCard;
      MaterialCardView resultCard = ViewBindings.findChildViewById(rootView, id);
      if (resultCard == null) {
        break missingId;
      }
      id = R.id.timeProgress;
      ProgressBar timeProgress = ViewBindings.findChildViewById(rootView, id);
      if (timeProgress == null) {
        break missingId;
      }
      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }
      id = R.id.tvDiamond;
      TextView tvDiamond = ViewBindings.findChildViewById(rootView, id);
      if (tvDiamond == null) {
        break missingId;
      }
      id = R.id.tvExplanation;
      TextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvExplanation == null) {
        break missingId;
      }
      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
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

      // Reached only when no lookup broke out. The cast throws a ClassCastException if the root is
      // not a NestedScrollView.
      return new ActivityQuizArenaBinding((NestedScrollView) rootView, btnBack, btnExitRound,
          btnFifty, btnNext, categoryContainer, categorySection, option0, option1, option2, option3,
          progress, questionSection, resultCard, timeProgress, tvCategory, tvDiamond, tvExplanation,
          tvQuestion, tvResultTitle, tvReward, tvTimer, tvToday, tvXp);
    }
    // getResourceName gives the readable "package:type/entry" form, for example
    // "com.gallafen.hq:id/tvTimer", for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a half-built binding, so any instance that exists has every
    // field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
