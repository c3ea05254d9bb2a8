/*
 * Binds the article card layout to seven typed child fields plus its CardView root. Inflation and
 * binding run in that order through the inflate methods, or bind alone takes an existing root.
 * bind stops at the first absent child and raises an error naming it, so no partly filled instance
 * is ever built.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class ItemArticleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView coin;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final ImageView imgTimer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView timer;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvBadgeNew;

  private ItemArticleBinding(@NonNull CardView rootView, @NonNull TextView coin,
      @NonNull RoundedImageView image, @NonNull ImageView imgTimer, @NonNull TextView subtitle,
      @NonNull TextView timer, @NonNull TextView title, @NonNull TextView tvBadgeNew) {
    this.rootView = rootView;
    this.coin = coin;
    this.image = image;
    this.imgTimer = imgTimer;
    this.subtitle = subtitle;
    this.timer = timer;
    this.title = title;
    this.tvBadgeNew = tvBadgeNew;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes layout params but is not attached by the inflater; addView
    // below does that only on request, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.image;
      // findChildViewById is generic, so a view that has this id but is not a RoundedImageView
      // fails with ClassCastException at this assignment instead of returning null.
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imgTimer;
      ImageView imgTimer = ViewBindings.findChildViewById(rootView, id);
      if (imgTimer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Last in the order; reaching the return means all seven lookups succeeded.
      id = R.id.tvBadgeNew;
      TextView tvBadgeNew = ViewBindings.findChildViewById(rootView, id);
      if (tvBadgeNew == null) {
        break missingId;
      }

      // No field aliases the root, and the CardView cast happens only here, after every child was
      // found, so a wrong root type surfaces last.
      return new ItemArticleBinding((CardView) rootView, coin, image, imgTimer, subtitle, timer,
          title, tvBadgeNew);
    }
    // With coin, image and imgTimer present but subtitle absent, id still holds R.id.subtitle, and
    // its resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
