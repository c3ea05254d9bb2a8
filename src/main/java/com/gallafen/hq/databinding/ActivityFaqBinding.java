/*
 * Holds typed references to the views of the activity_faq layout, each found once by id. inflate
 * builds the layout and passes its root to bind, which looks up every required child in a fixed
 * order and stops at the first one missing. The tool child is wrapped in its own ToolbarBinding
 * rather than kept as a plain view.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ActivityFaqBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarBinding tool;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final RecyclerView recyclerFaq;

  private ActivityFaqBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding tool, @NonNull ProgressBar progress, @NonNull TextView tvEmpty, @NonNull RecyclerView recyclerFaq) {
    this.rootView = rootView;
    this.tool = tool;
    this.progress = progress;
    this.tvEmpty = tvEmpty;
    this.recyclerFaq = recyclerFaq;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the parent only supplies layout params; with attachToParent
    // true the parent must not be null, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the missing view for
    // the message below.
    missingId: {
      id = R.id.tool;
      View toolView = ViewBindings.findChildViewById(rootView, id);
      if (toolView == null) {
        break missingId;
      }
      ToolbarBinding tool = ToolbarBinding.bind(toolView);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.recyclerFaq;
      RecyclerView recyclerFaq = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFaq == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails here with ClassCastException.
      return new ActivityFaqBinding((RelativeLayout) rootView, tool, progress, tvEmpty, recyclerFaq);
    }
    // Reached only through a break; getResourceName turns the numeric id into a readable resource
    // name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
