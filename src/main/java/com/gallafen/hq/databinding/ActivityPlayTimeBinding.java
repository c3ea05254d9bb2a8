/*
 * Binds the play-time layout into a holder whose four public fields point at the BANNER and
 * timerlyt containers, the tvTimer text and a WebView. Both inflate overloads only build the view
 * tree and hand its root to bind. bind checks the ids in the order BANNER, timerlyt, tvTimer,
 * webview and throws naming the first one that is absent. A caller therefore gets either every
 * view or an exception, never a partly filled holder.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ActivityPlayTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout BANNER;

  @NonNull
  public final RelativeLayout timerlyt;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final WebView webview;

  private ActivityPlayTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout BANNER, @NonNull RelativeLayout timerlyt, @NonNull TextView tvTimer,
      @NonNull WebView webview) {
    this.rootView = rootView;
    this.BANNER = BANNER;
    this.timerlyt = timerlyt;
    this.tvTimer = tvTimer;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPlayTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached and carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and the view is added below only when attachToParent
    // is true. In that case a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_play_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPlayTimeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // If both BANNER and webview are absent, the error names BANNER, because the checks stop at
      // the first miss.
      id = R.id.BANNER;
      RelativeLayout BANNER = ViewBindings.findChildViewById(rootView, id);
      if (BANNER == null) {
        break missingId;
      }

      id = R.id.timerlyt;
      RelativeLayout timerlyt = ViewBindings.findChildViewById(rootView, id);
      if (timerlyt == null) {
        break missingId;
      }

      id = R.id.tvTimer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast fails after all four lookups have passed.
      return new ActivityPlayTimeBinding((RelativeLayout) rootView, BANNER, timerlyt, tvTimer,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
