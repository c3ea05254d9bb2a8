/*
 * Plays the entrance animations for the account screens on the main thread. playLanding runs a
 * chained sequence: the mascot walks in carrying a case, the case is set down and its lid swings
 * open, then the content rises into place. playForm runs a shorter walk-in with a content reveal.
 * In playLanding each stage starts from the previous stage's end callback, so editing an end
 * action shifts every later stage. A private preferences flag records that a landing has been
 * played, and later landings use shorter timings; with system animators off, views are set
 * directly to a finished layout.
 */
package com.gallafen.hq.ui.account;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;

/**
 * Holds only static methods; the private constructor prevents instances, and no state lives here
 * apart from the preferences flag.
 */
public final class AuthArrivalAnimator {
    private static final String PREFS = "gallafen_auth_experience";
    /**
     * Stored in the PREFS file; once true, every later playLanding call uses the shorter
     * second-arrival durations and smaller walk amplitudes.
     */
    private static final String KEY_SEEN_CINEMATIC = "arrival_cinematic_seen_v2";

    private AuthArrivalAnimator() {}

    public static void playLanding(
            @Nullable Activity activity,
            @Nullable View mascot,
            @Nullable View content,
            @Nullable View glow,
            @Nullable View rewardCase,
            @Nullable View caseLid
    ) {
        // glow is the only optional view. If any other view is missing, nothing moves and the seen
        // flag is not written.
        if (activity == null || mascot == null || content == null || rewardCase == null || caseLid == null) return;
        // Posting to content defers the work past the pending layout pass, so caseLid.getHeight()
        // returns a measured size; the runnable runs on the main thread.
        content.post(() -> {
            if (!animationsEnabled()) {
                applyLandingFinalState(mascot, content, glow, rewardCase, caseLid);
                // Marking the flag here too means a user who later turns animations back on gets
                // the shorter timings.
                markCinematicSeen(activity);
                return;
            }
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
            // Read before markCinematicSeen writes the flag at the end of this runnable, so only
            // the very first landing sees false.
            boolean firstArrival = !prefs.getBoolean(KEY_SEEN_CINEMATIC, false);
            // Full chain on a first arrival: 920 walk + 215 + 215 place + 156 content delay + 650
            // reveal = 2156 ms, then a 320 ms settle. On later arrivals: 650 + 165 + 165 + 120 +
            // 500 = 1600 ms.
            long walkDuration = firstArrival ? 920L : 650L;
            long placeDuration = firstArrival ? 430L : 330L;
            long openDuration = firstArrival ? 470L : 360L;
            long revealDuration = firstArrival ? 650L : 500L;

            // Stops view property animators left over from an earlier playback, so they cannot
            // overwrite the start pose set below.
            cancelAnimations(mascot, content, glow, rewardCase, caseLid);
            Resources resources = activity.getResources();
            float width = resources.getDisplayMetrics().widthPixels;
            // Starts the mascot off-screen left by the larger of 230dp and 72% of screen width.
            // For example, 1080 px wide at density 2.75 gives max(632.5, 777.6), so startX =
            // -777.6.
            float startX = -Math.max(dp(activity, 230f), width * 0.72f);
            // During the walk the case rides 54dp ahead of the mascot and 18dp above it.
            float carryX = dp(activity, 54f);
            float carryY = -dp(activity, 18f);

            mascot.setAlpha(0f);
            mascot.setTranslationX(startX);
            mascot.setTranslationY(0f);
            mascot.setRotation(-2f);
            mascot.setScaleX(0.94f);
            mascot.setScaleY(0.94f);

            rewardCase.setAlpha(0f);
            rewardCase.setTranslationX(startX + carryX);
            rewardCase.setTranslationY(carryY);
            rewardCase.setScaleX(0.90f);
            rewardCase.setScaleY(0.90f);

            // A pivot at the lid's bottom edge makes rotationX hinge it there; max(1, …) keeps the
            // pivot positive if the lid has zero height. The large camera distance flattens
            // perspective while the lid tips back 112 degrees.
            caseLid.setPivotY(Math.max(1f, caseLid.getHeight()));
            caseLid.setCameraDistance(dp(activity, 8000f));
            caseLid.setRotationX(0f);

            content.setAlpha(0f);
            content.setTranslationY(dp(activity, 128f));
            content.setScaleX(0.90f);
            content.setScaleY(0.90f);

            if (glow != null) {
                glow.setAlpha(0f);
                glow.setScaleX(0.42f);
                glow.setScaleY(0.42f);
            }

            // A single 0→1 driver computes both the mascot and case poses from p each frame, which
            // keeps them in lockstep; DecelerateInterpolator makes the walk slow toward its end.
            ValueAnimator motion = ValueAnimator.ofFloat(0f, 1f);
            motion.setDuration(walkDuration);
            motion.setInterpolator(new DecelerateInterpolator());
            motion.addUpdateListener(anim -> {
                float p = (float) anim.getAnimatedValue();
                // sin over 6π spans three periods, and abs() turns them into six upward bobs
                // (steps); 4π gives four. Bob values are negative, which moves the views up.
                float cycle = (float) Math.sin(p * Math.PI * (firstArrival ? 6.0 : 4.0));
                float walkingBob = -Math.abs(cycle) * dp(activity, firstArrival ? 7f : 5f);
                float walkingLean = cycle * (firstArrival ? 2.4f : 1.7f);
                // Alpha reaches 1 at p = 0.25, so the mascot is opaque for the last three quarters
                // of the walk.
                float mascotProgress = Math.min(1f, p * 4f);
                float mascotX = startX * (1f - p);
                float mascotScale = 0.94f + 0.06f * p;

                mascot.setAlpha(mascotProgress);
                mascot.setTranslationX(mascotX);
                mascot.setTranslationY(walkingBob);
                mascot.setRotation(walkingLean);
                mascot.setScaleX(mascotScale);
                mascot.setScaleY(mascotScale);

                // The case starts appearing at p = 0.08 and is fully visible at p = 0.28, since
                // (0.28 − 0.08) × 5 = 1. It bobs at 55% and leans at 45% of the mascot's motion.
                float caseFade = Math.min(1f, Math.max(0f, (p - 0.08f) * 5f));
                rewardCase.setAlpha(caseFade);
                rewardCase.setTranslationX((startX + carryX) * (1f - p));
                rewardCase.setTranslationY(carryY + walkingBob * 0.55f);
                rewardCase.setRotation(walkingLean * 0.45f);
            });
            // The next stage is started only from this end callback; nothing else triggers case
            // placement.
            motion.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    animateCasePlacement(activity, mascot, content, glow, rewardCase, caseLid,
                            placeDuration, openDuration, revealDuration);
                }
            });
            motion.start();
            // The flag is written when the walk starts, not when the chain ends, so leaving
            // mid-animation still counts as seen.
            markCinematicSeen(activity);
        });
    }

    /**
     * Squash-and-settle stage. The mascot dips and leans forward, then steps back to 18dp right.
     * The case squashes to 1.04×0.96, then springs back to 1 with an overshoot. Only the case's
     * second end action opens the lid. Each half lasts placeDuration/2, floored at 150 and 170 ms:
     * 430 gives 215 + 215, while 200 would give 150 + 170.
     */
    private static void animateCasePlacement(
            Activity activity,
            View mascot,
            View content,
            @Nullable View glow,
            View rewardCase,
            View caseLid,
            long placeDuration,
            long openDuration,
            long revealDuration
    ) {
        mascot.animate()
                .translationY(dp(activity, 11f))
                .translationX(dp(activity, 8f))
                .rotation(5f)
                .scaleX(0.97f)
                .scaleY(0.97f)
                .setDuration(Math.max(150L, placeDuration / 2L))
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> mascot.animate()
                        .translationY(0f)
                        .translationX(dp(activity, 18f))
                        .rotation(0f)
                        .scaleX(0.94f)
                        .scaleY(0.94f)
                        .setDuration(Math.max(170L, placeDuration / 2L))
                        .setInterpolator(new DecelerateInterpolator())
                        .start())
                .start();

        rewardCase.animate()
                .translationY(dp(activity, 4f))
                .rotation(0f)
                .scaleX(1.04f)
                .scaleY(0.96f)
                .setDuration(Math.max(150L, placeDuration / 2L))
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> rewardCase.animate()
                        .translationY(0f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(Math.max(170L, placeDuration / 2L))
                        .setInterpolator(new OvershootInterpolator(0.85f))
                        .withEndAction(() -> animateCaseOpen(activity, mascot, content, glow, rewardCase, caseLid,
                                openDuration, revealDuration))
                        .start())
                .start();
    }

    /**
     * The lid rotates to −112°, tipping back past vertical. The glow flares to 0.95, then settles
     * to 0.68 over 300 ms. Content starts after max(120, openDuration/3), which is 156 ms for 470
     * and 120 ms for 360, so it rises while the lid is still opening.
     */
    private static void animateCaseOpen(
            Activity activity,
            View mascot,
            View content,
            @Nullable View glow,
            View rewardCase,
            View caseLid,
            long openDuration,
            long revealDuration
    ) {
        caseLid.animate()
                .rotationX(-112f)
                .translationY(-dp(activity, 5f))
                .setDuration(openDuration)
                .setInterpolator(new DecelerateInterpolator())
                .start();

        if (glow != null) {
            glow.animate()
                    .alpha(0.95f)
                    .scaleX(1.12f)
                    .scaleY(1.12f)
                    .setDuration(openDuration)
                    .setInterpolator(new OvershootInterpolator(0.72f))
                    .withEndAction(() -> glow.animate().alpha(0.68f).scaleX(1f).scaleY(1f).setDuration(300L).start())
                    .start();
        }

        content.animate()
                .alpha(1f)
                .translationY(0f)
                .scaleX(1f)
                .scaleY(1f)
                .setStartDelay(Math.max(120L, openDuration / 3L))
                .setDuration(revealDuration)
                .setInterpolator(new OvershootInterpolator(0.74f))
                .withEndAction(() -> {
                    // Once the content has landed, the mascot and case recede (mascot to 24dp
                    // right at 0.92 scale, case to 42% alpha) so the content sits in front.
                    mascot.animate()
                            .translationX(dp(activity, 24f))
                            .translationY(0f)
                            .rotation(0f)
                            .scaleX(0.92f)
                            .scaleY(0.92f)
                            .setDuration(320L)
                            .setInterpolator(new DecelerateInterpolator())
                            .start();
                    rewardCase.animate()
                            .alpha(0.42f)
                            .scaleX(0.94f)
                            .scaleY(0.94f)
                            .setDuration(320L)
                            .start();
                })
                .start();
    }

    /**
     * Shorter variant with no case and fixed durations that does not touch the seen flag. The
     * content and glow are not chained to the walk; they run alongside it, offset by start delays
     * of 280 and 180 ms.
     */
    public static void playForm(
            @Nullable Activity activity,
            @Nullable View mascot,
            @Nullable View content,
            @Nullable View glow
    ) {
        if (activity == null || mascot == null || content == null) return;
        content.post(() -> {
            if (!animationsEnabled()) {
                applyFormFinalState(mascot, content, glow);
                return;
            }
            cancelAnimations(mascot, content, glow);
            float startX = -dp(activity, 92f);
            mascot.setAlpha(0f);
            mascot.setTranslationX(startX);
            mascot.setTranslationY(dp(activity, 8f));
            mascot.setRotation(-4f);
            mascot.setScaleX(0.92f);
            mascot.setScaleY(0.92f);

            content.setAlpha(0f);
            content.setTranslationY(dp(activity, 72f));
            content.setScaleX(0.96f);
            content.setScaleY(0.96f);

            if (glow != null) {
                glow.setAlpha(0f);
                glow.setScaleX(0.55f);
                glow.setScaleY(0.55f);
            }

            ValueAnimator walk = ValueAnimator.ofFloat(0f, 1f);
            walk.setDuration(760L);
            walk.setInterpolator(new DecelerateInterpolator());
            walk.addUpdateListener(anim -> {
                float p = (float) anim.getAnimatedValue();
                // A 4π span gives four bobs. Alpha reaches 1 at p = 1/3, and scale grows linearly
                // from 0.92 to 1.
                float cycle = (float) Math.sin(p * Math.PI * 4f);
                float bob = -Math.abs(cycle) * dp(activity, 4f);
                float lean = cycle * 1.8f;
                mascot.setAlpha(Math.min(1f, p * 3f));
                mascot.setTranslationX(startX * (1f - p));
                mascot.setTranslationY(bob);
                mascot.setRotation(lean);
                mascot.setScaleX(0.92f + 0.08f * p);
                mascot.setScaleY(0.92f + 0.08f * p);
            });
            walk.start();

            content.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setStartDelay(280L)
                    .setDuration(650L)
                    .setInterpolator(new OvershootInterpolator(0.55f))
                    .start();

            if (glow != null) {
                glow.animate()
                        .alpha(0.72f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setStartDelay(180L)
                        .setDuration(520L)
                        .setInterpolator(new DecelerateInterpolator())
                        .start();
            }
        });
    }

    /** Alias of {@link #playForm}. */
    public static void play(
            @Nullable Activity activity,
            @Nullable View mascot,
            @Nullable View content,
            @Nullable View glow
    ) {
        playForm(activity, mascot, content, glow);
    }

    /** Small bounce of the mascot as a quick acknowledgement. */
    public static void microReact(@Nullable Activity activity, @Nullable View mascot) {
        // Unlike the other entry points this runs immediately without posting. Cancelling first
        // makes the bounce start from the mascot's current pose. The second step always returns it
        // to zero offset, zero rotation and scale 1.
        if (activity == null || mascot == null || !animationsEnabled()) return;
        mascot.animate().cancel();
        mascot.animate()
                .translationY(-dp(activity, 7f))
                .rotation(-1.5f)
                .scaleX(1.035f)
                .scaleY(1.035f)
                .setDuration(130L)
                .withEndAction(() -> mascot.animate()
                        .translationY(0f)
                        .rotation(0f)
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(190L)
                        .setInterpolator(new DecelerateInterpolator())
                        .start())
                .start();
    }

    /**
     * Used only when animators are off. Leaves the case dimmed to 0.42 alpha at 0.94 scale and the
     * lid open at −112°.
     */
    private static void applyLandingFinalState(
            View mascot,
            View content,
            @Nullable View glow,
            View rewardCase,
            View caseLid
    ) {
        applyFormFinalState(mascot, content, glow);
        rewardCase.setAlpha(0.42f);
        rewardCase.setTranslationX(0f);
        rewardCase.setTranslationY(0f);
        rewardCase.setRotation(0f);
        rewardCase.setScaleX(0.94f);
        rewardCase.setScaleY(0.94f);
        caseLid.setRotationX(-112f);
    }

    /**
     * Sets the mascot and content to identity transforms and the glow to its resting 0.72 alpha
     * and scale 1. These are the values playForm animates toward.
     */
    private static void applyFormFinalState(View mascot, View content, @Nullable View glow) {
        mascot.setAlpha(1f);
        mascot.setTranslationX(0f);
        mascot.setTranslationY(0f);
        mascot.setScaleX(1f);
        mascot.setScaleY(1f);
        mascot.setRotation(0f);
        content.setAlpha(1f);
        content.setTranslationX(0f);
        content.setTranslationY(0f);
        content.setScaleX(1f);
        content.setScaleY(1f);
        if (glow != null) {
            glow.setAlpha(0.72f);
            glow.setScaleX(1f);
            glow.setScaleY(1f);
        }
    }

    /**
     * Entries may be null (glow). animate().cancel() stops property animators, and
     * clearAnimation() stops any legacy view Animation.
     */
    private static void cancelAnimations(@Nullable View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) {
                view.animate().cancel();
                view.clearAnimation();
            }
        }
    }

    private static boolean animationsEnabled() {
        // ValueAnimator.areAnimatorsEnabled exists only from API 26; older devices are treated as
        // enabled. It is false when the system animator duration scale is 0.
        return Build.VERSION.SDK_INT < 26 || ValueAnimator.areAnimatorsEnabled();
    }

    private static void markCinematicSeen(Activity activity) {
        // apply() writes asynchronously, so a read right after a first landing may still see the
        // old value on disk, but the in-memory preferences already return true.
        activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE)
                .edit()
                .putBoolean(KEY_SEEN_CINEMATIC, true)
                .apply();
    }

    private static float dp(Context context, float value) {
        // Converts dp to pixels with the display density; for example, 18dp at density 2.0 is 36
        // px.
        return value * context.getResources().getDisplayMetrics().density;
    }
}
