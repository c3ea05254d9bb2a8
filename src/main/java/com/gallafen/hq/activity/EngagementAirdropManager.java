/*
 * Tracks foreground use through activity lifecycle callbacks and reports it to the server, keeping
 * the latest server reply as an immutable State that listeners receive on the main thread.
 * onActivityResumed starts a one-second ticker that sends an "active" heartbeat when the server's
 * heartbeat interval has passed, a status sync otherwise after 60 seconds, and one extra sync just
 * after the drop time. Heartbeats and syncs share the requestRunning flag so the ticker's requests
 * never overlap, and every successful reply replaces the state through apply and may auto-open the
 * airdrop screen once per pending drop id. When the started-activity count reaches zero a
 * fire-and-forget "pause" heartbeat goes out and the ticker stops; nothing runs until start
 * registers the callbacks.
 */
package com.gallafen.hq.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.hq.model.EngagementAirdropResponse;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.ui.EngagementAirdropActivity;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Airdrop manager.
 *
 * - sends engagement heartbeats and status syncs while the app is in the foreground,
 * - skips ad, splash, account and airdrop activities,
 * - sends a pause heartbeat when the last activity stops,
 * - stops ticking entirely while backgrounded.
 */
public final class EngagementAirdropManager implements Application.ActivityLifecycleCallbacks {
    /**
     * Called on the main thread from notifyListeners, and also directly on the caller's thread
     * from addListener.
     */
    public interface Listener {
        void onEngagementAirdropState(@NonNull State state);
    }

    /**
     * Immutable snapshot of one server reply; serverNow and the drop times are in seconds, while
     * receivedElapsedMs is the elapsedRealtime in milliseconds at which the reply was applied.
     */
    public static final class State {
        public final boolean enabled;
        public final boolean animationEnabled;
        public final long serverNow;
        public final long receivedElapsedMs;
        public final long nextDropAt;
        public final long snapshotAt;
        public final long windowStartAt;
        public final long creditSnapshotAt;
        public final int heartbeatSeconds;
        public final int score;
        @NonNull public final String tier;
        public final int activeSeconds;
        public final int eligibleTasks;
        public final int missions;
        public final int activityRewards;
        public final int gameActions;
        public final int featureCount;
        public final int activeBuckets;
        public final int estimatedCoins;
        @Nullable public final EngagementAirdropResponse.Calculation calculation;
        @Nullable public final EngagementAirdropResponse.Snapshot pendingDrop;
        @Nullable public final EngagementAirdropResponse.Snapshot latestDrop;

        State(boolean enabled,
              boolean animationEnabled,
              long serverNow,
              long receivedElapsedMs,
              long nextDropAt,
              long snapshotAt,
              long windowStartAt,
              long creditSnapshotAt,
              int heartbeatSeconds,
              int score,
              @NonNull String tier,
              int activeSeconds,
              int eligibleTasks,
              int missions,
              int activityRewards,
              int gameActions,
              int featureCount,
              int activeBuckets,
              int estimatedCoins,
              @Nullable EngagementAirdropResponse.Calculation calculation,
              @Nullable EngagementAirdropResponse.Snapshot pendingDrop,
              @Nullable EngagementAirdropResponse.Snapshot latestDrop) {
            this.enabled = enabled;
            this.animationEnabled = animationEnabled;
            this.serverNow = serverNow;
            this.receivedElapsedMs = receivedElapsedMs;
            this.nextDropAt = nextDropAt;
            this.snapshotAt = snapshotAt;
            this.windowStartAt = windowStartAt;
            this.creditSnapshotAt = creditSnapshotAt;
            this.heartbeatSeconds = heartbeatSeconds;
            this.score = score;
            this.tier = tier;
            this.activeSeconds = activeSeconds;
            this.eligibleTasks = eligibleTasks;
            this.missions = missions;
            this.activityRewards = activityRewards;
            this.gameActions = gameActions;
            this.featureCount = featureCount;
            this.activeBuckets = activeBuckets;
            this.estimatedCoins = estimatedCoins;
            this.calculation = calculation;
            this.pendingDrop = pendingDrop;
            this.latestDrop = latestDrop;
        }

        /**
         * Advances the server clock by the monotonic time since the reply arrived, so changing the
         * device clock does not move countdowns; e.g. serverNow 1000 received at 50000 ms and read
         * at 53700 ms gives 1000 + 3700 / 1000 = 1003. Before any reply it falls back to the
         * device wall clock in seconds.
         */
        public long correctedNow() {
            if (serverNow <= 0 || receivedElapsedMs <= 0) return System.currentTimeMillis() / 1000L;
            long sinceReceived = Math.max(0, SystemClock.elapsedRealtime() - receivedElapsedMs);
            return serverNow + sinceReceived / 1000L;
        }

        /**
         * Clamped to zero, so a passed drop time or an unset nextDropAt of 0 both read as 0; the
         * ticker checks nextDropAt > 0 for that reason.
         */
        public long secondsToDrop() {
            return Math.max(0, nextDropAt - correctedNow());
        }

        public long secondsToSnapshot() {
            return Math.max(0, snapshotAt - correctedNow());
        }

        /**
         * True only inside the window from snapshotAt up to, but not including, nextDropAt; an
         * unset snapshotAt of 0 never locks.
         */
        public boolean isSnapshotLockedNow() {
            return snapshotAt > 0 && correctedNow() >= snapshotAt && correctedNow() < nextDropAt;
        }

        public boolean hasReadyDrop() {
            return pendingDrop != null && pendingDrop.isReady() && !pendingDrop.isClaimed();
        }

        /**
         * Default shown before the first reply: disabled, animation allowed, a 30-second heartbeat
         * and the "Minimal" tier, matching the fallback tier in apply.
         */
        static State initial() {
            return new State(false, true, 0L, 0L, 0L, 0L, 0L, 0L, 30, 0, "Minimal",
                    0, 0, 0, 0, 0, 0, 0, 0, null, null, null);
        }
    }

    private static final String TAG = "GallafenAirdrop";
    private static final String PREFS = "gallafen_engagement_airdrop";
    /**
     * Preference key holding the id of the pending drop that was last auto-opened.
     */
    private static final String LAST_AUTO_OPENED = "last_auto_opened_snapshot";

    /**
     * Volatile so the unlocked first check in getInstance sees a fully constructed instance.
     */
    private static volatile EngagementAirdropManager instance;

    private final Application application;
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets the posted notification loop iterate while listeners are added or
     * removed.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Weak so the manager, which lives as long as the application, does not keep a finished
     * activity alive.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private State state = State.initial();
    private boolean started;
    /**
     * Count of started activities; foreground follows it reaching one and falling back to zero.
     */
    private int startedActivities;
    private boolean foreground;
    /**
     * Set while a ticker-driven heartbeat or status sync is in flight and cleared in both
     * callbacks, so a failure does not stall the ticker.
     */
    private boolean requestRunning;
    private boolean dropRefreshTriggered;

    private long lastHeartbeatElapsed;
    private long lastStatusElapsed;

    /**
     * Runs once a second while in the foreground, reposting itself at the end; returning early
     * when backgrounded ends the chain.
     */
    private final Runnable ticker = new Runnable() {
        @Override public void run() {
            if (!foreground) return;
            notifyListeners();

            long now = SystemClock.elapsedRealtime();
            // While a request is in flight, sending and the drop refresh are skipped; the next
            // tick tries again.
            if (!requestRunning) {
                // Interval is at least 15 seconds; with heartbeatSeconds 30 a heartbeat goes out
                // every 30 seconds, and because sendHeartbeat also resets lastStatusElapsed, the
                // 60-second status sync only fires when the interval exceeds 60 seconds.
                long heartbeatMs = Math.max(15, state.heartbeatSeconds) * 1000L;
                if (now - lastHeartbeatElapsed >= heartbeatMs) {
                    sendHeartbeat("active", false);
                } else if (now - lastStatusElapsed >= 60_000L) {
                    syncStatus();
                }

                // One status refresh shortly after the drop time.
                if (state.enabled && state.nextDropAt > 0 && state.secondsToDrop() <= 1 && !dropRefreshTriggered) {
                    // One-shot flag so the delayed sync is scheduled once per drop, not on every
                    // tick while secondsToDrop stays at 0 or 1.
                    dropRefreshTriggered = true;
                    // The 1.3-second delay lets the server pass the drop time before the status is
                    // read back.
                    main.postDelayed(() -> syncStatus(), 1300);
                }
                // Rearms the one-shot once a new reply pushes the next drop more than five seconds
                // away.
                if (state.secondsToDrop() > 5) dropRefreshTriggered = false;
            }
            main.postDelayed(this, 1000);
        }
    };

    private EngagementAirdropManager(@NonNull Application application) {
        this.application = application;
    }

    /**
     * Double-checked locking: only the first caller builds the instance, and later Application
     * arguments are ignored.
     */
    @NonNull
    public static EngagementAirdropManager getInstance(@NonNull Application application) {
        if (instance == null) {
            synchronized (EngagementAirdropManager.class) {
                if (instance == null) instance = new EngagementAirdropManager(application);
            }
        }
        return instance;
    }

    @NonNull
    public static EngagementAirdropManager getInstance(@NonNull Activity activity) {
        return getInstance(activity.getApplication());
    }

    /**
     * Idempotent; activities started before this call were never counted, which is why
     * onActivityStopped clamps the count at zero.
     */
    public void start() {
        if (started) return;
        started = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Duplicates are ignored, but the listener always receives the current state immediately, even
     * when already registered.
     */
    public void addListener(@NonNull Listener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
        listener.onEngagementAirdropState(state);
    }

    public void removeListener(@NonNull Listener listener) {
        listeners.remove(listener);
    }

    @NonNull
    public State getState() {
        return state;
    }

    /**
     * Makes the given activity current before syncing; syncStatus still does nothing if that
     * activity is untracked or a request is in flight.
     */
    public void refreshNow(@NonNull Activity activity) {
        currentActivity = new WeakReference<>(activity);
        syncStatus();
    }

    /**
     * Passes the pending drop id as an extra so the airdrop screen can show that snapshot.
     */
    public void open(@NonNull Activity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Intent intent = new Intent(activity, EngagementAirdropActivity.class);
        if (state.pendingDrop != null) {
            intent.putExtra("engagement_airdrop_snapshot_id", state.pendingDrop.getId());
        }
        activity.startActivity(intent);
    }

    @Override public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {}

    @Override public void onActivityStarted(@NonNull Activity activity) {
        startedActivities++;
        if (startedActivities == 1) foreground = true;
    }

    /**
     * Removing before posting keeps a single ticker chain even when activities resume repeatedly;
     * auto-open waits 350 ms after the resume.
     */
    @Override public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = new WeakReference<>(activity);
        foreground = true;
        main.removeCallbacks(ticker);
        main.post(ticker);
        if (shouldTrack(activity)) syncStatus();
        main.postDelayed(this::autoOpenReadyDrop, 350);
    }

    @Override public void onActivityPaused(@NonNull Activity activity) {}

    /**
     * The pause heartbeat is sent before foreground is cleared; sendHeartbeat checks
     * currentActivity again, not the activity being stopped.
     */
    @Override public void onActivityStopped(@NonNull Activity activity) {
        startedActivities = Math.max(0, startedActivities - 1);
        if (startedActivities == 0) {
            if (shouldTrack(activity)) sendHeartbeat("pause", true);
            foreground = false;
            main.removeCallbacks(ticker);
        }
    }

    @Override public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {}

    @Override public void onActivityDestroyed(@NonNull Activity activity) {
        // Clears the reference only when the destroyed activity is the current one, so a newer
        // activity is kept.
        if (currentActivity.get() == activity) currentActivity = new WeakReference<>(null);
    }

    /**
     * Only app classes are tracked; ad words are matched case-insensitively, while the splash,
     * account and airdrop checks are case-sensitive, e.g. "com.gallafen.hq.ui.SplashActivity"
     * returns false.
     */
    private boolean shouldTrack(@Nullable Activity activity) {
        if (activity == null) return false;
        String n = activity.getClass().getName();
        if (!n.startsWith("com.gallafen.hq.")) return false;
        String lower = n.toLowerCase(Locale.ROOT);
        if (lower.contains("interad")
                || lower.contains("adactivity")
                || lower.contains("rewardedad")
                || lower.contains("advertisement")
                || n.endsWith("SplashActivity")
                || n.contains(".ui.account.")
                || n.endsWith("EngagementAirdropActivity")) {
            return false;
        }
        return true;
    }

    /**
     * A missing, blank or throwing token lookup yields null, and every caller then skips the
     * request.
     */
    @Nullable
    private String token(@NonNull Activity activity) {
        try {
            String t = User.tok(activity);
            return t == null || t.trim().isEmpty() ? null : t;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * lastStatusElapsed is stamped when the request is sent, so a failed sync still waits the full
     * 60 seconds before the ticker retries it.
     */
    private void syncStatus() {
        Activity a = currentActivity.get();
        if (a == null || a.isFinishing() || a.isDestroyed() || requestRunning || !shouldTrack(a)) return;
        String t = token(a);
        if (t == null) return;

        requestRunning = true;
        lastStatusElapsed = SystemClock.elapsedRealtime();
        Api.bridge().create(Request.class).getEngagementAirdropStatus(t).enqueue(new Callback<EngagementAirdropResponse>() {
            @Override public void onResponse(@NonNull Call<EngagementAirdropResponse> call, @NonNull Response<EngagementAirdropResponse> response) {
                requestRunning = false;
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    apply(response.body());
                    autoOpenReadyDrop();
                } else {
                    Log.w(TAG, "Status HTTP " + response.code());
                }
            }
            @Override public void onFailure(@NonNull Call<EngagementAirdropResponse> call, @NonNull Throwable t) {
                requestRunning = false;
                Log.w(TAG, "Status failed: " + t.getMessage());
            }
        });
    }

    /**
     * With fireAndForget the call ignores and leaves untouched requestRunning and both timestamps,
     * so it can overlap a running request; its successful reply is still applied.
     */
    private void sendHeartbeat(@NonNull String heartbeatState, boolean fireAndForget) {
        Activity a = currentActivity.get();
        if (a == null || a.isFinishing() || a.isDestroyed() || !shouldTrack(a)) return;
        if (requestRunning && !fireAndForget) return;
        String t = token(a);
        if (t == null) return;

        if (!fireAndForget) {
            requestRunning = true;
            lastHeartbeatElapsed = SystemClock.elapsedRealtime();
            lastStatusElapsed = lastHeartbeatElapsed;
        }
        Api.bridge().create(Request.class).sendEngagementAirdropHeartbeat(t, heartbeatState)
                .enqueue(new Callback<EngagementAirdropResponse>() {
                    @Override public void onResponse(@NonNull Call<EngagementAirdropResponse> call, @NonNull Response<EngagementAirdropResponse> response) {
                        if (!fireAndForget) requestRunning = false;
                        if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                            apply(response.body());
                            autoOpenReadyDrop();
                        }
                    }
                    @Override public void onFailure(@NonNull Call<EngagementAirdropResponse> call, @NonNull Throwable t) {
                        if (!fireAndForget) requestRunning = false;
                        Log.w(TAG, "Heartbeat failed: " + t.getMessage());
                    }
                });
    }

    /**
     * receivedElapsedMs is stamped at apply time as the base for correctedNow; the heartbeat is
     * floored at 15 seconds, counts are floored at zero and a null tier becomes "Minimal".
     */
    private void apply(@NonNull EngagementAirdropResponse response) {
        state = new State(
                response.isEnabled(),
                response.isAnimationEnabled(),
                response.getServerNow(),
                SystemClock.elapsedRealtime(),
                response.getNextDropAt(),
                response.getSnapshotAt(),
                response.getWindowStartAt(),
                response.getCreditSnapshotAt(),
                Math.max(15, response.getHeartbeatSeconds()),
                Math.max(0, response.getScore()),
                response.getTier() == null ? "Minimal" : response.getTier(),
                Math.max(0, response.getActiveSeconds()),
                Math.max(0, response.getEligibleTasks()),
                Math.max(0, response.getMissions()),
                Math.max(0, response.getActivityRewards()),
                Math.max(0, response.getGameActions()),
                Math.max(0, response.getFeatureCount()),
                Math.max(0, response.getActiveBuckets()),
                Math.max(0, response.getEstimatedCoins()),
                response.getCalculation(),
                response.getPendingDrop(),
                response.getLatestDrop()
        );
        notifyListeners();
    }

    private void notifyListeners() {
        // Captured before posting so every listener in this pass gets the same snapshot even if
        // state is replaced before the post runs.
        State s = state;
        main.post(() -> {
            for (Listener listener : listeners) {
                // Each listener is isolated, so one throwing does not stop the others.
                try { listener.onEngagementAirdropState(s); }
                catch (Exception e) { Log.w(TAG, "Listener failed", e); }
            }
        });
    }

    /**
     * Shows each ready drop at most once, even across restarts, by comparing its id with the
     * persisted one.
     */
    private void autoOpenReadyDrop() {
        if (!foreground || !state.animationEnabled || !state.hasReadyDrop()) return;
        Activity a = currentActivity.get();
        if (a == null || a.isFinishing() || a.isDestroyed() || a instanceof EngagementAirdropActivity) return;
        long id = state.pendingDrop.getId();
        long shown = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(LAST_AUTO_OPENED, 0L);
        if (shown == id) return;
        // The id is saved before the delayed open, so if the open is skipped after 250 ms, this
        // drop is not auto-opened again.
        application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(LAST_AUTO_OPENED, id).apply();
        main.postDelayed(() -> {
            // Rechecks the current activity after the delay, since it may have changed or finished
            // in the meantime.
            Activity cur = currentActivity.get();
            if (cur != null && !cur.isFinishing() && !cur.isDestroyed() && !(cur instanceof EngagementAirdropActivity)) open(cur);
        }, 250);
    }
}
