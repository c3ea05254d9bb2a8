/*
 * A FrameLayout looks up its thumb, title and hint children after inflation and takes over every
 * touch. In swipe mode, dragging the thumb past 76% of its track counts as one completion. In
 * button mode, a finger lift completes it instead. Both paths, and performClick, go through
 * complete(), which accepts at most one completion per 1200 ms and then notifies the listener.
 * setSwipeEnabled switches modes, updates labels and snaps the thumb home.
 */
package com.gallafen.hq.ui.account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallafen.hq.R;

/**
 * Interactive email-login row. It visually swipes like a confirmation action,
 * but a successful drag is treated as one normal tap.
 */
public class EmailSwipeLoginView extends FrameLayout {
    public interface OnSwipeCompleteListener {
        void onSwipeComplete();
    }

    private View thumb;
    private TextView title;
    private TextView hint;
    private OnSwipeCompleteListener listener;
    /**
     * True only while following a gesture that began on or near the thumb.
     */
    private boolean tracking;
    private boolean swipeEnabled = true;
    private float downX;
    private float maxX;
    private float startX;
    /**
     * elapsedRealtime of the last accepted completion; 0 until the first one.
     */
    private long lastCompleteAt;

    public EmailSwipeLoginView(Context context) {
        super(context);
        init();
    }

    public EmailSwipeLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmailSwipeLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClickable(true);
        setFocusable(true);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        thumb = findViewById(R.id.emailSwipeThumb);
        title = findViewById(R.id.emailSwipeTitle);
        hint = findViewById(R.id.emailSwipeHint);
        updateLabels();
    }

    public void setOnSwipeCompleteListener(OnSwipeCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * When disabled, the control behaves as a plain button with the email label
     * and a tap completes it directly.
     */
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        updateLabels();
        reset(false);
    }

    public boolean isSwipeEnabled() {
        return swipeEnabled;
    }

    private void updateLabels() {
        if (title != null) {
            title.setText(swipeEnabled ? R.string.av_auth_email_swipe : R.string.continue_with_email);
        }
        if (hint != null) {
            hint.setVisibility(swipeEnabled ? View.VISIBLE : View.GONE);
        }
        setContentDescription(getResources().getString(swipeEnabled
                ? R.string.av_auth_email_accessibility
                : R.string.continue_with_email));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event stops child views from consuming touches, so onTouchEvent sees
        // whole gestures.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (!swipeEnabled) {
            // In button mode any ACTION_UP counts as a tap, with no check of where the finger
            // lifted.
            if (event.getActionMasked() == MotionEvent.ACTION_UP) performClick();
            return true;
        }
        if (thumb == null) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Track length is the inner width minus the thumb width, never negative. For
                // example, 360 wide with 16 px padding on each side and a 96 px thumb gives 232.
                maxX = Math.max(0f, getWidth() - getPaddingLeft() - getPaddingRight() - thumb.getWidth());
                // A gesture is followed only if it starts left of the thumb's right edge plus 18dp
                // of slop; other touches are consumed and ignored.
                tracking = event.getX() <= thumb.getRight() + getResources().getDisplayMetrics().density * 18f;
                if (!tracking) return true;
                downX = event.getX();
                startX = thumb.getTranslationX();
                // Stops scrolling parents from stealing the horizontal drag; released again on up
                // or cancel.
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!tracking) return true;
                // Clamps the thumb to [0, maxX] relative to where the drag began.
                float x = Math.max(0f, Math.min(maxX, startX + event.getX() - downX));
                thumb.setTranslationX(x);
                return true;
            case MotionEvent.ACTION_UP:
                // With maxX = 232, the thumb must reach 176.32 px to commit. A zero-length track
                // never completes.
                if (tracking && maxX > 0f && thumb.getTranslationX() >= maxX * 0.76f) {
                    tracking = false;
                    thumb.animate().translationX(maxX).setDuration(110L).withEndAction(() -> {
                        complete();
                        // The thumb stays at the end for 380 ms after completing, then slides
                        // home.
                        postDelayed(() -> reset(true), 380L);
                    }).start();
                } else {
                    tracking = false;
                    reset(true);
                }
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                reset(true);
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return true;
        }
    }

    private void complete() {
        long now = SystemClock.elapsedRealtime();
        // Swipes, taps and accessibility clicks all land here; one arriving within 1200 ms of the
        // last accepted completion is dropped, as is any while the view is disabled.
        if (!isEnabled() || now - lastCompleteAt < 1200L) return;
        lastCompleteAt = now;
        performHapticFeedback(HapticFeedbackConstants.CONFIRM);
        if (listener != null) listener.onSwipeComplete();
    }

    private void reset(boolean animated) {
        if (thumb == null) return;
        thumb.animate().cancel();
        if (animated) {
            thumb.animate().translationX(0f).setDuration(200L).start();
        } else {
            thumb.setTranslationX(0f);
        }
    }

    @Override
    public boolean performClick() {
        // performClick routes accessibility clicks and button-mode taps to the same debounced
        // completion as a swipe.
        super.performClick();
        complete();
        return true;
    }
}
