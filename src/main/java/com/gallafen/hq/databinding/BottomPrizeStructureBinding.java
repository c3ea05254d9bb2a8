/*
 * Wraps the bottom_prize_structure layout, whose LinearLayout root is also exposed as bsContainer,
 * along with a table, a RecyclerView and two text views. inflate builds the tree and hands it to
 * bind. bind checks each required child id in a fixed order and constructs the instance only when
 * all of them are present; otherwise it throws, naming the first missing id.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class BottomPrizeStructureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bsContainer;

  @NonNull
  public final TableLayout prizeTableLayout;

  @NonNull
  public final RecyclerView rvRows;

  @NonNull
  public final TextView tvPool;

  @NonNull
  public final TextView tvTitle;

  private BottomPrizeStructureBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bsContainer, @NonNull TableLayout prizeTableLayout,
      @NonNull RecyclerView rvRows, @NonNull TextView tvPool, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bsContainer = bsContainer;
    this.prizeTableLayout = prizeTableLayout;
    this.rvRows = rvRows;
    this.tvPool = tvPool;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomPrizeStructureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomPrizeStructureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false, then adds the root to the parent by hand if asked. A null
    // parent with attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.bottom_prize_structure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomPrizeStructureBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // bsContainer is the root itself, not a looked-up child, so this cast runs first. A root
      // that is not a LinearLayout throws ClassCastException before any id is checked.
      LinearLayout bsContainer = (LinearLayout) rootView;

      id = R.id.prizeTableLayout;
      TableLayout prizeTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (prizeTableLayout == null) {
        break missingId;
      }

      id = R.id.rvRows;
      RecyclerView rvRows = ViewBindings.findChildViewById(rootView, id);
      if (rvRows == null) {
        break missingId;
      }

      id = R.id.tvPool;
      TextView tvPool = ViewBindings.findChildViewById(rootView, id);
      if (tvPool == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomPrizeStructureBinding((LinearLayout) rootView, bsContainer, prizeTableLayout,
          rvRows, tvPool, tvTitle);
    }
    // getResourceName gives the full name. For example, if rvRows was found but tvPool was not,
    // the message ends in com.gallafen.hq:id/tvPool and tvTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
