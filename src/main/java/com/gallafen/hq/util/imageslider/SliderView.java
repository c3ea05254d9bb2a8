/*
 * Builds its pager and indicator in code inside a FrameLayout and wires them together. The pager's
 * page-change listener feeds scroll progress and selections to the indicator and to the
 * current-page listener. A DataSetObserver keeps the dot count in step with the adapter.
 * Auto-cycling is a Runnable that re-posts itself on a main-thread Handler: cycling marks it
 * active, scrollState lets it skip ticks during a drag, and attaching or detaching the view
 * resumes or pauses it.
 */
package com.gallafen.hq.util.imageslider;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallafen.hq.R;
import com.gallafen.hq.util.imageslider.IndicatorView.PageIndicatorView;
import com.gallafen.hq.util.imageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.gallafen.hq.util.imageslider.Transformations.ZoomOutTransformation;

/**
 * An image slider: a SliderPager that pages through a SliderViewAdapter, a PageIndicatorView laid
 * over it, and an optional auto-cycle that moves one page every scroll time. Direction 0 moves
 * forward and wraps to the first page, 1 moves backward and wraps to the last, 2 goes back and
 * forth between the ends. Reads the SliderView attributes.
 */
public class SliderView extends FrameLayout {

    /**
     * Directions read by slideToNextPosition; any value other than LEFT or BACK_AND_FORTH behaves
     * like RIGHT.
     */
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0;
    public static final int AUTO_CYCLE_DIRECTION_LEFT = 1;
    public static final int AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;

    /**
     * Told the position of each page that becomes current, by swipe or by auto-cycle.
     */
    public interface CurrentPageListener {
        void onCurrentPageChanged(int currentPosition);
    }

    private final SliderPager pager;
    private final PageIndicatorView indicator;
    /**
     * Runs the cycle Runnable on the main thread, where the pager and indicator are touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private SliderViewAdapter<?> adapter;
    private CurrentPageListener currentPageListener;
    private int scrollTimeInSec;
    private int autoCycleDirection;
    private boolean autoCycleEnabled;
    /**
     * Set by startAutoCycle. While it is true, run keeps re-posting itself and attaching the view
     * restarts the wait.
     */
    private boolean cycling;
    /**
     * For back-and-forth cycling: true while moving towards the last page.
     */
    private boolean forward = true;
    /**
     * Updated from the pager's scroll-state callback, so a tick can tell whether the user is
     * dragging.
     */
    private int scrollState = SliderPager.SCROLL_STATE_IDLE;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Runs on adapter notifications and once from setSliderAdapter. Re-reading the current
            // item afterwards puts the selected dot back in step after setCount may have clamped
            // it.
            indicator.setCount(adapter == null ? 0 : adapter.getCount());
            indicator.setSelection(pager.getCurrentItem());
        }
    };

    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            if (!cycling) return;
            // A tick that falls while the user is dragging is skipped.
            if (scrollState != SliderPager.SCROLL_STATE_DRAGGING) slideToNextPosition();
            // Re-posts itself even when the tick was skipped, so the rhythm continues until the
            // callback is removed.
            handler.postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context) {
        this(context, null);
    }

    public SliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SliderView, defStyleAttr, 0);
        autoCycleDirection = a.getInt(R.styleable.SliderView_sliderAutoCycleDirection, AUTO_CYCLE_DIRECTION_RIGHT);
        autoCycleEnabled = a.getBoolean(R.styleable.SliderView_sliderAutoCycleEnabled, true);
        // Defaults to two seconds; values below one become one, so a tick is never posted with no
        // delay.
        scrollTimeInSec = Math.max(1, a.getInt(R.styleable.SliderView_sliderScrollTimeInSec, 2));
        boolean startAutoCycle = a.getBoolean(R.styleable.SliderView_sliderStartAutoCycle, false);
        boolean indicatorEnabled = a.getBoolean(R.styleable.SliderView_sliderIndicatorEnabled, true);
        int gravity = a.getInt(R.styleable.SliderView_sliderIndicatorGravity, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        int margin = a.getDimensionPixelSize(R.styleable.SliderView_sliderIndicatorMargin, Math.round(12 * dp));
        int marginLeft = a.getDimensionPixelSize(R.styleable.SliderView_sliderIndicatorMarginLeft, margin);
        int marginTop = a.getDimensionPixelSize(R.styleable.SliderView_sliderIndicatorMarginTop, margin);
        int marginRight = a.getDimensionPixelSize(R.styleable.SliderView_sliderIndicatorMarginRight, margin);
        int marginBottom = a.getDimensionPixelSize(R.styleable.SliderView_sliderIndicatorMarginBottom, margin);
        int orientation = a.getInt(R.styleable.SliderView_sliderIndicatorOrientation, PageIndicatorView.HORIZONTAL);
        float padding = a.getDimension(R.styleable.SliderView_sliderIndicatorPadding, 4 * dp);
        float radius = a.getDimension(R.styleable.SliderView_sliderIndicatorRadius, 4 * dp);
        int rtlMode = a.getInt(R.styleable.SliderView_sliderIndicatorRtlMode, PageIndicatorView.RTL_AUTO);
        int selectedColor = a.getColor(R.styleable.SliderView_sliderIndicatorSelectedColor, Color.WHITE);
        int unselectedColor = a.getColor(R.styleable.SliderView_sliderIndicatorUnselectedColor, 0x80FFFFFF);
        a.recycle();

        pager = new SliderPager(context);
        // A generated id lets the pager save and restore its state, which Android views without an
        // id do not do.
        pager.setId(View.generateViewId());
        pager.addOnPageChangeListener(new SliderPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Forwards the live scroll fraction so the indicator can animate between dots.
                indicator.setProgress(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for a swipe and for setCurrentItem, so auto-cycled pages also reach the
                // indicator and listener.
                indicator.setSelection(position);
                if (currentPageListener != null) currentPageListener.onCurrentPageChanged(position);
            }
        });
        // The pager is added first so the indicator, added after it, draws on top. Its
        // wrap_content height is resolved by SliderPager's tallest-page measuring.
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        indicator = new PageIndicatorView(context);
        indicator.setOrientation(orientation);
        indicator.setDotPadding(padding);
        indicator.setRadius(radius);
        indicator.setRtlMode(rtlMode);
        indicator.setSelectedColor(selectedColor);
        indicator.setUnselectedColor(unselectedColor);
        // Gravity and margins place the dots over the pager; every margin defaults to the 12dp
        // shared value, and each side can override it.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        indicator.setVisibility(indicatorEnabled ? VISIBLE : GONE);
        addView(indicator, lp);

        // Auto-cycling starts from inflation only when sliderStartAutoCycle is set; otherwise
        // callers call startAutoCycle themselves.
        if (startAutoCycle) startAutoCycle();
    }

    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        // The observer moves from the old adapter to the new one, so only one adapter drives the
        // dot count; passing null detaches it.
        if (adapter != null) adapter.unregisterDataSetObserver(observer);
        adapter = sliderAdapter;
        pager.setAdapter(sliderAdapter);
        if (adapter != null) adapter.registerDataSetObserver(observer);
        // Called directly so the indicator matches the new adapter, or shows no dots for null,
        // without waiting for a notification.
        observer.onChanged();
    }

    public void setCurrentPageListener(CurrentPageListener listener) {
        currentPageListener = listener;
    }

    public void setIndicatorAnimation(IndicatorAnimationType type) {
        indicator.setAnimationType(type);
    }

    public void setSliderTransformAnimation(SliderAnimations animation) {
        // Passing null removes any transformer, which gives the plain slide.
        pager.setPageTransformer(false, animation == SliderAnimations.ZOOMOUTTRANSFORMATION ? new ZoomOutTransformation() : null);
    }

    public void setAutoCycleDirection(int direction) {
        autoCycleDirection = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        indicator.setSelectedColor(color);
    }

    public void setIndicatorUnselectedColor(int color) {
        indicator.setUnselectedColor(color);
    }

    /**
     * Takes effect from the next tick; values below one second count as one.
     */
    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = Math.max(1, seconds);
    }

    /**
     * Starts (or restarts) moving one page every scroll time. Does nothing when the
     * sliderAutoCycleEnabled attribute is false. Calling it again only restarts the wait.
     */
    public void startAutoCycle() {
        if (!autoCycleEnabled) return;
        cycling = true;
        // Removing first keeps a single pending tick however often this is called.
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, scrollTimeInSec * 1000L);
    }

    private void slideToNextPosition() {
        int count = adapter == null ? 0 : adapter.getCount();
        // With fewer than two pages there is nowhere to move, so the tick does nothing.
        if (count < 2) return;
        int current = pager.getCurrentItem();
        int next;
        if (autoCycleDirection == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH) {
            // The direction flips only at the ends: with 3 pages the cycle runs 0,1,2,1,0,1.
            if (current >= count - 1) forward = false;
            else if (current <= 0) forward = true;
            next = forward ? current + 1 : current - 1;
        } else if (autoCycleDirection == AUTO_CYCLE_DIRECTION_LEFT) {
            // Moves backwards and wraps: from page 0 of 4 it goes to page 3.
            next = current == 0 ? count - 1 : current - 1;
        } else {
            // Moves forwards and wraps: from page 3 of 4 it goes to page 0.
            next = current + 1 >= count ? 0 : current + 1;
        }
        // Smooth scroll; the onPageSelected it triggers updates the indicator and the listener.
        pager.setCurrentItem(next, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only a cycle that was started earlier, and waits a full scroll time rather than
        // firing at once.
        if (cycling) {
            handler.removeCallbacks(cycle);
            handler.postDelayed(cycle, scrollTimeInSec * 1000L);
        }
    }

    /**
     * A detached slider stops ticking; it resumes when attached again.
     */
    @Override
    protected void onDetachedFromWindow() {
        // Removing the callback ends the loop because run re-posts itself; cycling stays true so
        // that reattaching resumes it.
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
