package com.gallafen.hq.ui.account;

/**
 * Swipe progress math: clamps the position to [0, maximum] and decides when a swipe is complete.
 */
final class SwipeGestureMath {
    static final float COMPLETE_RATIO = 0.72f;

    private SwipeGestureMath() { }

    static float clamp(float current, float maximum) {
        float bounded = Math.max(0f, maximum);
        return Math.max(0f, Math.min(bounded, current));
    }

    static boolean isComplete(float current, float maximum) {
        // Example: with maximum 200, the swipe completes at 144 or more; a maximum of 0 or less
        // never completes.
        return maximum > 0f && clamp(current, maximum) >= maximum * COMPLETE_RATIO;
    }
}
