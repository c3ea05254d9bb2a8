/*
 * Holds typed references to the views of the activity_page layout, each found once by id. bind
 * resolves the five required children in declaration order and throws at the first one missing,
 * naming its id. inflate makes the root unattached and hands it to bind.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ActivityPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarBinding tool;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final LinearLayout errorState;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final WebView web;

  private ActivityPageBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding tool, @NonNull ProgressBar pb, @NonNull LinearLayout errorState, @NonNull Button btnRetry, @NonNull WebView web) {
    this.rootView = rootView;
    this.tool = tool;
    this.pb = pb;
    this.errorState = errorState;
    this.btnRetry = btnRetry;
    this.web = web;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; attachToParent true adds the root to it and so needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the break that exits this block leaves the id of the
    // missing view.
    missingId: {
      id = R.id.tool;
      View toolView = ViewBindings.findChildViewById(rootView, id);
      if (toolView == null) {
        break missingId;
      }
      ToolbarBinding tool = ToolbarBinding.bind(toolView);

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.errorState;
      LinearLayout errorState = ViewBindings.findChildViewById(rootView, id);
      if (errorState == null) {
        break missingId;
      }

      // btnRetry is looked up from the root rather than from errorState, so the binding itself
      // does not require it to sit inside that layout.
      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.web;
      WebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise the cast throws ClassCastException.
      return new ActivityPageBinding((RelativeLayout) rootView, tool, pb, errorState, btnRetry, web);
    }
    // Reached only by a break; getResourceName makes the message name the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
