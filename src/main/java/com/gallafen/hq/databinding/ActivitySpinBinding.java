/*
 * Holds typed references to the views of the activity_spin layout, so callers can reach them
 * without doing their own lookups. Callers get an instance from one of the two inflate methods,
 * which inflate the layout and hand its root to bind, or they call bind directly on a root that is
 * already inflated. bind looks up each of seventeen child ids in turn and fails on the first one
 * it cannot find. Otherwise it passes the root and every found view to the private constructor, so
 * each public field is set once and is never null afterwards. getRoot returns the NestedScrollView
 * the layout was inflated into.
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
import com.techappinnovation.lib.luckywheel.LuckyWheel;

public final class ActivitySpinBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the very view handed to bind, cast to
   * NestedScrollView there.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageButton back;

  @NonNull
  public final MaterialButton bonusAction;

  @NonNull
  public final TextView doubleCount;

  @NonNull
  public final LuckyWheel luckyWheel;

  @NonNull
  public final MaterialButton modeDouble;

  @NonNull
  public final MaterialButtonToggleGroup modeGroup;

  @NonNull
  public final MaterialButton modeNormal;

  @NonNull
  public final TextView normalCount;

  @NonNull
  public final MaterialButton play;

  @NonNull
  public final LinearLayout resultActions;

  @NonNull
  public final MaterialButton retryAction;

  @NonNull
  public final TextView rewardPreview;

  @NonNull
  public final MaterialButton skipAction;

  @NonNull
  public final FrameLayout sponsorPlacementSlot;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView wheelLoading;

  /**
   * Private, so bind is the only way to build an instance. The argument order must match the call
   * at the end of bind, because several neighbouring parameters share a type (the runs of TextView
   * and MaterialButton), and a swapped pair would still compile while pointing fields at the wrong
   * views.
   */
  private ActivitySpinBinding(@NonNull NestedScrollView rootView, @NonNull AppCompatImageButton back,
      @NonNull MaterialButton bonusAction, @NonNull TextView doubleCount,
      @NonNull LuckyWheel luckyWheel, @NonNull MaterialButton modeDouble,
      @NonNull MaterialButtonToggleGroup modeGroup, @NonNull MaterialButton modeNormal,
      @NonNull TextView normalCount, @NonNull MaterialButton play,
      @NonNull LinearLayout resultActions, @NonNull MaterialButton retryAction,
      @NonNull TextView rewardPreview, @NonNull MaterialButton skipAction,
      @NonNull FrameLayout sponsorPlacementSlot, @NonNull TextView statusText,
      @NonNull TextView title, @NonNull TextView wheelLoading) {
    this.rootView = rootView;
    this.back = back;
    this.bonusAction = bonusAction;
    this.doubleCount = doubleCount;
    this.luckyWheel = luckyWheel;
    this.modeDouble = modeDouble;
    this.modeGroup = modeGroup;
    this.modeNormal = modeNormal;
    this.normalCount = normalCount;
    this.play = play;
    this.resultActions = resultActions;
    this.retryAction = retryAction;
    this.rewardPreview = rewardPreview;
    this.skipAction = skipAction;
    this.sponsorPlacementSlot = sponsorPlacementSlot;
    this.statusText = statusText;
    this.title = title;
    this.wheelLoading = wheelLoading;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it, and
    // attaching is always left to the next step. When attachToParent is true, parent must
    // therefore not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_spin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a layout that lacks a required id fails here even though its
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySpinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so when a lookup returns null the break
    // leaves id holding exactly the missing one. Checks run in declaration order, so if both play
    // and title were absent, the error would name play.
    missingId: {
      id = R.id.back;
      AppCompatImageButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bonusAction;
      MaterialButton bonusAction = ViewBindings.findChildViewById(rootView, id);
      if (bonusAction == null) {
        break missingId;
      }

      id = R.id.doubleCount;
      TextView doubleCount = ViewBindings.findChildViewById(rootView, id);
      if (doubleCount == null) {
        break missingId;
      }

      id = R.id.luckyWheel;
      LuckyWheel luckyWheel = ViewBindings.findChildViewById(rootView, id);
      if (luckyWheel == null) {
        break missingId;
      }

      id = R.id.modeDouble;
      MaterialButton modeDouble = ViewBindings.findChildViewById(rootView, id);
      if (modeDouble == null) {
        break missingId;
      }

      id = R.id.modeGroup;
      MaterialButtonToggleGroup modeGroup = ViewBindings.findChildViewById(rootView, id);
      if (modeGroup == null) {
        break missingId;
      }

      id = R.id.modeNormal;
      MaterialButton modeNormal = ViewBindings.findChildViewById(rootView, id);
      if (modeNormal == null) {
        break missingId;
      }

      id = R.id.normalCount;
      TextView normalCount = ViewBindings.findChildViewById(rootView, id);
      if (normalCount == null) {
        break missingId;
      }

      id = R.id.play;
      MaterialButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.resultActions;
      LinearLayout resultActions = ViewBindings.findChildViewById(rootView, id);
      if (resultActions == null) {
        break missingId;
      }

      id = R.id.retryAction;
      MaterialButton retryAction = ViewBindings.findChildViewById(rootView, id);
      if (retryAction == null) {
        break missingId;
      }

      id = R.id.rewardPreview;
      TextView rewardPreview = ViewBindings.findChildViewById(rootView, id);
      if (rewardPreview == null) {
        break missingId;
      }

      id = R.id.skipAction;
      MaterialButton skipAction = ViewBindings.findChildViewById(rootView, id);
      if (skipAction == null) {
        break missingId;
      }

      id = R.id.sponsor_placement_slot;
      FrameLayout sponsorPlacementSlot = ViewBindings.findChildViewById(rootView, id);
      if (sponsorPlacementSlot == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wheelLoading;
      TextView wheelLoading = ViewBindings.findChildViewById(rootView, id);
      if (wheelLoading == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast assumes the layout's root
      // element is a NestedScrollView and throws ClassCastException if bind is handed some other
      // kind of view.
      return new ActivitySpinBinding((NestedScrollView) rootView, back, bonusAction, doubleCount,
          luckyWheel, modeDouble, modeGroup, modeNormal, normalCount, play, resultActions,
          retryAction, rewardPreview, skipAction, sponsorPlacementSlot, statusText, title,
          wheelLoading);
    }
    // Turns the numeric id into its full resource name (package, type and entry), so the message
    // says which view is missing rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
