/*
 * A slide-to-continue control for Google sign-in. The user drags a thumb child across the row, and
 * once SwipeGestureMath judges the drag complete the view fires its listener, shows an opening
 * label and slides the thumb back after a pause. When swiping is turned off, the same row acts as
 * a plain button whose release runs the same completion path. The completing flag and the last
 * completion time are shared by the touch and click paths, so one throttle covers both.
 */
package com.gallafen.hq.ui.account;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallafen.hq.R;

public class GoogleSwipeLoginView extends FrameLayout {
    private View thumb;
    private boolean tracking;
    /**
     * downX and startTranslation are captured on ACTION_DOWN, so each move is measured from where
     * that gesture began; maxTranslation is the thumb's travel range for the current layout.
     */
    private float downX, startTranslation, maxTranslation;
    private TextView title;
    private TextView hint;
    private boolean swipeEnabled = true;
    /**
     * Set from an accepted completion until the reset 850 ms later; while it is set, touches are
     * swallowed and the title shows the opening text.
     */
    private boolean completing;
    /**
     * Elapsed-realtime time of the last accepted completion, used for a 1500 ms throttle.
     */
    private long lastCompletionAt;

    public interface OnSwipeCompleteListener { void onSwipeComplete(); }
    private OnSwipeCompleteListener listener;

    public GoogleSwipeLoginView(Context context) { super(context); init(); }
    public GoogleSwipeLoginView(Context context, AttributeSet attrs) { super(context, attrs); init(); }
    public GoogleSwipeLoginView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); init(); }

    private void init() {
        setClickable(true);
        setFocusable(true);
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        thumb = findViewById(R.id.googleSwipeThumb);
        title = findViewById(R.id.googleSwipeTitle);
        hint = findViewById(R.id.googleSwipeHint);
        updateLabels();
    }

    public void setOnSwipeCompleteListener(OnSwipeCompleteListener listener) { this.listener = listener; }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        updateLabels();
        // The thumb snaps back without animation, so a mode switch never leaves it half-dragged.
        reset(false);
    }

    public boolean isSwipeEnabled() { return swipeEnabled; }

    private void updateLabels() {
        if (title != null) {
            title.setText(completing ? R.string.av_auth_google_opening : swipeEnabled ? R.string.av_auth_google_swipe : R.string.continue_with_google);
        }
        if (hint != null) hint.setVisibility(swipeEnabled && !completing ? VISIBLE : GONE);
        // The accessibility description ignores completing and only switches between the swipe
        // text and the plain-button text.
        setContentDescription(getResources().getString(swipeEnabled ? R.string.av_auth_google_accessibility : R.string.continue_with_google));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claiming every gesture sends each touch to onTouchEvent below instead of to the thumb or
        // the labels.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!isEnabled() || completing) return true;

        if (!swipeEnabled) {
            // In button mode only the release counts, and performClick leads straight to
            // complete().
            if (e.getActionMasked() == MotionEvent.ACTION_UP) performClick();
            return true;
        }

        if (thumb == null) return true;
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                thumb.animate().cancel();
                // Example: a 400 px row with 16 px padding on each side and an 80 px thumb gives
                // 400 - 32 - 80 = 288 px of travel. A thumb as wide as the content area gives 0,
                // so tracking stays off and the drag does nothing.
                maxTranslation = Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - thumb.getWidth());
                downX = e.getX(); startTranslation = thumb.getTranslationX(); tracking = maxTranslation > 0;
                // Stops a scrolling parent from taking over the drag; every end path below allows
                // interception again.
                allowParentIntercept(false);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    float moved = startTranslation + (e.getX() - downX);
                    thumb.setTranslationX(SwipeGestureMath.clamp(moved, maxTranslation));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // The release position is applied once more, so the completion test sees the final
                // finger position and not the last move event.
                if (tracking) thumb.setTranslationX(SwipeGestureMath.clamp(startTranslation + (e.getX() - downX), maxTranslation));
                if (tracking && SwipeGestureMath.isComplete(thumb.getTranslationX(), maxTranslation)) {
                    tracking = false;
                    allowParentIntercept(true);
                    complete();
                } else {
                    tracking = false;
                    allowParentIntercept(true);
                    reset(true);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                allowParentIntercept(true);
                reset(true);
                return true;
        }
        return true;
    }

    private void allowParentIntercept(boolean allow) {
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(!allow);
    }

    private void complete() {
        long now = SystemClock.elapsedRealtime();
        // Example: after a completion at 10 000 ms, another at 11 000 ms is dropped because 1 000
        // < 1 500.
        if (completing || !isEnabled() || now - lastCompletionAt < 1500L) return;
        lastCompletionAt = now;
        completing = true;
        performHapticFeedback(HapticFeedbackConstants.CONFIRM);
        updateLabels();
        if (thumb != null) thumb.animate().translationX(maxTranslation).setDuration(100).start();
        if (listener != null) listener.onSwipeComplete();
        // After 850 ms the label returns to its idle text and the thumb slides back, which readies
        // the row for another attempt.
        postDelayed(() -> { completing = false; updateLabels(); reset(true); }, 850L);
    }

    private void reset(boolean animated) {
        if (thumb == null) return;
        thumb.animate().cancel();
        if (animated) thumb.animate().translationX(0).setDuration(180).start();
        else thumb.setTranslationX(0);
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // The click path has no ACTION_DOWN, so the travel range for the slide in complete() is
        // computed here.
        maxTranslation = thumb != null ? Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - thumb.getWidth()) : 0;
        complete();
        return true;
    }
}
