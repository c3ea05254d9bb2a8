/*
 * Drives the splash screen's text timeline on an ActivitySplashBinding using only delayed posts on
 * the root view, with no state of its own. start resets the views to their first frame and queues
 * a series of steps. First come the entry animations, then six language steps 620 ms apart that
 * swap brand, slogan and ribbon text. Next comes the step for the saved app language, then the
 * loading group fades in, and finally the completion callback runs. Each step cancels the view
 * animations still running from the previous step before starting its own. Every delay is measured
 * from the moment start is called.
 */
package com.gallafen.hq.ui.splash;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.databinding.ActivitySplashBinding;
import com.gallafen.hq.ui.SplashActivity;

import java.util.Locale;

public final class PremiumSplashSequence {
  private static final long FIRST_LANGUAGE_HOLD_MS = 620L;
  private static final long LANGUAGE_STEP_MS = 620L;
  private static final long SELECTED_HOLD_MS = 820L;

  /**
   * Lower bound for the moment onComplete runs, in milliseconds after start.
   */
  public static final long MIN_VISUAL_DURATION_MS = 5100L;

  /**
   * Each text swap fades the old text for FADE_OUT_MS, changes the text in the end action, then
   * fades in for FADE_IN_MS, so one swap takes about 255 ms.
   */
  private static final long FADE_OUT_MS = 75L;
  private static final long FADE_IN_MS = 180L;

  private PremiumSplashSequence() {}

  /**
   * All delays are relative to this call. With the constants here, the language steps land at 620,
   * 1240, 1860, 2480, 3100 and 3720 ms, the selected language at 4340 ms and the loading group at
   * 4560 ms. onComplete runs at max(5100, 4340 + 180 + 820) = 5340 ms.
   */
  public static void start(
      @NonNull ActivitySplashBinding bind,
      @Nullable Runnable onComplete
  ) {
    View root = bind.splashRootView;
    float density = root.getResources().getDisplayMetrics().density;

    bind.splashContent.setAlpha(1f);
    bind.logoStage.setAlpha(1f);
    bind.logoStage.setScaleX(0.96f);
    bind.logoStage.setScaleY(0.96f);
    bind.logoStage.setRotation(-0.6f);

    bind.tvBrand.setText(R.string.splash_brand);
    bind.tvBrand.setTextSize(TypedValue.COMPLEX_UNIT_SP, 34f);
    bind.tvBrand.setLetterSpacing(0.22f);
    bind.tvBrand.setAlpha(1f);
    bind.tvBrand.setTranslationY(0f);

    bind.tvTaglineEn.setText(R.string.splash_slogan_en);
    bind.tvTaglineEn.setAlpha(1f);
    bind.tvTaglineEn.setTranslationY(0f);

    bind.tvLanguageRibbon.setText(R.string.splash_language_en);
    bind.tvLanguageRibbon.setAlpha(0.74f);
    bind.tvLanguageRibbon.setTranslationY(0f);

    bind.tvTaglineBn.setText(R.string.splash_slogan_bn);
    bind.tvTaglineBn.setTextDirection(View.TEXT_DIRECTION_LTR);
    bind.tvTaglineBn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    // The second tagline starts hidden and slightly lowered and shrunk; showSelectedLanguage sets
    // its alpha to 0 again, so it stays hidden.
    bind.tvTaglineBn.setAlpha(0f);
    bind.tvTaglineBn.setTranslationY(9f * density);
    bind.tvTaglineBn.setScaleX(0.94f);
    bind.tvTaglineBn.setScaleY(0.94f);

    bind.splashAccentLine.setAlpha(0.85f);
    bind.splashAccentLine.setScaleX(0.65f);

    bind.splashLoadingGroup.setAlpha(0f);
    bind.glowTop.setAlpha(0.22f);
    bind.glowBottom.setAlpha(0.18f);
    bind.splashLightSweep.setAlpha(0f);

    // Gradients and the first logo and glow animations are queued as one posted block;
    // applyGradient posts again so that it measures the text after this block.
    root.post(() -> {
      applyGradient(
          bind.tvBrand,
          Color.WHITE,
          Color.rgb(220, 225, 255),
          Color.rgb(170, 202, 255)
      );

      applyGradient(
          bind.tvTaglineEn,
          Color.rgb(255, 224, 145),
          Color.rgb(255, 150, 115),
          Color.rgb(178, 139, 255)
      );

      applyGradient(
          bind.tvTaglineBn,
          Color.rgb(255, 245, 220),
          Color.rgb(255, 197, 92),
          Color.rgb(255, 125, 104),
          Color.rgb(255, 226, 151)
      );

      bind.logoStage.animate()
          .alpha(1f)
          .scaleX(1f)
          .scaleY(1f)
          .rotation(0f)
          .setDuration(240L)
          .setInterpolator(new DecelerateInterpolator(1.8f))
          .start();

      // The two glows drift toward each other, the top one 13 dp down and the bottom one 10 dp up,
      // over roughly one second.
      bind.glowTop.animate()
          .alpha(0.78f)
          .translationY(13f * density)
          .setDuration(900L)
          .setInterpolator(new AccelerateDecelerateInterpolator())
          .start();

      bind.glowBottom.animate()
          .alpha(0.62f)
          .translationY(-10f * density)
          .setDuration(980L)
          .setInterpolator(new AccelerateDecelerateInterpolator())
          .start();
    });

    root.postDelayed(() -> {
      bind.tvBrand.animate()
          .alpha(1f)
          .translationY(0f)
          .setDuration(220L)
          .setInterpolator(new DecelerateInterpolator())
          .start();

      // The accent line widens from its 0.65 starting scale to full width.
      bind.splashAccentLine.animate()
          .alpha(0.88f)
          .scaleX(1f)
          .setDuration(250L)
          .setInterpolator(new DecelerateInterpolator())
          .start();

    }, 80L);

    // t accumulates the start time of each language step; each showLanguage call only queues its
    // own delayed post, so these calls return at once.
    long t = FIRST_LANGUAGE_HOLD_MS;

    showLanguage(
        bind,
        t,
        R.string.splash_brand_ar,
        31f,
        R.string.splash_slogan_ar,
        R.string.splash_language_ar,
        true,
        Color.rgb(213, 233, 255),
        Color.rgb(126, 205, 255),
        Color.rgb(181, 145, 255)
    );
    t += LANGUAGE_STEP_MS;

    showLanguage(
        bind,
        t,
        R.string.splash_brand_pt,
        34f,
        R.string.splash_slogan_pt,
        R.string.splash_language_pt,
        false,
        Color.rgb(255, 239, 185),
        Color.rgb(255, 174, 104),
        Color.rgb(255, 118, 167)
    );
    t += LANGUAGE_STEP_MS;

    showLanguage(
        bind,
        t,
        R.string.splash_brand_id,
        34f,
        R.string.splash_slogan_id,
        R.string.splash_language_id,
        false,
        Color.rgb(219, 247, 255),
        Color.rgb(104, 218, 255),
        Color.rgb(139, 159, 255)
    );
    t += LANGUAGE_STEP_MS;

    showLanguage(
        bind,
        t,
        R.string.splash_brand_hi,
        32f,
        R.string.splash_slogan_hi,
        R.string.splash_language_hi,
        false,
        Color.rgb(255, 236, 174),
        Color.rgb(255, 160, 96),
        Color.rgb(255, 121, 180)
    );
    t += LANGUAGE_STEP_MS;

    showLanguage(
        bind,
        t,
        R.string.splash_brand_ur,
        31f,
        R.string.splash_slogan_ur,
        R.string.splash_language_ur,
        true,
        Color.rgb(225, 244, 255),
        Color.rgb(126, 213, 255),
        Color.rgb(177, 143, 255)
    );
    t += LANGUAGE_STEP_MS;

    showLanguage(
        bind,
        t,
        R.string.splash_brand_bn,
        32f,
        R.string.splash_slogan_bn,
        R.string.splash_language_bn,
        false,
        Color.rgb(255, 239, 185),
        Color.rgb(255, 174, 104),
        Color.rgb(255, 118, 167)
    );
    t += LANGUAGE_STEP_MS;

    // The selected-language step begins right after the last language step would have started; by
    // then that step's 255 ms swap has finished.
    final long selectedStartAt = t;

    root.postDelayed(
        () -> showSelectedLanguage(
            bind,
            App.getSavedAppLanguage(root.getContext())
        ),
        selectedStartAt
    );

    root.postDelayed(
        () -> bind.splashLoadingGroup.animate()
            .alpha(0.58f)
            .setDuration(120L)
            .start(),
        selectedStartAt + 220L
    );

    // Allows the final fade-in and a hold before completion, but never less than
    // MIN_VISUAL_DURATION_MS.
    long endAt = selectedStartAt + FADE_IN_MS + SELECTED_HOLD_MS;
    endAt = Math.max(MIN_VISUAL_DURATION_MS, endAt);

    root.postDelayed(() -> {
      // Skips the callback when onComplete is null or the root has been detached, such as when the
      // activity is closed before the timeline ends.
      if (onComplete != null && root.isAttachedToWindow()) {
        onComplete.run();
      }
    }, endAt);
  }

  /**
   * Settles the splash on the saved language. A null code, or a code not in the switch, falls back
   * to English, and the code is lowercased first, so "AR" picks Arabic. The brand is always the
   * plain brand string, whatever the language. The slogan and ribbon get that language's text and
   * direction.
   */
  private static void showSelectedLanguage(
          @NonNull ActivitySplashBinding bind,
          @Nullable String languageCode
  ) {
    int brand = R.string.splash_brand;
    int slogan;
    int language;
    boolean rtl;

    switch (languageCode == null ? "en" : languageCode.toLowerCase(Locale.ROOT)) {
      case "ar":
        slogan = R.string.splash_slogan_ar;
        language = R.string.splash_language_ar;
        rtl = true;
        break;

      case "hi":
        slogan = R.string.splash_slogan_hi;
        language = R.string.splash_language_hi;
        rtl = false;
        break;

      case "ur":
        slogan = R.string.splash_slogan_ur;
        language = R.string.splash_language_ur;
        rtl = true;
        break;

      case "pt":
        slogan = R.string.splash_slogan_pt;
        language = R.string.splash_language_pt;
        rtl = false;
        break;

      case "bn":
        slogan = R.string.splash_slogan_bn;
        language = R.string.splash_language_bn;
        rtl = false;
        break;

      case "id":
        slogan = R.string.splash_slogan_id;
        language = R.string.splash_language_id;
        rtl = false;
        break;

      case "en":
      default:
        slogan = R.string.splash_slogan_en;
        language = R.string.splash_language_en;
        rtl = false;
        break;
    }

    View root = bind.splashRootView;
    float density = root.getResources().getDisplayMetrics().density;

    // Cancels any animations still queued on these views by a language step, so their end actions
    // cannot overwrite the final text.
    bind.tvBrand.animate().cancel();
    bind.tvTaglineEn.animate().cancel();
    bind.tvLanguageRibbon.animate().cancel();
    bind.tvTaglineBn.animate().cancel();
    bind.tvTaglineBn.setAlpha(0f);

    final int[] finalGlow;

    // Bengali gets a warm gradient for the slogan; every other language shares the cool one.
    if (languageCode != null && "bn".equalsIgnoreCase(languageCode)) {
      finalGlow = new int[] {
          Color.rgb(255, 241, 199),
          Color.rgb(255, 193, 92),
          Color.rgb(255, 122, 129)
      };
    } else {
      finalGlow = new int[] {
          Color.rgb(221, 232, 255),
          Color.rgb(138, 197, 255),
          Color.rgb(189, 150, 255)
      };
    }

    bind.tvBrand.animate()
        .alpha(0.36f)
        .setDuration(FADE_OUT_MS)
        .withEndAction(() -> {
          // The end action runs after the 75 ms fade-out, so the text change happens while the
          // view is dim.
          bind.tvBrand.setText(brand);
          bind.tvBrand.setTextDirection(View.TEXT_DIRECTION_LTR);
          bind.tvBrand.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
          bind.tvBrand.setLetterSpacing(0.16f);
          bind.tvBrand.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f);
          bind.tvBrand.setTranslationY(4f * density);

          applyGradient(
              bind.tvBrand,
              Color.WHITE,
              Color.rgb(255, 222, 149),
              Color.rgb(255, 162, 112)
          );

          bind.tvBrand.animate()
              .alpha(1f)
              .translationY(0f)
              .setDuration(FADE_IN_MS)
              .setInterpolator(new DecelerateInterpolator(1.4f))
              .start();
        })
        .start();

    bind.tvTaglineEn.animate()
        .alpha(0.34f)
        .translationY(-4f * density)
        .setDuration(FADE_OUT_MS)
        .withEndAction(() -> {
          bind.tvTaglineEn.setText(slogan);
          bind.tvTaglineEn.setTextDirection(
              rtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR
          );
          bind.tvTaglineEn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
          // The Bengali slogan is set one sp smaller than the others.
          bind.tvTaglineEn.setTextSize(
              TypedValue.COMPLEX_UNIT_SP,
              languageCode != null && "bn".equalsIgnoreCase(languageCode)
                  ? 19f
                  : 20f
          );
          bind.tvTaglineEn.setLetterSpacing(0.005f);
          bind.tvTaglineEn.setTranslationY(7f * density);
          applyGradient(bind.tvTaglineEn, finalGlow);

          bind.tvTaglineEn.animate()
              .alpha(1f)
              .translationY(0f)
              .setDuration(FADE_IN_MS)
              .setInterpolator(new DecelerateInterpolator(1.5f))
              .start();
        })
        .start();

    bind.tvLanguageRibbon.animate()
        .alpha(0.35f)
        .setDuration(FADE_OUT_MS)
        .withEndAction(() -> {
          bind.tvLanguageRibbon.setText(language);
          bind.tvLanguageRibbon.setTextDirection(
              rtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR
          );
          bind.tvLanguageRibbon.setTranslationY(2f * density);
          bind.tvLanguageRibbon.animate()
              .alpha(1f)
              .translationY(0f)
              .setDuration(FADE_IN_MS)
              .start();
        })
        .start();

    // Notifies the activity FADE_IN_MS after this method runs, but only when the root view's
    // context is a SplashActivity.
    if (root.getContext() instanceof SplashActivity) {
      root.postDelayed(
              () -> ((SplashActivity) root.getContext()).onSplashLanguageSequenceSettled(),
              FADE_IN_MS
      );
    }

    runLightSweep(
        bind,
        root,
        density,
        70L
    );

    // A short pulse: the logo grows 2.5% over 210 ms, then settles back over 220 ms in the end
    // action.
    bind.logoStage.animate()
        .scaleX(1.025f)
        .scaleY(1.025f)
        .setDuration(210L)
        .setInterpolator(new AccelerateDecelerateInterpolator())
        .withEndAction(() -> bind.logoStage.animate()
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(220L)
            .setInterpolator(new DecelerateInterpolator())
            .start())
        .start();
  }

  /**
   * Queues one language step to run startAt ms from now. Brand and slogan dim and shift up, swap
   * text, direction, size and gradient while dim, then fade back in from a few dp lower. The
   * ribbon swaps faster, in 70 ms out and 120 ms in, and settles at 0.82 alpha.
   */
  private static void showLanguage(
      @NonNull ActivitySplashBinding bind,
      long startAt,
      int brandRes,
      float brandSizeSp,
      int sloganRes,
      int languageRes,
      boolean rtl,
      @ColorInt int color1,
      @ColorInt int color2,
      @ColorInt int color3
  ) {
    View root = bind.splashRootView;
    float density = root.getResources().getDisplayMetrics().density;

    root.postDelayed(() -> {
      // Cancelling first drops any end action from the previous step that has not run yet, so an
      // older swap cannot land after this one.
      bind.tvTaglineEn.animate().cancel();
      bind.tvLanguageRibbon.animate().cancel();
      bind.tvBrand.animate().cancel();

      bind.tvBrand.animate()
          .alpha(0.4f)
          .translationY(-3f * density)
          .setDuration(FADE_OUT_MS)
          .withEndAction(() -> {
            bind.tvBrand.setText(brandRes);
            bind.tvBrand.setTextSize(TypedValue.COMPLEX_UNIT_SP, brandSizeSp);
            // Only the Portuguese and Indonesian brand strings get wide letter spacing; the others
            // are set nearly tight.
            bind.tvBrand.setLetterSpacing(
                brandRes == R.string.splash_brand_pt
                    || brandRes == R.string.splash_brand_id
                    ? 0.19f
                    : 0.015f
            );
            bind.tvBrand.setTextDirection(
                rtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR
            );
            bind.tvBrand.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            bind.tvBrand.setTranslationY(3f * density);
            applyGradient(bind.tvBrand, color1, color2, color3);

            bind.tvBrand.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(FADE_IN_MS)
                .setInterpolator(new DecelerateInterpolator(1.35f))
                .start();
          })
          .start();

      bind.tvTaglineEn.animate()
          .alpha(0.4f)
          .translationY(-4f * density)
          .setDuration(FADE_OUT_MS)
          .withEndAction(() -> {
            bind.tvTaglineEn.setText(sloganRes);
            bind.tvTaglineEn.setTextDirection(
                rtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR
            );
            bind.tvTaglineEn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            bind.tvTaglineEn.setTranslationY(6f * density);
            applyGradient(bind.tvTaglineEn, color1, color2, color3);

            bind.tvTaglineEn.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(FADE_IN_MS)
                .setInterpolator(new DecelerateInterpolator(1.35f))
                .start();
          })
          .start();

      bind.tvLanguageRibbon.animate()
          .alpha(0.4f)
          .setDuration(70L)
          .withEndAction(() -> {
            bind.tvLanguageRibbon.setText(languageRes);
            bind.tvLanguageRibbon.setTextDirection(
                rtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR
            );
            bind.tvLanguageRibbon.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            bind.tvLanguageRibbon.setTranslationY(2f * density);

            bind.tvLanguageRibbon.animate()
                .alpha(0.82f)
                .translationY(0f)
                .setDuration(120L)
                .start();
          })
          .start();

      runLightSweep(bind, root, density, 70L);
    }, startAt);
  }

  /**
   * Slides the light sweep across the root once, after the given delay. The sweep travels from
   * -width to +width over 280 ms while brightening to 0.72, then fades out over 70 ms. Width is
   * the larger of 56% of the root width and 180 dp; at 1080 px and density 3 that is max(604.8,
   * 540) = 604.8 px.
   */
  private static void runLightSweep(
          @NonNull ActivitySplashBinding bind,
          @NonNull View root,
          float density,
          long delay
  ) {
    root.postDelayed(() -> {
      float width = Math.max(
          root.getWidth() * 0.56f,
          180f * density
      );

      // Cancelling before the reset restarts the sweep from the left edge when a new step begins
      // while the previous sweep is still moving.
      bind.splashLightSweep.animate().cancel();
      bind.splashLightSweep.setTranslationX(-width);
      bind.splashLightSweep.setAlpha(0f);

      bind.splashLightSweep.animate()
          .alpha(0.72f)
          .translationX(width)
          .setDuration(280L)
          .setInterpolator(new AccelerateDecelerateInterpolator())
          .withEndAction(() -> bind.splashLightSweep.animate()
              .alpha(0f)
              .setDuration(70L)
              .start())
          .start();
    }, delay);
  }

  /**
   * Paints the text with a horizontal gradient through the given colours, spaced evenly because
   * positions are null. Calls with a null view or fewer than two colours do nothing.
   */
  private static void applyGradient(
          @Nullable TextView view,
          @ColorInt int... colors
  ) {
    if (view == null || colors == null || colors.length < 2) {
      return;
    }

    // Posted so that it uses the view's text and width at the time the post runs.
    view.post(() -> {
      // The gradient spans the wider of the measured text and 70% of the view width, and is at
      // least 1 px wide. Beyond that span CLAMP repeats the last colour.
      float width = Math.max(
              view.getPaint().measureText(String.valueOf(view.getText())),
              Math.max(view.getWidth() * 0.70f, 1f)
      );

      LinearGradient gradient = new LinearGradient(
          0f,
          0f,
          width,
          0f,
          colors,
          null,
          Shader.TileMode.CLAMP
      );

      view.getPaint().setShader(gradient);
      // Each gradient call also sets the same fixed shadow on the view's paint.
      view.getPaint().setShadowLayer(10f, 0f, 2f, 0x55335CFF);
      view.invalidate();
    });
  }
}
