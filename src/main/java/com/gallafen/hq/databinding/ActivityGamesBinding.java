/*
 * Binds the activity_games layout to typed fields. inflate builds the tree from
 * R.layout.activity_games and hands its root to bind. bind looks up every required child by id,
 * wraps the included ad and tool views in their own binding classes, and only then builds the
 * holder. A lookup that finds nothing stops binding and throws, so no holder is ever built with a
 * view missing.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.techappinnovation.lib.widgets.NoResultView;

public final class ActivityGamesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView Lyt1;

  @NonNull
  public final LayoutBannerAdBinding ad;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final RelativeLayout lytBanner;

  @NonNull
  public final TextView msg;

  @NonNull
  public final NoResultView noResultView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolbarBinding tool;

  /**
   * Only bind calls this, and only after every lookup has succeeded; the fields are final and
   * never change afterwards.
   */
  private ActivityGamesBinding(@NonNull RelativeLayout rootView, @NonNull CardView Lyt1,
      @NonNull LayoutBannerAdBinding ad, @NonNull ProgressBar loader,
      @NonNull RelativeLayout lytBanner, @NonNull TextView msg, @NonNull NoResultView noResultView,
      @NonNull RecyclerView rv, @NonNull ToolbarBinding tool) {
    this.rootView = rootView;
    this.Lyt1 = Lyt1;
    this.ad = ad;
    this.loader = loader;
    this.lytBanner = lytBanner;
    this.msg = msg;
    this.noResultView = noResultView;
    this.rv = rv;
    this.tool = tool;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGamesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGamesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout params and the add is done
    // by hand below; with attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.activity_games, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGamesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id just
    // searched, so the code after it can name the missing view; only the first missing id in this
    // order is reported, and later ids are never searched.
    missingId: {
      id = R.id.Lyt1;
      CardView Lyt1 = ViewBindings.findChildViewById(rootView, id);
      if (Lyt1 == null) {
        break missingId;
      }

      id = R.id.ad;
      View ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }
      LayoutBannerAdBinding binding_ad = LayoutBannerAdBinding.bind(ad);

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.lyt_banner;
      RelativeLayout lytBanner = ViewBindings.findChildViewById(rootView, id);
      if (lytBanner == null) {
        break missingId;
      }

      id = R.id.msg;
      TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = R.id.noResultView;
      NoResultView noResultView = ViewBindings.findChildViewById(rootView, id);
      if (noResultView == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tool;
      View tool = ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }
      // The raw tool view is replaced by its binding before the holder is built, and the tool
      // field stores that binding rather than the view.
      ToolbarBinding binding_tool = ToolbarBinding.bind(tool);

      return new ActivityGamesBinding((RelativeLayout) rootView, Lyt1, binding_ad, loader, lytBanner,
          msg, noResultView, rv, binding_tool);
    }
    // Reached only through a break: getResourceName turns the int id into its package:type/entry
    // name, which goes into the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
