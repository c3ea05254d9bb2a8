/*
 * Progress bar that animates between values with an ObjectAnimator driving its "progress"
 * property; each new target cancels the running animation, so only one runs at a time.
 */
package com.techappinnovation.lib.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

// Horizontal progress bar whose progress moves to a new value with an animation.
public class AnimatedProgressBar extends ProgressBar {
    private ObjectAnimator animator;

    public AnimatedProgressBar(Context context) {
        this(context, null);
    }

    public AnimatedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
    }

    public void makeProgress(int progress) {
        if (animator != null) animator.cancel();
        // Starts from the current, possibly mid-animation, progress and clamps the target to
        // 0..getMax(): with max 100, makeProgress(150) animates to 100 and makeProgress(-5) to 0.
        animator = ObjectAnimator.ofInt(this, "progress", getProgress(), Math.max(0, Math.min(progress, getMax())));
        animator.setDuration(600);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }
}
