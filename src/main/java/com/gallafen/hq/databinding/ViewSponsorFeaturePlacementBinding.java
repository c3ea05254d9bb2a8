/*
 * Binds the sponsor feature placement layout's child views to typed fields, so callers need no
 * lookups by ID. Both inflate overloads build the layout and hand it to bind. bind looks up each
 * child by ID and builds the binding only when every one is found; otherwise it throws with the
 * resource name of the first missing ID. The root LinearLayout is held twice: once as the value
 * getRoot returns and once as sponsorFeatureRoot.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;

public final class ViewSponsorFeaturePlacementBinding implements ViewBinding {
  /**
   * Same object as sponsorFeatureRoot, because bind passes the root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sponsorFeatureBadge;

  @NonNull
  public final TextView sponsorFeatureBrand;

  @NonNull
  public final TextView sponsorFeatureCta;

  @NonNull
  public final TextView sponsorFeatureDisclosure;

  @NonNull
  public final ImageView sponsorFeatureImage;

  @NonNull
  public final ImageView sponsorFeatureLogo;

  @NonNull
  public final LinearLayout sponsorFeatureRoot;

  @NonNull
  public final TextView sponsorFeatureSurface;

  @NonNull
  public final TextView sponsorFeatureTitle;

  private ViewSponsorFeaturePlacementBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sponsorFeatureBadge, @NonNull TextView sponsorFeatureBrand,
      @NonNull TextView sponsorFeatureCta, @NonNull TextView sponsorFeatureDisclosure,
      @NonNull ImageView sponsorFeatureImage, @NonNull ImageView sponsorFeatureLogo,
      @NonNull LinearLayout sponsorFeatureRoot, @NonNull TextView sponsorFeatureSurface,
      @NonNull TextView sponsorFeatureTitle) {
    this.rootView = rootView;
    this.sponsorFeatureBadge = sponsorFeatureBadge;
    this.sponsorFeatureBrand = sponsorFeatureBrand;
    this.sponsorFeatureCta = sponsorFeatureCta;
    this.sponsorFeatureDisclosure = sponsorFeatureDisclosure;
    this.sponsorFeatureImage = sponsorFeatureImage;
    this.sponsorFeatureLogo = sponsorFeatureLogo;
    this.sponsorFeatureRoot = sponsorFeatureRoot;
    this.sponsorFeatureSurface = sponsorFeatureSurface;
    this.sponsorFeatureTitle = sponsorFeatureTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSponsorFeaturePlacementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root XML element's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSponsorFeaturePlacementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards, so the inflated root, not the
    // parent, is what gets bound. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.view_sponsor_feature_placement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSponsorFeaturePlacementBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the missing view's
    // ID, so the code after the block can report it. Only a run with every view found reaches the
    // return.
    missingId: {
      id = R.id.sponsor_feature_badge;
      TextView sponsorFeatureBadge = ViewBindings.findChildViewById(rootView, id);
      if (sponsorFeatureBadge == null) {
        break missingId;
      }

      id = R.id.sponsor_feature_brand;
      TextView sponsorFeatureBrand = ViewBindings.findChildViewById(rootView, id);
      if (sponsorFeatureBrand == null) {
        break missingId;
      }

      id = R.id.sponsor_feature_cta;
      TextView sponsorFeatureCta = ViewBindings.findChildViewById(rootView, id);
      if (sponsorFeatureCta == null) {
        break missingId;
      }

      id = R.id.sponsor_feature_disclosure;
      TextView sponsorFeatureDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (sponsorFeatureDisclosure == null) {
        break missingId;
      }

      id = R.id.sponsor_feature_image;
      ImageView sponsorFeatureImage = ViewBindings.findChildViewById(rootView, id);
      if (sponsorFeatureImage == null) {
        break missingId;
      }

      id = R.id.sponsor_feature_logo;
      ImageView sponsorFeatureLogo = ViewBindings.findChildViewById(rootView, id);
      if (sponsorFeatureLogo == null) {
        break missingId;
      }

      // The root itself serves as sponsorFeatureRoot, so no lookup is needed. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout sponsorFeatureRoot = (LinearLayout) rootView;

      id = R.id.sponsor_feature_surface;
      TextView sponsorFeatureSurface = ViewBindings.findChildViewById(rootView, id);
      if (sponsorFeatureSurface == null) {
        break missingId;
      }

      id = R.id.sponsor_feature_title;
      TextView sponsorFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (sponsorFeatureTitle == null) {
        break missingId;
      }

      return new ViewSponsorFeaturePlacementBinding((LinearLayout) rootView, sponsorFeatureBadge,
          sponsorFeatureBrand, sponsorFeatureCta, sponsorFeatureDisclosure, sponsorFeatureImage,
          sponsorFeatureLogo, sponsorFeatureRoot, sponsorFeatureSurface, sponsorFeatureTitle);
    }
    // Reached only through a break. getResourceName turns the integer ID into its resource name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
