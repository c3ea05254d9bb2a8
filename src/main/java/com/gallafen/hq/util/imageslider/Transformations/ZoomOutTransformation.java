package com.gallafen.hq.util.imageslider.Transformations;

import android.view.View;

import com.gallafen.hq.util.imageslider.SliderPager;

/**
 * Simple PageTransformer that scales the page down to a fixed size (MIN_SCALE)
 * when it is moved to the side and simultaneously fades it out (alpha) slightly.
 */
public class ZoomOutTransformation implements SliderPager.PageTransformer {

    private static final float MIN_ALPHA = 0.3f;
    /**
     * Scale reaches this floor once |pos| passes 0.35. At pos 0.5 both axes stay at 0.65, while
     * alpha (floored at 0.3) is still 0.5.
     */
    private static final float MIN_SCALE = 0.65f;

    @Override
    public void transformPage(View page, float pos) {

        // Pages beyond one width away are hidden by alpha only; their scale keeps its last value.
        if (pos < -1.0f) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setAlpha(0.0f);
        }else if (pos <= 1.0f) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            page.setScaleX(Math.max(MIN_SCALE, 1 - Math.abs(pos)));
            page.setScaleY(Math.max(MIN_SCALE, 1 - Math.abs(pos)));
            // Fade the page relative to its size.
            page.setAlpha(Math.max(MIN_ALPHA, 1 - Math.abs(pos)));
        } else { // (1,+Infinity]
            page.setAlpha(0.0f);
        }
    }
}
