/*
 * Shows a tappable reward cube over chosen screens after a random delay, but only when the server
 * agrees to spawn one. It is installed once as an activity lifecycle observer. It treats listed
 * activity class names as contexts on resume, while listed fragment names arrive through
 * onContextVisible and onContextHidden. Each context queues one delayed spawn request; if the
 * reply is still relevant, a floating view is added to the activity's decor view. That view goes
 * away on timeout, on pause, on a context change, or once a claim call gets a reply. The last
 * balance reported by the server is cached in shared preferences.
 */
package com.gallafen.hq.magic;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.model.MagicCubeResponse;
import com.gallafen.hq.services.MagicCubeApi;
import com.gallafen.hq.util.RewardBuddy;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class MagicCubeManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared-preferences key for the cube balance, written by syncBalance and read by
     * cachedBalance.
     */
    private static final String PREF_KEY = "magic_cube_balance";
    /**
     * Set once by install; the static entry points do nothing until it is set.
     */
    private static MagicCubeManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Matched against getSimpleName on resume, so an activity with any other simple name,
     * including a subclass, triggers nothing.
     */
    private final Set<String> activityContexts = new HashSet<>(Arrays.asList(
            "GamesActivity", "InstaReelActivity", "VideosActivity", "VisitEarnActivity",
            "DailyOfferActivity", "SpinActivity", "ScratchActivity", "MathQuizActivity",
            "QuizArenaActivity", "GuessWordActivity", "MysteryDrawActivity"));

    /**
     * Context names accepted from onContextVisible; any other name is ignored.
     */
    private final Set<String> fragmentContexts = new HashSet<>(Arrays.asList(
            "HomeFragment", "EarnHubFragment", "GallafenArenaFragment"));
    /**
     * Spawn request still queued on main; null once it has run or been cancelled.
     */
    private Runnable pending;
    /**
     * Last activity that resumed or showed a fragment context; replies arriving for any other
     * activity are dropped.
     */
    private Activity resumedActivity;
    /**
     * Context that currently wants a cube; a queued or in-flight request for a different context
     * is discarded when it arrives.
     */
    private String activeContext;
    /**
     * The visible cube, its removal action and its context; running the removal clears all three
     * only if that cube is still the current one.
     */
    private View activeCubeView;
    private Runnable activeCubeRemove;
    private String activeCubeContext;

    public static synchronized void install(Application app) {
        // A second call returns early, so the callbacks are registered only once.
        if (instance != null) return;
        instance = new MagicCubeManager();
        app.registerActivityLifecycleCallbacks(instance);
    }

    public static void onContextVisible(Activity activity, String context) {
        MagicCubeManager manager = instance;
        if (manager == null || activity == null || context == null) return;
        // Posted to the main Handler, so scheduling runs on the main thread in order with hide
        // calls.
        manager.main.post(() -> manager.scheduleFragmentContext(activity, context));
    }

    public static void onContextHidden(String context) {
        MagicCubeManager manager = instance;
        if (manager == null || context == null) return;
        manager.main.post(() -> manager.hideFragmentContext(context));
    }

    public static int cachedBalance() {
        try {
            // Returns 0 when nothing is stored or reading the preferences throws.
            return App.getPrefs().getSharedPref().getInt(PREF_KEY, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static void syncBalance(int balance) {
        try {
            // A negative balance is stored as 0, and any failure is swallowed, so callers never
            // see a write error.
            App.getPrefs().getSharedPref().edit().putInt(PREF_KEY, Math.max(0, balance)).apply();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Every resume updates resumedActivity, even for unlisted activities, which invalidates
        // requests made for the previous activity.
        resumedActivity = activity;
        final String context = activity.getClass().getSimpleName();
        if (!activityContexts.contains(context)) return;
        schedule(activity, context);
    }

    private void scheduleFragmentContext(Activity activity, String context) {
        // resumedActivity is replaced only when scheduling will actually happen.
        if (!fragmentContexts.contains(context) || activity.isFinishing()) return;
        resumedActivity = activity;
        schedule(activity, context);
    }

    private void hideFragmentContext(String context) {
        // A hide for anything but the current context is ignored, so a stale hide cannot cancel a
        // newer context's request.
        if (!context.equals(activeContext)) return;
        cancelPending();
        // The cube is removed only if it belongs to the context being hidden.
        if (context.equals(activeCubeContext)) removeActiveCube();
        activeContext = null;
    }

    private void schedule(Activity activity, String context) {
        if (activity.isFinishing()) return;
        cancelPending();
        // A cube from another context is removed, but a cube from the same context stays up while
        // the new request waits.
        if (activeCubeView != null && !context.equals(activeCubeContext)) removeActiveCube();
        activeContext = context;
        // Ask the server for a cube after a random delay of 2.5 to 8.5 seconds
        long delay = ThreadLocalRandom.current().nextLong(2500L, 8501L);
        // Captures the activity and context so requestSpawn can check that both are still current
        // when it fires.
        pending = () -> requestSpawn(activity, context);
        main.postDelayed(pending, delay);
    }

    private void requestSpawn(Activity activity, String context) {
        // Cleared first because this runnable has already run, so cancelPending has nothing to
        // remove.
        pending = null;
        // Drops the request if, during the delay, the activity finished, another activity resumed,
        // or the context changed or was hidden.
        if (activity.isFinishing() || resumedActivity != activity || activeContext == null || !activeContext.equals(context))
            return;
        String token = User.tok(activity);
        // No request is made without a non-blank user token.
        if (token == null || token.trim().isEmpty()) return;
        Api.bridge().create(MagicCubeApi.class).spawn(token, context).enqueue(new Callback<MagicCubeResponse>() {
            @Override
            public void onResponse(Call<MagicCubeResponse> call, Response<MagicCubeResponse> response) {
                MagicCubeResponse body = response.body();
                // The relevance checks are repeated because things may have changed while the call
                // was in flight. A cube is shown only for a successful body that asks to spawn and
                // carries a claim token.
                if (activity.isFinishing() || resumedActivity != activity || !context.equals(activeContext) ||
                        !response.isSuccessful() || body == null || !body.success || !body.spawn || body.token == null)
                    return;
                showCube(activity, token, body, context);
            }

            @Override
            public void onFailure(Call<MagicCubeResponse> call, Throwable t) {
            }
        });
    }

    private void showCube(Activity activity, String token, MagicCubeResponse cube, String context) {
        // Clears the earlier tracked cube first, so at most one tracked cube is attached.
        removeActiveCube();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        boolean rare = "rare".equalsIgnoreCase(cube.rarity);
        FrameLayout root = new FrameLayout(activity);
        // A 116 dp square pinned to the end edge, vertically centred and 14 dp in from the edge,
        // raised by elevation.
        int size = dp(activity, 116);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(size, size);
        rootParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        rootParams.setMargins(0, 0, dp(activity, 14), 0);
        root.setLayoutParams(rootParams);
        root.setClickable(true);
        root.setFocusable(true);
        root.setContentDescription(rare ? "Rare Magic Cube" : "Magic Cube");
        root.setElevation(dp(activity, 18));

        View halo = new View(activity);
        FrameLayout.LayoutParams haloParams = new FrameLayout.LayoutParams(
                dp(activity, 106), dp(activity, 106), Gravity.CENTER);
        halo.setLayoutParams(haloParams);
        halo.setBackgroundResource(rare ? R.drawable.bg_magic_cube_halo_rare : R.drawable.bg_magic_cube_halo);
        root.addView(halo);

        ImageView icon = new ImageView(activity);
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(
                dp(activity, 72), dp(activity, 72), Gravity.CENTER);
        // With centre gravity, this bottom margin shifts the icon 7 dp upward, leaving room for
        // the badge at the bottom.
        iconParams.bottomMargin = dp(activity, 7);
        icon.setLayoutParams(iconParams);
        icon.setImageResource(R.drawable.ic_magic_cube_premium);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(icon);

        TextView badge = new TextView(activity);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dp(activity, 28), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        badgeParams.bottomMargin = dp(activity, 5);
        badge.setLayoutParams(badgeParams);
        badge.setBackgroundResource(R.drawable.bg_magic_cube_claim_badge);
        badge.setGravity(Gravity.CENTER);
        badge.setPadding(dp(activity, 11), 0, dp(activity, 11), 0);
        // The value shown is at least 1; for example, a rare cube with value 0 reads "RARE  +1".
        badge.setText((rare ? "RARE  " : "") + "+" + Math.max(1, cube.value));
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(11f);
        badge.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(badge);

        // Added to the decor view, so it floats over the whole window whatever the content layout
        // is.
        decor.addView(root);
        root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        // Bobs up 8 dp, back, down 5 dp and back every 1.8 s, repeating until remove cancels it.
        ObjectAnimator bob = ObjectAnimator.ofFloat(root, View.TRANSLATION_Y,
                0f, -dp(activity, 8), 0f, dp(activity, 5), 0f);
        bob.setDuration(1800L);
        bob.setRepeatCount(ValueAnimator.INFINITE);
        bob.start();
        ObjectAnimator rotate = ObjectAnimator.ofFloat(icon, View.ROTATION, -3f, 4f, -3f);
        rotate.setDuration(1500L);
        rotate.setRepeatCount(ValueAnimator.INFINITE);
        rotate.start();
        ObjectAnimator glowPulse = ObjectAnimator.ofFloat(halo, View.ALPHA, .58f, 1f, .58f);
        glowPulse.setDuration(1050L);
        glowPulse.setRepeatCount(ValueAnimator.INFINITE);
        glowPulse.start();

        // Can run twice, once on claim and once on timeout. The parent check skips a second
        // detach, and the field reset is skipped if a newer cube has taken over.
        Runnable remove = () -> {
            bob.cancel();
            rotate.cancel();
            glowPulse.cancel();
            if (root.getParent() != null) decor.removeView(root);
            if (activeCubeView == root) {
                activeCubeView = null;
                activeCubeRemove = null;
                activeCubeContext = null;
            }
        };
        activeCubeView = root;
        activeCubeRemove = remove;
        activeCubeContext = context;
        // Stay until the server expiry, but at least 1.5 s and at most 30 s
        long ttl = Math.max(1500L, cube.expiresAt * 1000L - System.currentTimeMillis());
        main.postDelayed(remove, Math.min(ttl, 30000L));

        root.setOnClickListener(v -> {
            // Disabled to block repeat taps while the claim call is pending.
            root.setEnabled(false);
            icon.animate().scaleX(1.16f).scaleY(1.16f).setDuration(120L).start();
            Api.bridge().create(MagicCubeApi.class).claim(token, cube.token)
                    .enqueue(new Callback<MagicCubeResponse>() {
                        @Override
                        public void onResponse(Call<MagicCubeResponse> call, Response<MagicCubeResponse> response) {
                            MagicCubeResponse body = response.body();
                            // The cube is removed on any server reply, success or not; only a
                            // network failure leaves it up.
                            remove.run();
                            if (response.isSuccessful() && body != null && body.success) {
                                // The balance the server returns replaces the cached one.
                                syncBalance(body.balance);
                                RewardBuddy.showCompact(activity, "Magic Cube collected",
                                        "+" + Math.max(0, body.claimed) + " Magic Cube",
                                        "Stored in My Assets • Balance " + Math.max(0, body.balance));
                            } else {
                                String message = body != null && body.message != null
                                        ? body.message : "Magic Cube expired.";
                                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<MagicCubeResponse> call, Throwable t) {
                            // Lets the user tap again after a network failure, unless the queued
                            // timeout has already removed the cube.
                            root.setEnabled(true);
                            icon.animate().scaleX(1f).scaleY(1f).setDuration(120L).start();
                        }
                    });
        });
    }

    private void cancelPending() {
        // Does nothing when no request is queued.
        if (pending != null) {
            main.removeCallbacks(pending);
            pending = null;
        }
    }

    private void removeActiveCube() {
        // Runs the current cube's removal early; the posted timeout copy stays queued and later
        // has nothing to detach.
        if (activeCubeRemove != null) activeCubeRemove.run();
    }

    private static int dp(Activity activity, int value) {
        // Rounds to the nearest pixel: 14 dp at density 2.625 gives 36.75 + .5 = 37.25, which
        // becomes 37.
        return (int) (value * activity.getResources().getDisplayMetrics().density + .5f);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Pauses of other activities are ignored. Pausing the tracked activity cancels the queued
        // request, removes the cube and clears the context, so in-flight replies are dropped.
        if (resumedActivity != activity) return;
        resumedActivity = null;
        cancelPending();
        removeActiveCube();
        activeContext = null;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
