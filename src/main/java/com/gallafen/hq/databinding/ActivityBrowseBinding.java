/*
 * Wraps the inflated activity_browse layout so callers reach its six id'd child views through
 * final fields instead of repeated lookups. Both inflate overloads end in bind. bind finds each
 * child under the given root in a fixed order and stops at the first one absent; otherwise it
 * hands all of them to the private constructor, so a built instance has every field set.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ActivityBrowseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout botttomlyt;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView goNext;

  @NonNull
  public final ImageView goPrev;

  @NonNull
  public final TextView title;

  @NonNull
  public final WebView webview;

  /**
   * Only bind calls this, and only once every lookup has returned a view.
   */
  private ActivityBrowseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout botttomlyt, @NonNull ImageView close, @NonNull ImageView goNext,
      @NonNull ImageView goPrev, @NonNull TextView title, @NonNull WebView webview) {
    this.rootView = rootView;
    this.botttomlyt = botttomlyt;
    this.close = close;
    this.goNext = goNext;
    this.goPrev = goPrev;
    this.title = title;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own top view rather than parent, and
    // parent only supplies layout params, so bind always receives the RelativeLayout root.
    View root = inflater.inflate(R.layout.activity_browse, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup so that after an early break it still holds the id that
      // failed; if botttomlyt is found but close is not, the exception names close.
      id = R.id.botttomlyt;
      RelativeLayout botttomlyt = ViewBindings.findChildViewById(rootView, id);
      if (botttomlyt == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.goNext;
      ImageView goNext = ViewBindings.findChildViewById(rootView, id);
      if (goNext == null) {
        break missingId;
      }

      id = R.id.goPrev;
      ImageView goPrev = ViewBindings.findChildViewById(rootView, id);
      if (goPrev == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's top view is not a RelativeLayout, and
      // it runs only after all six lookups passed.
      return new ActivityBrowseBinding((RelativeLayout) rootView, botttomlyt, close, goNext, goPrev,
          title, webview);
    }
    // getResourceName gives a name of the form package:id/entry, so a missing close view yields a
    // message ending in id/close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
