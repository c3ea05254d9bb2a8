/*
 * Animates a brand word whose letters fly in from points around and beyond the view edges and
 * settle into a centered row. assemble runs a ValueAnimator that writes the shared progress field
 * and invalidates the view. onDraw reads that field each frame: it first draws a faint outline of
 * the finished word, then draws each letter, coloured and glowing, somewhere between its source
 * point and its final slot. Detaching from the window cancels the running animator.
 */
package com.gallafen.hq.ui.splash;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NeonLettersView extends View {
  private static final String BRAND = "GALLAFEN";

  /**
   * Fractions of view width and height, one per BRAND letter; values outside 0..1 start a letter
   * beyond the view edge. SOURCE_Y and COLORS are read the same way; letters beyond an array's
   * length wrap around to its start.
   */
  private static final float[] SOURCE_X = {
    -0.30f, 0.35f, 1.20f, 0.70f, -0.28f, 1.28f
  };

  private static final float[] SOURCE_Y = {
    -0.30f, -0.40f, 0.50f, 1.35f, 1.18f, -0.25f
  };

  private static final int[] COLORS = {
    Color.rgb(255, 184, 99),
    Color.rgb(123, 219, 255),
    Color.rgb(181, 147, 255),
    Color.rgb(255, 127, 173),
    Color.rgb(255, 218, 112),
    Color.rgb(127, 242, 222)
  };

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
  /**
   * Only the latest animator is kept, so assemble and onDetachedFromWindow can cancel it.
   */
  private ValueAnimator animator;
  private float progress;

  public NeonLettersView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    paint.setTypeface(Typeface.create("sans-serif-black", Typeface.BOLD));
    setLayerType(LAYER_TYPE_SOFTWARE, null);
    setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
  }

  private float dp(float value) {
    return value * getResources().getDisplayMetrics().density;
  }

  /**
   * Restarts from scratch: any running animator is cancelled and progress goes back to zero.
   * Durations below 950 ms are raised to 950, so assemble(600) runs for 950 ms.
   */
  public void assemble(long durationMillis) {
    if (animator != null) {
      animator.cancel();
    }

    progress = 0f;
    animator = ValueAnimator.ofFloat(0f, 1f);
    animator.setDuration(Math.max(950L, durationMillis));
    animator.setInterpolator(new DecelerateInterpolator(1.65f));
    animator.addUpdateListener(animation -> {
      progress = (float) animation.getAnimatedValue();
      invalidate();
    });
    animator.start();
  }

  @Override
  protected void onDraw(@NonNull Canvas canvas) {
    super.onDraw(canvas);

    float width = getWidth();
    float height = getHeight();

    if (width <= 0f || height <= 0f) {
      return;
    }

    // Text size is capped at 51 dp but shrinks on narrow views; at 1080 px wide and density 3 it
    // is min(153, 167.4) = 153 px.
    float textSize = Math.min(dp(51f), width * 0.155f);
    paint.setTextSize(textSize);

    float spacing = Math.max(dp(2f), width * 0.011f);
    // Row width is the sum of each letter's measured width plus one gap between each pair of
    // neighbours, so startX centers the whole row.
    float textWidth = spacing * (BRAND.length() - 1);

    for (int i = 0; i < BRAND.length(); i++) {
      textWidth += paint.measureText(BRAND, i, i + 1);
    }

    float startX = (width - textWidth) * 0.5f;
    Paint.FontMetrics metrics = paint.getFontMetrics();

    // Ascent is negative and descent positive, so subtracting half their sum puts the middle of
    // the glyphs, not the baseline, at 52% of the height.
    float targetBaseline =
        height * 0.52f - ((metrics.ascent + metrics.descent) * 0.5f);

    float x = startX;

    // Faint outline of the final word, drawn beneath the moving letters.
    paint.clearShadowLayer();
    paint.setColor(Color.argb(39, 158, 182, 243));

    for (int i = 0; i < BRAND.length(); i++) {
      String character = BRAND.substring(i, i + 1);
      canvas.drawText(character, x, targetBaseline, paint);
      x += paint.measureText(character) + spacing;
    }

    x = startX;

    for (int i = 0; i < BRAND.length(); i++) {
      String character = BRAND.substring(i, i + 1);

      float targetX = x;
      float sourceX = SOURCE_X[i % SOURCE_X.length] * width;
      float sourceY = SOURCE_Y[i % SOURCE_Y.length] * height;

      // Each letter starts 0.052 of progress after the one before it and takes 0.74 of progress to
      // arrive, clamped to 0..1; letter 2 starts at 0.104 and lands at 0.844.
      float localProgress =
          Math.max(0f, Math.min(1f, (progress - (i * 0.052f)) / 0.74f));

      float eased = 1f - (float) Math.pow(1f - localProgress, 3.0);

      float drawX = sourceX + (targetX - sourceX) * eased;
      float drawY = sourceY + (targetBaseline - sourceY) * eased;

      int color = COLORS[i % COLORS.length];

      paint.setColor(color);
      // Opacity goes from 109 at the start of a letter's flight (0.12 × 165 truncated to 19, plus
      // 90) up to 255 when it lands.
      paint.setAlpha(
          Math.min(255, ((int) (Math.max(localProgress, 0.12f) * 165)) + 90));

      // The glow radius grows from 12 dp to 18 dp as the letter lands, tinted in the letter's own
      // colour.
      paint.setShadowLayer(
          dp(12f) + dp(6f) * localProgress,
          0f,
          dp(1f),
          color
      );

      canvas.drawText(character, drawX, drawY, paint);

      x += paint.measureText(character) + spacing;
    }

    // Leaves the shared paint without a shadow and fully opaque for the next frame.
    paint.clearShadowLayer();
    paint.setAlpha(255);
  }

  @Override
  protected void onDetachedFromWindow() {
    if (animator != null) {
      animator.cancel();
    }

    super.onDetachedFromWindow();
  }
}
