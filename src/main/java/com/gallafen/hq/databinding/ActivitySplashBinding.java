/*
 * Gives typed access to the views of the activity_splash layout. inflate inflates the layout and
 * passes its root to bind, and bind resolves sixteen child ids in a fixed order before calling the
 * private constructor. One field differs from the rest: splashRootView is not looked up but is the
 * root itself cast to FrameLayout, so it and getRoot return the same object. If any lookup fails,
 * bind throws an exception naming the first absent id, and no binding is created.
 */
package com.gallafen.hq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.gallafen.hq.R;
import com.techappinnovation.lib.widgets.AdvancedImageView;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View glowBottom;

  @NonNull
  public final View glowTop;

  @NonNull
  public final AdvancedImageView img;

  @NonNull
  public final View logoRing;

  @NonNull
  public final FrameLayout logoStage;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FrameLayout sloganStage;

  @NonNull
  public final View splashAccentLine;

  @NonNull
  public final LinearLayout splashContent;

  @NonNull
  public final View splashLightSweep;

  @NonNull
  public final LinearLayout splashLoadingGroup;

  /**
   * Same object as rootView. bind fills it from the cast root, so it can never be reported as
   * missing and takes no id of its own in the lookup sequence.
   */
  @NonNull
  public final FrameLayout splashRootView;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvLanguageRibbon;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvTaglineBn;

  @NonNull
  public final TextView tvTaglineEn;

  /**
   * Only bind calls this constructor. The arguments must line up with the call at the end of bind,
   * because several adjacent parameters share the type View, FrameLayout or TextView, and a
   * misordered pair would compile and silently swap references.
   */
  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull View glowBottom,
      @NonNull View glowTop, @NonNull AdvancedImageView img, @NonNull View logoRing,
      @NonNull FrameLayout logoStage, @NonNull ProgressBar progress,
      @NonNull FrameLayout sloganStage, @NonNull View splashAccentLine,
      @NonNull LinearLayout splashContent, @NonNull View splashLightSweep,
      @NonNull LinearLayout splashLoadingGroup, @NonNull FrameLayout splashRootView,
      @NonNull TextView tvBrand, @NonNull TextView tvLanguageRibbon, @NonNull TextView tvLoading,
      @NonNull TextView tvTaglineBn, @NonNull TextView tvTaglineEn) {
    this.rootView = rootView;
    this.glowBottom = glowBottom;
    this.glowTop = glowTop;
    this.img = img;
    this.logoRing = logoRing;
    this.logoStage = logoStage;
    this.progress = progress;
    this.sloganStage = sloganStage;
    this.splashAccentLine = splashAccentLine;
    this.splashContent = splashContent;
    this.splashLightSweep = splashLightSweep;
    this.splashLoadingGroup = splashLoadingGroup;
    this.splashRootView = splashRootView;
    this.tvBrand = tvBrand;
    this.tvLanguageRibbon = tvLanguageRibbon;
    this.tvLoading = tvLoading;
    this.tvTaglineBn = tvTaglineBn;
    this.tvTaglineEn = tvTaglineEn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created without container layout params and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the view is added by hand afterwards. A
    // null parent with attachToParent true therefore ends in a NullPointerException from addView
    // rather than being ignored.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a missing id still throws even though the root
    // may already sit in parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block works as a forward jump. Any failed lookup breaks out past the return and
    // leaves id set to the id just tried, for example R.id.progress if that were the first absent
    // view.
    missingId: {
      id = R.id.glow_bottom;
      View glowBottom = ViewBindings.findChildViewById(rootView, id);
      if (glowBottom == null) {
        break missingId;
      }

      id = R.id.glow_top;
      View glowTop = ViewBindings.findChildViewById(rootView, id);
      if (glowTop == null) {
        break missingId;
      }

      id = R.id.img;
      AdvancedImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.logo_ring;
      View logoRing = ViewBindings.findChildViewById(rootView, id);
      if (logoRing == null) {
        break missingId;
      }

      id = R.id.logo_stage;
      FrameLayout logoStage = ViewBindings.findChildViewById(rootView, id);
      if (logoStage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.slogan_stage;
      FrameLayout sloganStage = ViewBindings.findChildViewById(rootView, id);
      if (sloganStage == null) {
        break missingId;
      }

      id = R.id.splash_accent_line;
      View splashAccentLine = ViewBindings.findChildViewById(rootView, id);
      if (splashAccentLine == null) {
        break missingId;
      }

      id = R.id.splash_content;
      LinearLayout splashContent = ViewBindings.findChildViewById(rootView, id);
      if (splashContent == null) {
        break missingId;
      }

      id = R.id.splash_light_sweep;
      View splashLightSweep = ViewBindings.findChildViewById(rootView, id);
      if (splashLightSweep == null) {
        break missingId;
      }

      id = R.id.splash_loading_group;
      LinearLayout splashLoadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (splashLoadingGroup == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, at this point in the sequence to keep field
      // order. If the root is not a FrameLayout, the cast throws ClassCastException before any of
      // the later lookups run.
      FrameLayout splashRootView = (FrameLayout) rootView;

      id = R.id.tv_brand;
      TextView tvBrand = ViewBindings.findChildViewById(rootView, id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tv_language_ribbon;
      TextView tvLanguageRibbon = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageRibbon == null) {
        break missingId;
      }

      id = R.id.tv_loading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_tagline_bn;
      TextView tvTaglineBn = ViewBindings.findChildViewById(rootView, id);
      if (tvTaglineBn == null) {
        break missingId;
      }

      id = R.id.tv_tagline_en;
      TextView tvTaglineEn = ViewBindings.findChildViewById(rootView, id);
      if (tvTaglineEn == null) {
        break missingId;
      }

      // The root is cast again here. It is the same FrameLayout already held in splashRootView, so
      // the rootView field and splashRootView point at one view.
      return new ActivitySplashBinding((FrameLayout) rootView, glowBottom, glowTop, img, logoRing,
          logoStage, progress, sloganStage, splashAccentLine, splashContent, splashLightSweep,
          splashLoadingGroup, splashRootView, tvBrand, tvLanguageRibbon, tvLoading, tvTaglineBn,
          tvTaglineEn);
    }
    // Converts the failing id to its resource name for the exception message, so the error reads
    // as a named view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
