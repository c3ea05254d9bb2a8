/*
 * Bundles the views of the activity_math_quiz layout into one object whose public final fields
 * give typed, non-null access to each view the screen needs, so callers avoid repeated
 * findViewById calls and casts. Both inflate overloads lead into bind. bind looks up every
 * required child by resource ID in a fixed order and hands the results to the private constructor.
 * Callers that already hold the inflated view can call bind directly. bind either returns a fully
 * populated object or throws, so no field is ever left null.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * Instances are created only through bind, because the constructor is private. Every field is
 * final, so a binding keeps pointing at the same views for its whole life, and a new inflation
 * needs a new binding.
 */
public final class ActivityMathQuizBinding implements ViewBinding {
/**
 * Kept private and exposed through getRoot, which returns it with the layout's root type rather
 * than plain View.
 */
@NonNull private final NestedScrollView rootView;

@NonNull public final AppCompatImageButton back;

@NonNull public final MaterialButton bonusAction;

/**
 * The fields a, b, c and d hold the buttons found under R.id.a, R.id.b, R.id.c and R.id.d. The
 * constructor receives them as choiceA to choiceD.
 */
@NonNull public final MaterialButton a;

@NonNull public final MaterialButton b;

@NonNull public final MaterialButton c;

@NonNull public final MaterialButton d;

@NonNull public final TextView doubleCount;

@NonNull public final MaterialButton modeDouble;

@NonNull public final MaterialButtonToggleGroup modeGroup;

@NonNull public final MaterialButton modeNormal;

@NonNull public final TextView normalCount;

@NonNull public final LinearProgressIndicator progress;

@NonNull public final TextView progressText;

@NonNull public final TextView question;

@NonNull public final LinearLayout questionActions;

@NonNull public final LinearLayout resultActions;

@NonNull public final MaterialButton retryAction;

@NonNull public final TextView retryCount;

@NonNull public final MaterialButton retryQuestion;

@NonNull public final TextView rewardPreview;

@NonNull public final MaterialButton skipAction;

@NonNull public final TextView skipCount;

@NonNull public final MaterialButton skipQuestion;

/**
 * Found under R.id.sponsor_placement_slot; the field name is the camel-case form of that
 * snake-case ID.
 */
@NonNull public final FrameLayout sponsorPlacementSlot;

@NonNull public final MaterialButton startQuiz;

@NonNull public final TextView statusText;

@NonNull public final TextView title;

  /**
   * Parameters follow the order in which bind looks the views up (a, b, back, bonusAction, c, d,
   * ...), not the order of the field declarations. bind passes them by position and many share a
   * type, so swapping two MaterialButton or TextView arguments would still compile but wire the
   * wrong view to a field.
   */
  private ActivityMathQuizBinding(@NonNull final NestedScrollView rootView, @NonNull final MaterialButton choiceA,
      @NonNull final MaterialButton choiceB, @NonNull final AppCompatImageButton back,
      @NonNull final MaterialButton bonusAction, @NonNull final MaterialButton choiceC,
      @NonNull final MaterialButton choiceD, @NonNull final TextView doubleCount,
      @NonNull final MaterialButton modeDouble, @NonNull final MaterialButtonToggleGroup modeGroup,
      @NonNull final MaterialButton modeNormal, @NonNull final TextView normalCount,
      @NonNull final LinearProgressIndicator progress, @NonNull final TextView progressText,
      @NonNull final TextView question, @NonNull final LinearLayout questionActions,
      @NonNull final LinearLayout resultActions, @NonNull final MaterialButton retryAction,
      @NonNull final TextView retryCount, @NonNull final MaterialButton retryQuestion,
      @NonNull final TextView rewardPreview, @NonNull final MaterialButton skipAction,
      @NonNull final TextView skipCount, @NonNull final MaterialButton skipQuestion,
      @NonNull final FrameLayout sponsorPlacementSlot, @NonNull final MaterialButton startQuiz,
      @NonNull final TextView statusText, @NonNull final TextView title) {
    this.rootView = rootView;
    this.a = choiceA;
    this.b = choiceB;
    this.back = back;
    this.bonusAction = bonusAction;
    this.c = choiceC;
    this.d = choiceD;
    this.doubleCount = doubleCount;
    this.modeDouble = modeDouble;
    this.modeGroup = modeGroup;
    this.modeNormal = modeNormal;
    this.normalCount = normalCount;
    this.progress = progress;
    this.progressText = progressText;
    this.question = question;
    this.questionActions = questionActions;
    this.resultActions = resultActions;
    this.retryAction = retryAction;
    this.retryCount = retryCount;
    this.retryQuestion = retryQuestion;
    this.rewardPreview = rewardPreview;
    this.skipAction = skipAction;
    this.skipCount = skipCount;
    this.skipQuestion = skipQuestion;
    this.sponsorPlacementSlot = sponsorPlacementSlot;
    this.startQuiz = startQuiz;
    this.statusText = statusText;
    this.title = title;
  }

  /**
   * Satisfies ViewBinding with a narrower return type, so callers get the NestedScrollView without
   * a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root comes back detached and its layout_ attributes are not
   * turned into LayoutParams until something adds it to a parent.
   */
  @NonNull
  public static ActivityMathQuizBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is then called on
   * it and a null parent throws NullPointerException.
   */
  @NonNull
  public static ActivityMathQuizBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater build LayoutParams suited to that
    // parent. It still returns the layout's own root rather than the parent, which is the view
    // bind needs, and attaching is then done by hand.
    final View root = inflater.inflate(R.layout.activity_math_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a NestedScrollView holding every required ID. A root of
   * another type makes the final cast throw ClassCastException, and so does a view of the wrong
   * class under an ID, at its assignment.
   */
  @NonNull
  public static ActivityMathQuizBinding bind(@NonNull final View rootView) {
    // Set just before each lookup so that, when a lookup fails, it still holds the ID that was
    // missing.
    int id;
    // Each break leaves this labeled block at the first missing view and falls through to the
    // error path below. Reaching the return means all lookups succeeded.
    missingId: {
      id = R.id.a;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null when no view has the ID.
      final MaterialButton choiceA = ViewBindings.findChildViewById(rootView, id);
      if (choiceA == null) {
        break missingId;
      }

      id = R.id.b;
      final MaterialButton choiceB = ViewBindings.findChildViewById(rootView, id);
      if (choiceB == null) {
        break missingId;
      }

      id = R.id.back;
      final AppCompatImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bonusAction;
      final MaterialButton bonusAction = ViewBindings.findChildViewById(rootView, id);
      if (bonusAction == null) {
        break missingId;
      }

      id = R.id.c;
      final MaterialButton choiceC = ViewBindings.findChildViewById(rootView, id);
      if (choiceC == null) {
        break missingId;
      }

      id = R.id.d;
      final MaterialButton choiceD = ViewBindings.findChildViewById(rootView, id);
      if (choiceD == null) {
        break missingId;
      }

      id = R.id.doubleCount;
      final TextView doubleCount = ViewBindings.findChildViewById(rootView, id);
      if (doubleCount == null) {
        break missingId;
      }

      id = R.id.modeDouble;
      final MaterialButton modeDouble = ViewBindings.findChildViewById(rootView, id);
      if (modeDouble == null) {
        break missingId;
      }

      id = R.id.modeGroup;
      final MaterialButtonToggleGroup modeGroup = ViewBindings.findChildViewById(rootView, id);
      if (modeGroup == null) {
        break missingId;
      }

      id = R.id.modeNormal;
      final MaterialButton modeNormal = ViewBindings.findChildViewById(rootView, id);
      if (modeNormal == null) {
        break missingId;
      }

      id = R.id.normalCount;
      final TextView normalCount = ViewBindings.findChildViewById(rootView, id);
      if (normalCount == null) {
        break missingId;
      }

      id = R.id.progress;
      final LinearProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressText;
      final TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.question;
      final TextView question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.questionActions;
      final LinearLayout questionActions = ViewBindings.findChildViewById(rootView, id);
      if (questionActions == null) {
        break missingId;
      }

      id = R.id.resultActions;
      final LinearLayout resultActions = ViewBindings.findChildViewById(rootView, id);
      if (resultActions == null) {
        break missingId;
      }

      id = R.id.retryAction;
      final MaterialButton retryAction = ViewBindings.findChildViewById(rootView, id);
      if (retryAction == null) {
        break missingId;
      }

      id = R.id.retryCount;
      final TextView retryCount = ViewBindings.findChildViewById(rootView, id);
      if (retryCount == null) {
        break missingId;
      }

      id = R.id.retryQuestion;
      final MaterialButton retryQuestion = ViewBindings.findChildViewById(rootView, id);
      if (retryQuestion == null) {
        break missingId;
      }

      id = R.id.rewardPreview;
      final TextView rewardPreview = ViewBindings.findChildViewById(rootView, id);
      if (rewardPreview == null) {
        break missingId;
      }

      id = R.id.skipAction;
      final MaterialButton skipAction = ViewBindings.findChildViewById(rootView, id);
      if (skipAction == null) {
        break missingId;
      }

      id = R.id.skipCount;
      final TextView skipCount = ViewBindings.findChildViewById(rootView, id);
      if (skipCount == null) {
        break missingId;
      }

      id = R.id.skipQuestion;
      final MaterialButton skipQuestion = ViewBindings.findChildViewById(rootView, id);
      if (skipQuestion == null) {
        break missingId;
      }

      id = R.id.sponsor_placement_slot;
      final FrameLayout sponsorPlacementSlot = ViewBindings.findChildViewById(rootView, id);
      if (sponsorPlacementSlot == null) {
        break missingId;
      }

      id = R.id.startQuiz;
      final MaterialButton startQuiz = ViewBindings.findChildViewById(rootView, id);
      if (startQuiz == null) {
        break missingId;
      }

      id = R.id.statusText;
      final TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title;
      final TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments are passed in the constructor's parameter order, and choiceA to choiceD become
      // fields a to d.
      return new ActivityMathQuizBinding((NestedScrollView) rootView, choiceA, choiceB, back,
          bonusAction, choiceC, choiceD, doubleCount, modeDouble, modeGroup, modeNormal,
          normalCount, progress, progressText, question, questionActions, resultActions,
          retryAction, retryCount, retryQuestion, rewardPreview, skipAction, skipCount,
          skipQuestion, sponsorPlacementSlot, startQuiz, statusText, title);
    }
    // Turns the failing ID into its full resource name, so a missing title view gives a message
    // ending in the form package:id/title. With several views missing, only the first in lookup
    // order is reported.
    final String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, keeping the @NonNull contract on bind and on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
