package com.gallafen.hq.util;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

/**
 * In light mode, text that is too pale for the plain background behind it is darkened, so it stays
 * readable. attach is idempotent; detach removes the layout listener.
 */
public final class LightModeTextContrast {
    // A package id no resource uses, so this key cannot clash with a view id tag.
    private static final int TAG = 0x7e000001;
    private static final double MIN_CONTRAST = 3.0;

    private LightModeTextContrast() {}

    public static void attach(Activity activity) {
        if (activity != null && activity.getWindow() != null) attach(activity.getWindow().getDecorView());
    }

    public static void detach(Activity activity) {
        if (activity != null && activity.getWindow() != null) detach(activity.getWindow().getDecorView());
    }

    public static void attach(View root) {
        if (root == null || root.getTag(TAG) != null) return;
        if ((root.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) return;
        ViewTreeObserver.OnGlobalLayoutListener listener = () -> fix(root, Color.WHITE);
        root.setTag(TAG, listener);
        root.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        fix(root, Color.WHITE);
    }

    public static void detach(View root) {
        if (root == null) return;
        Object listener = root.getTag(TAG);
        if (listener instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) listener);
        }
        root.setTag(TAG, null);
    }

    private static void fix(View view, int background) {
        Drawable bg = view.getBackground();
        if (bg instanceof ColorDrawable && Color.alpha(((ColorDrawable) bg).getColor()) == 255) background = ((ColorDrawable) bg).getColor();
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            int color = text.getCurrentTextColor();
            if (Color.alpha(color) == 255 && ColorUtils.calculateContrast(color, background) < MIN_CONTRAST
                    && ColorUtils.calculateLuminance(background) > 0.5) {
                text.setTextColor(ColorUtils.blendARGB(color, Color.BLACK, 0.75f));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) fix(group.getChildAt(i), background);
        }
    }
}
