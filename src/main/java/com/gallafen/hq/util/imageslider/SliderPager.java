/*
 * A ViewPager whose onMeasure, when the height is not exact, measures each visible page at full
 * inner width with unbounded height. It then re-measures itself at the tallest page plus padding,
 * capped by an AT_MOST limit. PageTransformer only re-declares ViewPager's interface under this
 * class.
 */
package com.gallafen.hq.util.imageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * The pager inside a SliderView. Unlike a plain ViewPager it can wrap its height: when the height
 * is not exact, it takes the tallest page.
 */
public class SliderPager extends ViewPager {

    /**
     * Called for every visible page while the pager scrolls. position is the page's offset from
     * the current page: 0 centred, -1 one width to the left, 1 one width to the right.
     */
    public interface PageTransformer extends ViewPager.PageTransformer {
        @Override
        void transformPage(@NonNull View page, float position);
    }

    public SliderPager(@NonNull Context context) {
        super(context);
    }

    public SliderPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The first pass lets ViewPager add the pages; they are then measured with a free height.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height, such as match_parent or a fixed size, is kept as the first pass
        // measured it.
        if (mode == MeasureSpec.EXACTLY) return;
        // Pages get the pager's inner width exactly; the width never goes below zero when the
        // padding exceeds it.
        int childWidth = MeasureSpec.makeMeasureSpec(
                Math.max(0, getMeasuredWidth() - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(childWidth, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        // For example, a tallest page of 300px with 16px padding under an at-most 250px gives
        // 250px; UNSPECIFIED keeps 316px.
        if (mode == MeasureSpec.AT_MOST) height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        // The second pass with an exact height lets ViewPager lay its pages out at the computed
        // size.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
