/*
 * Holds typed references to the views of the activity_faq_detail layout, resolved once so callers
 * skip repeated lookups. bind checks each required child in declaration order and throws for the
 * first one not found, naming it by resource. inflate only creates the root and then defers to
 * bind, so both paths run the same checks.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ActivityFaqDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarBinding tool;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final ImageView imgVideoThumb;

  @NonNull
  public final ImageView imgPlayOverlay;

  @NonNull
  public final WebView webView;

  private ActivityFaqDetailBinding(@NonNull RelativeLayout rootView, @NonNull ToolbarBinding tool, @NonNull ProgressBar progress, @NonNull FrameLayout videoContainer, @NonNull ImageView imgVideoThumb, @NonNull ImageView imgPlayOverlay, @NonNull WebView webView) {
    this.rootView = rootView;
    this.tool = tool;
    this.progress = progress;
    this.videoContainer = videoContainer;
    this.imgVideoThumb = imgVideoThumb;
    this.imgPlayOverlay = imgPlayOverlay;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaqDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaqDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; the root is attached by hand below, so the same
    // bind path runs whether or not it is attached.
    View root = inflater.inflate(R.layout.activity_faq_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaqDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tool;
      View toolView = ViewBindings.findChildViewById(rootView, id);
      if (toolView == null) {
        break missingId;
      }
      // The tool view is handed to ToolbarBinding.bind, which builds the nested binding that the
      // tool field exposes.
      ToolbarBinding tool = ToolbarBinding.bind(toolView);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // All three video views are required: a layout without any one of them makes bind throw,
      // even if the caller never shows video.
      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.imgVideoThumb;
      ImageView imgVideoThumb = ViewBindings.findChildViewById(rootView, id);
      if (imgVideoThumb == null) {
        break missingId;
      }

      id = R.id.imgPlayOverlay;
      ImageView imgPlayOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayOverlay == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast requires a RelativeLayout root.
      return new ActivityFaqDetailBinding((RelativeLayout) rootView, tool, progress, videoContainer, imgVideoThumb, imgPlayOverlay, webView);
    }
    // Each break leaves id set to the lookup that failed, so the message names exactly the first
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
