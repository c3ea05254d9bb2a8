/*
 * Turns the fragment_gallafen_arena layout into an object with typed fields for the back
 * ImageButton, three Material start buttons and four Material cards. Callers either inflate a
 * fresh tree or bind an existing one. Inflating always ends in bind, which looks up the eight ids
 * in a fixed order. bind builds the binding only when each lookup succeeds and otherwise throws,
 * naming the id that failed. Only three start buttons are bound, while there are four cards, so
 * the jigsaw card has no matching button field.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds typed references to the views of fragment_gallafen_arena, whose root is an androidx
 * NestedScrollView. Every field is non-null once bind returns.
 */
public final class FragmentGallafenArenaBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageButton arenaBack;

  @NonNull
  public final MaterialButton btnStartGuessWord;

  @NonNull
  public final MaterialButton btnStartMysteryDraw;

  @NonNull
  public final MaterialButton btnStartQuiz;

  @NonNull
  public final MaterialCardView cardGuessWord;

  @NonNull
  public final MaterialCardView cardJigsaw;

  @NonNull
  public final MaterialCardView cardMysteryPick;

  @NonNull
  public final MaterialCardView cardQuizArena;

  private FragmentGallafenArenaBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageButton arenaBack, @NonNull MaterialButton btnStartGuessWord,
      @NonNull MaterialButton btnStartMysteryDraw, @NonNull MaterialButton btnStartQuiz,
      @NonNull MaterialCardView cardGuessWord, @NonNull MaterialCardView cardJigsaw,
      @NonNull MaterialCardView cardMysteryPick, @NonNull MaterialCardView cardQuizArena) {
    this.rootView = rootView;
    this.arenaBack = arenaBack;
    this.btnStartGuessWord = btnStartGuessWord;
    this.btnStartMysteryDraw = btnStartMysteryDraw;
    this.btnStartQuiz = btnStartQuiz;
    this.cardGuessWord = cardGuessWord;
    this.cardJigsaw = cardJigsaw;
    this.cardMysteryPick = cardMysteryPick;
    this.cardQuizArena = cardQuizArena;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGallafenArenaBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree with no container and attaches it nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGallafenArenaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root. The parent only shapes
    // its layout params.
    View root = inflater.inflate(R.layout.fragment_gallafen_arena, parent, false);
    if (attachToParent) {
      // attachToParent set with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGallafenArenaBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.arenaBack;
      // findChildViewById returns null when no view beneath rootView carries this id. The break
      // then skips all later lookups.
      ImageButton arenaBack = ViewBindings.findChildViewById(rootView, id);
      if (arenaBack == null) {
        break missingId;
      }

      id = R.id.btnStartGuessWord;
      // The generic return type comes from this declaration. A view with this id that is not a
      // MaterialButton throws ClassCastException here instead of being reported as missing.
      MaterialButton btnStartGuessWord = ViewBindings.findChildViewById(rootView, id);
      if (btnStartGuessWord == null) {
        break missingId;
      }

      id = R.id.btnStartMysteryDraw;
      MaterialButton btnStartMysteryDraw = ViewBindings.findChildViewById(rootView, id);
      if (btnStartMysteryDraw == null) {
        break missingId;
      }

      id = R.id.btnStartQuiz;
      MaterialButton btnStartQuiz = ViewBindings.findChildViewById(rootView, id);
      if (btnStartQuiz == null) {
        break missingId;
      }

      id = R.id.cardGuessWord;
      MaterialCardView cardGuessWord = ViewBindings.findChildViewById(rootView, id);
      if (cardGuessWord == null) {
        break missingId;
      }

      id = R.id.cardJigsaw;
      // Bound even though no start button is looked up for it.
      MaterialCardView cardJigsaw = ViewBindings.findChildViewById(rootView, id);
      if (cardJigsaw == null) {
        break missingId;
      }

      id = R.id.cardMysteryPick;
      MaterialCardView cardMysteryPick = ViewBindings.findChildViewById(rootView, id);
      if (cardMysteryPick == null) {
        break missingId;
      }

      id = R.id.cardQuizArena;
      MaterialCardView cardQuizArena = ViewBindings.findChildViewById(rootView, id);
      if (cardQuizArena == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null views.
      return new FragmentGallafenArenaBinding((NestedScrollView) rootView, arenaBack,
          btnStartGuessWord, btnStartMysteryDraw, btnStartQuiz, cardGuessWord, cardJigsaw,
          cardMysteryPick, cardQuizArena);
    }
    // getResourceName turns the int back into a readable name. If cardJigsaw is the first absent
    // view, five lookups pass and the message ends in id/cardJigsaw.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
