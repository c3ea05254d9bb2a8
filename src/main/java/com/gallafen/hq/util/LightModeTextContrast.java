/*
 * Keeps pale text readable on light plain backgrounds. attach stores a pre-draw listener under TAG
 * on the root and runs fix at once, starting from white, then again before every frame until
 * detach removes the listener. fix walks the view tree depth first. It works out each view's fill
 * from the CardView colour, the background tint or fillOf the background drawable, and passes the
 * resulting backdrop down to the children. Text below MIN_CONTRAST on a backdrop with luminance
 * above 0.5 is blended 75% toward black, which always lifts it past the threshold, so later frames
 * leave it alone.
 */
package com.gallafen.hq.util;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;

import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * In light mode, text that is too pale for the plain background behind it is darkened, so it stays
 * readable. Only text whose fill behind it is one plain colour is touched. attach is idempotent;
 * detach removes the listener.
 */
public final class LightModeTextContrast {
    // A package id no resource uses, so this key cannot clash with a view id tag.
    private static final int TAG = 0x7e000001;
    /**
     * ColorUtils.calculateContrast returns a ratio from 1 to 21; text under 3:1 against its
     * backdrop gets darkened.
     */
    private static final double MIN_CONTRAST = 3.0;

    private LightModeTextContrast() {}

    public static void attach(Activity activity) {
        if (activity != null && activity.getWindow() != null) attach(activity.getWindow().getDecorView());
    }

    public static void detach(Activity activity) {
        if (activity != null && activity.getWindow() != null) detach(activity.getWindow().getDecorView());
    }

    public static void attach(View root) {
        // An existing tag makes a second attach a no-op, so the listener is never added twice.
        if (root == null || root.getTag(TAG) != null) return;
        // A root that is in night mode when attached gets no listener at all.
        if (night(root)) return;
        // Before each frame: text a screen colours after its layout (a loaded reply) is seen too;
        // once night mode is on (a festival theme) text is left alone.
        ViewTreeObserver.OnPreDrawListener listener = () -> { if (!night(root)) fix(root, Color.WHITE); return true; };
        root.setTag(TAG, listener);
        root.getViewTreeObserver().addOnPreDrawListener(listener);
        // The first pass runs now, before the next frame.
        fix(root, Color.WHITE);
    }

    public static void detach(View root) {
        if (root == null) return;
        Object listener = root.getTag(TAG);
        if (listener instanceof ViewTreeObserver.OnPreDrawListener) {
            root.getViewTreeObserver().removeOnPreDrawListener((ViewTreeObserver.OnPreDrawListener) listener);
        }
        // Clearing the tag lets a later attach install a fresh listener.
        root.setTag(TAG, null);
    }

    private static boolean night(View root) {
        return (root.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /** background: the plain colour behind the view, or null where it is not known. */
    private static void fix(View view, Integer background) {
        ColorStateList tint = ViewCompat.getBackgroundTintList(view);
        // A CardView's card colour is checked first. A tint counts only over an existing
        // background; otherwise the drawable itself is read.
        Integer fill = view instanceof CardView ? colorOf(((CardView) view).getCardBackgroundColor(), view.getDrawableState())
                : tint != null && view.getBackground() != null ? colorOf(tint, view.getDrawableState()) : fillOf(view.getBackground());
        // A fill that can't be read here (a gradient, an image, a translucent colour) leaves the text on
        // it, and in the views inside it, with its own colours, until a view with a plain fill.
        if (fill == null || (Color.alpha(fill) != 255 && Color.alpha(fill) != 0)) background = null;
        else if (Color.alpha(fill) == 255) background = fill;
        if (view instanceof TextView && background != null) {
            TextView text = (TextView) view;
            int color = text.getCurrentTextColor();
            // Only opaque text is changed. For example, #BDBDBD on white has a contrast of about
            // 1.9, so it blends to #2F2F2F (189 × 0.25 ≈ 47 per channel). That gives over 10:1,
            // and any blended colour stays above 5:1 on a backdrop this light.
            if (Color.alpha(color) == 255 && ColorUtils.calculateContrast(color, background) < MIN_CONTRAST
                    && ColorUtils.calculateLuminance(background) > 0.5) {
                text.setTextColor(ColorUtils.blendARGB(color, Color.BLACK, 0.75f));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each child gets this view's backdrop; a null backdrop turns off changes for the
            // whole subtree until a view with a plain fill.
            for (int i = 0; i < group.getChildCount(); i++) fix(group.getChildAt(i), background);
        }
    }

    /** The colour a background fills with (transparent for none), or null where it is not one plain colour. */
    private static Integer fillOf(Drawable d) {
        // No drawable counts as transparent, so whatever is behind the view shows through.
        if (d == null) return Color.TRANSPARENT;
        if (d instanceof ColorDrawable) return ((ColorDrawable) d).getColor();
        // State lists and other containers are judged by the drawable for the current state.
        if (d instanceof DrawableContainer) return fillOf(d.getCurrent());
        if (d instanceof InsetDrawable) return fillOf(((InsetDrawable) d).getDrawable());
        if (d instanceof LayerDrawable) {
            // The top layer that paints decides; a ripple's mask paints nothing.
            LayerDrawable layers = (LayerDrawable) d;
            // Layers are scanned from the top down. The first layer that is unreadable or not
            // fully transparent decides; a translucent result is then dropped by fix's alpha
            // check.
            for (int i = layers.getNumberOfLayers() - 1; i >= 0; i--) {
                if (layers.getId(i) == android.R.id.mask) continue;
                Integer layer = fillOf(layers.getDrawable(i));
                if (layer == null || Color.alpha(layer) != 0) return layer;
            }
            return Color.TRANSPARENT;
        }
        if (d instanceof GradientDrawable) {
            GradientDrawable shape = (GradientDrawable) d;
            // Gradient colours can't be read as one colour. A solid shape with no colour set gets
            // transparent from colorOf.
            return shape.getColors() != null ? null : colorOf(shape.getColor(), shape.getState());
        }
        if (d instanceof MaterialShapeDrawable) {
            MaterialShapeDrawable shape = (MaterialShapeDrawable) d;
            // A tint list wins over the shape's fill colour.
            return colorOf(shape.getTintList() != null ? shape.getTintList() : shape.getFillColor(), d.getState());
        }
        return null;
    }

    private static Integer colorOf(ColorStateList colors, int[] state) {
        // A missing list counts as transparent; a state the list doesn't match falls back to its
        // default colour.
        return colors == null ? Color.TRANSPARENT : colors.getColorForState(state, colors.getDefaultColor());
    }
}
