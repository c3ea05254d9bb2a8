/*
 * Binds the dialog_creator_growth_check layout, which has two TextInputEditText fields and one
 * TextView summary under a LinearLayout root. The inflate methods create the tree and delegate to
 * bind. bind resolves the three IDs and passes them to the private constructor, which stores them
 * in final public fields.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogCreatorGrowthCheckBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText growthCreatorNote;

  @NonNull
  public final TextView growthDialogSummary;

  @NonNull
  public final TextInputEditText growthReportedViews;

  private DialogCreatorGrowthCheckBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText growthCreatorNote, @NonNull TextView growthDialogSummary,
      @NonNull TextInputEditText growthReportedViews) {
    this.rootView = rootView;
    this.growthCreatorNote = growthCreatorNote;
    this.growthDialogSummary = growthDialogSummary;
    this.growthReportedViews = growthReportedViews;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreatorGrowthCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreatorGrowthCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the inflater returns the layout root, not parent, before bind runs.
    View root = inflater.inflate(R.layout.dialog_creator_growth_check, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreatorGrowthCheckBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // A break leaves id on the first missing view in the order below. For example, if
    // growth_creator_note is absent, the later lookups never run, and id names that note field.
    missingId: {
      id = R.id.growth_creator_note;
      TextInputEditText growthCreatorNote = ViewBindings.findChildViewById(rootView, id);
      if (growthCreatorNote == null) {
        break missingId;
      }

      id = R.id.growth_dialog_summary;
      TextView growthDialogSummary = ViewBindings.findChildViewById(rootView, id);
      if (growthDialogSummary == null) {
        break missingId;
      }

      id = R.id.growth_reported_views;
      TextInputEditText growthReportedViews = ViewBindings.findChildViewById(rootView, id);
      if (growthReportedViews == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed, so the constructor never receives a null
      // view.
      return new DialogCreatorGrowthCheckBinding((LinearLayout) rootView, growthCreatorNote,
          growthDialogSummary, growthReportedViews);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
