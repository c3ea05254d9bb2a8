/*
 * Tracks foreground time on tracked screens, counts it locally between server heartbeats, and lets
 * the user claim a rewarded-ad chest once a server reply marks it ready. After start() registers
 * the class as activity lifecycle callbacks, the start and stop callbacks count visible
 * activities, a resume of a tracked activity starts a 250 ms ticker and a status sync, and the
 * last stop sends a pause heartbeat and halts the ticker. Every status, heartbeat, check-in and
 * claim reply passes through applyServerState, which builds a new State and posts it to the open
 * chest dialog and all listeners on the main looper. A claim goes from the chest dialog to
 * startRewardedClaim, which loads an ad and shows it after 4.5 s; the ad callback runs
 * claimFromServer, and a successful claim stores a pending result that is shown once an activity
 * has window focus.
 */
package com.gallafen.hq.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ads.AdsConsentManager;
import com.gallafen.hq.ads.AdsManager;
import com.gallafen.hq.model.ActivityChestResponse;
import com.gallafen.hq.services.Request;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance per process, reached through getInstance; all timers and UI updates are posted to
 * the main looper handler.
 */
public final class ActivityChestManager implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "GallafenActivityReward";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile ActivityChestManager instance;

    private final Application application;
    /**
     * The ticker, notifyListeners posts, the delayed ad show and the delayed heartbeats all run
     * through this handler.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * A copy-on-write list lets notifyListeners iterate while a listener adds or removes itself
     * inside its callback.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Held weakly so a destroyed activity can be collected; sendHeartbeat and notifyListeners read
     * it and skip work when it is gone or finishing.
     */
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    /**
     * Count of started but not yet stopped activities; reaching zero means the whole app has gone
     * to the background.
     */
    private int startedActivities = 0;
    private boolean foreground = false;
    /**
     * Set only when a tracked activity resumes; the ticker needs both this and foreground, and
     * both are cleared together when the last activity stops.
     */
    private boolean trackingSessionActive = false;
    private boolean started = false;
    /**
     * Each in-flight flag keeps a second request of the same kind from starting; pause heartbeats
     * sent with fireAndForget bypass and never set the heartbeat flag.
     */
    private boolean statusRequestRunning = false;
    private boolean heartbeatRequestRunning = false;
    private boolean claimRequestRunning = false;
    /**
     * True from the claim tap until the ad is found unavailable or the claim reply arrives; while
     * set, notifyListeners does not re-render the chest dialog, so the disabled buttons and
     * loading text stay in place.
     */
    private boolean adFlowRunning = false;
    /**
     * Elapsed-realtime start of the last non-pause heartbeat; while it is still zero, the interval
     * check in the ticker compares against the time since boot.
     */
    private long lastHeartbeatStartedElapsed = 0L;
    /**
     * Point in elapsed realtime up to which foreground time has been credited locally; zero means
     * unset, and the ticker then starts counting from its current run.
     */
    private long lastLocalTickElapsed = 0L;

    /**
     * Replaced by a new State object on every change rather than edited in place.
     */
    private State state = State.initial();

    private Dialog chestDialog;
    private Dialog rewardResultDialog;

    /**
     * These view references stay valid only while chestDialog exists; clearChestViews nulls them
     * on dismissal, which turns renderChestDialog into a no-op.
     */
    private TextView chestTitle;
    private TextView chestSubtitle;
    private TextView chestTimer;
    private ProgressBar chestProgress;
    private TextView chestProgressLabel;
    private TextView chestClaimCount;
    private TextView chestPossibleRewards;
    private TextView chestClaim;
    private TextView chestClose;

    private AdsManager claimAdsManager;
    /**
     * While non-null, the ticker neither counts time nor sends heartbeats, so the wait for the
     * result dialog is not credited.
     */
    private RewardResult pendingRewardResult;

    /**
     * Reschedules itself every 250 ms and stops simply by returning without posting once the app
     * leaves the foreground or the tracking session ends.
     */
    private final Runnable secondTicker = new Runnable() {
        @Override
        public void run() {
            if (!foreground || !trackingSessionActive) {
                return;
            }
            long now = SystemClock.elapsedRealtime();
            if (lastLocalTickElapsed <= 0L) {
                lastLocalTickElapsed = now;
            }
            State current = state;
            // Only whole seconds are credited: with lastLocalTickElapsed 10000 and now 12750, the
            // delta is 2750 ms, so 2 s are added.
            long elapsedDeltaMs = Math.max(0L, now - lastLocalTickElapsed);
            int elapsedDeltaSeconds = (int) (elapsedDeltaMs / 1000L);
            boolean pauseForRewardResult = pendingRewardResult != null;

            if (!pauseForRewardResult && elapsedDeltaSeconds > 0 && current.enabled && !current.ready && current.claimsRemaining > 0 && current.remainingSeconds > 0) {
                // Clamped so activeSeconds never passes the target: with 1 s remaining and 3 s
                // elapsed, only 1 s is credited and the baseline moves by just 1000 ms.
                int deltaSeconds = Math.min(elapsedDeltaSeconds, current.remainingSeconds);
                // Advancing by the credited seconds instead of jumping to now keeps the leftover
                // 750 ms of the example above for the next tick.
                lastLocalTickElapsed += deltaSeconds * 1000L;
                // A locally advanced state always has ready false; the ready flag and a claim
                // token only arrive through applyServerState.
                state = new State(
                        true,
                        false,
                        current.requiredSeconds,
                        Math.min(current.requiredSeconds, current.activeSeconds + deltaSeconds),
                        Math.max(0, current.remainingSeconds - deltaSeconds),
                        current.claimsToday,
                        current.dailyCap,
                        current.claimsRemaining,
                        current.heartbeatSeconds,
                        current.claimToken,
                        current.adQueue,
                        current.message
                );
                notifyListeners();
                // Re-read so the heartbeat check below sees the remaining seconds just updated.
                current = state;
            }

            if (!pauseForRewardResult && current.enabled && !current.ready && current.claimsRemaining > 0) {
                // The interval is never below 10 s; a heartbeatSeconds of 30 gives 30000 ms.
                long intervalMs = Math.max(10, current.heartbeatSeconds) * 1000L;
                boolean dueByInterval = now - lastHeartbeatStartedElapsed >= intervalMs;
                // Once the local countdown hits zero, a heartbeat is sent without waiting for the
                // interval; while the countdown stays at zero and no reply reports ready, a new
                // one starts on the first tick after the previous one finishes.
                boolean atThreshold = current.remainingSeconds <= 0;
                if ((dueByInterval || atThreshold) && !heartbeatRequestRunning) {
                    sendHeartbeat("active", false);
                }
            }

            main.postDelayed(this, 250L);
        }
    };

    private ActivityChestManager(Application application) {
        this.application = application;
    }

    /**
     * Double-checked locking; the application passed on later calls is ignored once the instance
     * exists.
     */
    public static ActivityChestManager getInstance(Application application) {
        if (instance == null) {
            synchronized (ActivityChestManager.class) {
                if (instance == null) {
                    instance = new ActivityChestManager(application);
                }
            }
        }
        return instance;
    }

    public static ActivityChestManager getInstance(Activity activity) {
        return getInstance(activity.getApplication());
    }

    /**
     * Idempotent, so repeated calls never register the callbacks twice.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * Adds the listener at most once and pushes the current state to it right away on the calling
     * thread, unlike notifyListeners, which posts to the main looper.
     */
    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        listener.onActivityChestState(state);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public State getState() {
        return state;
    }

    /**
     * Also records the activity so heartbeats and rendering use it; the sync is skipped while
     * another status request is running.
     */
    public void refreshNow(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        syncStatus(activity);
    }

    /**
     * The callback gets null when there is no token or the call fails, and the raw body, possibly
     * null, when the reply is unsuccessful.
     */
    public void checkIn(Activity activity, Consumer<ActivityChestResponse> callback) {
        String token = User.tok(activity);
        if (token == null || token.trim().isEmpty()) {
            callback.accept(null);
            return;
        }
        Api.bridge().create(Request.class)
                .dailyCheckIn(token, false)
                .enqueue(new Callback<ActivityChestResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ActivityChestResponse> call, @NonNull Response<ActivityChestResponse> response) {
                        ActivityChestResponse result = response.body();
                        if (response.isSuccessful() && result != null && result.isSuccess()) {
                            if (result.getDiamondBalance() != null) {
                                // A failing local balance update is only logged, so the callback
                                // still runs.
                                try {
                                    App.getPrefs().updateDiamond(String.valueOf(result.getDiamondBalance()));
                                } catch (Exception e) {
                                    Log.w(TAG, "Unable to update local diamond balance", e);
                                }
                            }
                            if (result.getCoinBalance() != null) {
                                try {
                                    App.getPrefs().updateWallet(String.valueOf(result.getCoinBalance()));
                                } catch (Exception e) {
                                    Log.w(TAG, "Unable to update local coin balance", e);
                                }
                            }
                            // Passing false means the reply's claim token is taken as is, and no
                            // earlier token is kept.
                            applyServerState(result, false);
                            callback.accept(result);
                            // Runs after the callback, so the caller sees the check-in result
                            // before the follow-up status sync starts.
                            refreshNow(activity);
                            return;
                        }
                        callback.accept(result);
                    }

                    @Override
                    public void onFailure(@NonNull Call<ActivityChestResponse> call, @NonNull Throwable t) {
                        callback.accept(null);
                    }
                });
    }

    @SuppressLint("InflateParams")
    public void showChest(Activity activity) {
        currentActivity = new WeakReference<>(activity);
        try {
            if (activity.isFinishing() || activity.isDestroyed()) {
                return;
            }
            // While disabled, which includes the initial state before any server reply, only a
            // toast is shown and a status sync is requested so a later tap may open the panel.
            if (!state.enabled) {
                Toast.makeText(activity, R.string.activity_reward_disabled, Toast.LENGTH_SHORT).show();
                syncStatus(activity);
                return;
            }

            if (chestDialog != null && chestDialog.isShowing()) {
                renderChestDialog(activity, state);
                return;
            }

            LayoutInflater inflater = activity.getLayoutInflater();
            // A null root is acceptable here because the Dialog supplies the parent when the view
            // is set as its content.
            View view = inflater.inflate(R.layout.dialog_activity_chest, null, false);
            chestTitle = view.findViewById(R.id.activity_chest_dialog_title);
            chestSubtitle = view.findViewById(R.id.activity_chest_dialog_subtitle);
            chestTimer = view.findViewById(R.id.activity_chest_dialog_timer);
            chestProgress = view.findViewById(R.id.activity_chest_progress);
            chestProgressLabel = view.findViewById(R.id.activity_chest_progress_label);
            chestClaimCount = view.findViewById(R.id.activity_chest_claim_count);
            chestPossibleRewards = view.findViewById(R.id.activity_chest_possible_rewards);
            chestClaim = view.findViewById(R.id.activity_chest_claim);
            chestClose = view.findViewById(R.id.activity_chest_close);

            // chestPossibleRewards is left out of the required set; renderChestDialog null-checks
            // it on its own.
            if (chestTitle == null || chestSubtitle == null || chestTimer == null || chestProgress == null || chestProgressLabel == null || chestClaimCount == null || chestClaim == null || chestClose == null) {
                // The exception lands in the catch block below, which dismisses any dialog, clears
                // the views and shows the open-failed toast.
                throw new IllegalStateException("Activity Reward dialog is missing required views");
            }

            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // Stored before rendering so notifyListeners and the claim flow can see the dialog.
            chestDialog = dialog;

            chestClose.setOnClickListener(v -> safeDismiss(dialog));
            chestClaim.setOnClickListener(v -> startRewardedClaim(activity));
            // The identity check keeps a late dismissal of an older dialog from clearing the views
            // of a newer one.
            dialog.setOnDismissListener(d -> {
                if (chestDialog == dialog) {
                    chestDialog = null;
                    clearChestViews();
                }
            });
            renderChestDialog(activity, state);
            dialog.show();
            // Window attributes are applied after show(), giving a full-width, bottom-aligned
            // panel with a 0.55 dim behind it.
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setGravity(Gravity.BOTTOM);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(window.getAttributes());
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                params.dimAmount = 0.55f;
                window.setAttributes(params);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        } catch (Throwable throwable) {
            // Throwable is caught so that the missing-view exception and any window error both end
            // in the same cleanup.
            Log.e(TAG, "Unable to open Activity Reward panel", throwable);
            if (chestDialog != null) {
                safeDismiss(chestDialog);
            }
            chestDialog = null;
            clearChestViews();
            Toast.makeText(activity, R.string.activity_reward_open_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        // No-op. Tracking begins only when the activity is resumed.
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Any activity, tracked or not, marks the app as foreground; counting still needs a
        // tracked resume.
        startedActivities++;
        if (startedActivities == 1) {
            foreground = true;
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Recorded even for untracked screens, so heartbeats and dialogs use the activity the user
        // currently sees.
        currentActivity = new WeakReference<>(activity);
        // For an untracked screen, an already running ticker and trackingSessionActive are left as
        // they are, so counting goes on if a tracked screen was resumed earlier in the same
        // foreground session.
        if (!shouldTrack(activity)) {
            return;
        }
        foreground = true;
        // Status is polled only when a tracking session begins, not on every resume within it.
        boolean shouldPollStatus = !trackingSessionActive;
        trackingSessionActive = true;
        // Resetting the baseline keeps time spent before this resume from being credited.
        lastLocalTickElapsed = SystemClock.elapsedRealtime();
        // Removing first keeps repeated resumes from running two ticker chains at once.
        main.removeCallbacks(secondTicker);
        main.post(secondTicker);
        if (shouldPollStatus) {
            syncStatus(activity);
        }
        // Lets a result that could not be shown earlier, for example after a rotation, appear on
        // the newly resumed activity.
        showPendingRewardWhenPossible(activity, 0);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // No-op. The pause heartbeat is sent only when the whole app stops.
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // Clamped so an unbalanced stop cannot drive the count negative.
        startedActivities = Math.max(0, startedActivities - 1);
        if (startedActivities == 0) {
            if (shouldTrack(activity)) {
                // Sent as fire-and-forget so it goes out even while an active heartbeat is in
                // flight; sendHeartbeat still drops it when the recorded activity is finishing or
                // destroyed.
                sendHeartbeat("pause", true);
            }
            foreground = false;
            trackingSessionActive = false;
            // Zero makes the ticker pick a fresh baseline on its next run, so background time is
            // never credited.
            lastLocalTickElapsed = 0L;
            main.removeCallbacks(secondTicker);
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        // No-op.
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Cleared only if the destroyed activity is the recorded one, since another activity may
        // already have resumed.
        Activity current = currentActivity.get();
        if (current == activity) {
            currentActivity = new WeakReference<>(null);
        }
        // Dialogs are dismissed when the activity is really finishing. On other destroys, such as
        // a rotation, only the dialogs of that activity are dismissed, and a pending result stays
        // so the next resumed activity shows it again.
        if (activity.isFinishing()) {
            // On a real finish any showing dialog is dismissed, and the result dialog's own
            // dismiss listener then clears pendingRewardResult.
            if (chestDialog != null && chestDialog.isShowing()) {
                safeDismiss(chestDialog);
            }
            if (rewardResultDialog != null && rewardResultDialog.isShowing()) {
                safeDismiss(rewardResultDialog);
            }
        } else {
            if (chestDialog != null && isOwnedBy(chestDialog, activity)) {
                safeDismiss(chestDialog);
            }
            if (rewardResultDialog != null && isOwnedBy(rewardResultDialog, activity)) {
                // Clearing the field before dismissing makes the dismiss listener's identity check
                // fail, so pendingRewardResult is kept for the next resumed activity.
                Dialog resultDialog = rewardResultDialog;
                rewardResultDialog = null;
                safeDismiss(resultDialog);
            }
        }
    }

    /**
     * Walks the wrapper chain from the dialog's context, which is usually a themed wrapper around
     * the activity, and stops at the first context that is not a ContextWrapper.
     */
    private static boolean isOwnedBy(Dialog dialog, Activity activity) {
        Context context = dialog.getContext();
        while (context instanceof ContextWrapper) {
            if (context == activity) {
                return true;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    private boolean shouldTrack(Activity activity) {
        // Matches the fully qualified class name, so both a suffix and a package segment can be
        // tested.
        String name = activity.getClass().getName();
        // Do not count time on the splash screen or account screens.
        return !name.endsWith("SplashActivity")
                && !name.contains(".ui.account.");
    }

    /**
     * Turns a blank token or an exception from User.tok into null, so callers need only one check.
     */
    private String token(Activity activity) {
        try {
            String token = User.tok(activity);
            return token == null || token.trim().isEmpty() ? null : token;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Allows one status request at a time; without a token nothing is sent and the running flag
     * stays clear.
     */
    private void syncStatus(Activity activity) {
        if (statusRequestRunning || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String token = token(activity);
        if (token == null) {
            return;
        }
        statusRequestRunning = true;
        Api.bridge().create(Request.class)
                .getActivityChestStatus(token)
                .enqueue(new Callback<ActivityChestResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ActivityChestResponse> call, @NonNull Response<ActivityChestResponse> response) {
                        statusRequestRunning = false;
                        if (response.isSuccessful() && response.body() != null) {
                            applyServerState(response.body(), false);
                            // Right after a status reply, an active heartbeat is started if time
                            // is being counted; sendHeartbeat drops it while another non-pause
                            // heartbeat is running.
                            if (foreground && trackingSessionActive && state.enabled && !state.ready && state.claimsRemaining > 0) {
                                sendHeartbeat("active", false);
                            }
                        } else {
                            Log.w(TAG, "Status sync HTTP " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ActivityChestResponse> call, @NonNull Throwable t) {
                        statusRequestRunning = false;
                        Log.w(TAG, "Status sync failed: " + t.getMessage());
                    }
                });
    }

    /**
     * A fire-and-forget heartbeat skips the in-flight check and neither sets the running flag nor
     * moves lastHeartbeatStartedElapsed, so it does not delay the next interval heartbeat.
     */
    private void sendHeartbeat(String heartbeatState, boolean fireAndForget) {
        Activity activity = currentActivity.get();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (heartbeatRequestRunning && !fireAndForget) {
            return;
        }
        String token = token(activity);
        if (token == null) {
            return;
        }
        if (!fireAndForget) {
            heartbeatRequestRunning = true;
            lastHeartbeatStartedElapsed = SystemClock.elapsedRealtime();
        }
        Api.bridge().create(Request.class)
                .sendActivityChestHeartbeat(token, heartbeatState)
                .enqueue(new Callback<ActivityChestResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ActivityChestResponse> call, @NonNull Response<ActivityChestResponse> response) {
                        if (!fireAndForget) {
                            heartbeatRequestRunning = false;
                        }
                        if (response.isSuccessful() && response.body() != null) {
                            // Heartbeat replies are applied with allowPrepareRefresh true, which
                            // keeps a known claim token if the reply is ready but carries none.
                            applyServerState(response.body(), true);
                        } else {
                            Log.w(TAG, "Heartbeat HTTP " + response.code());
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ActivityChestResponse> call, @NonNull Throwable t) {
                        if (!fireAndForget) {
                            heartbeatRequestRunning = false;
                        }
                        Log.w(TAG, "Heartbeat failed: " + t.getMessage());
                    }
                });
    }

    /**
     * Builds the new State from a reply with floors: a requiredSeconds of 0 becomes 60, a dailyCap
     * of 0 becomes 1, a heartbeatSeconds of 5 becomes 10, and other negative counts become 0.
     */
    private void applyServerState(ActivityChestResponse response, boolean allowPrepareRefresh) {
        String[] adQueue = response.getAdQueue();
        // An empty or absent ad queue is replaced by the single default entry so the ad manager is
        // never given nothing.
        if (adQueue == null || adQueue.length == 0) {
            adQueue = new String[]{"1_r"};
        }
        String claimToken = response.getClaimToken();
        // A claim token is kept only while the reply says ready; when it is ready with a blank
        // token, a heartbeat reply reuses the previous token and other replies take the blank one
        // as is.
        if (!response.isReady()) {
            claimToken = null;
        } else if (allowPrepareRefresh && (claimToken == null || claimToken.trim().isEmpty())) {
            claimToken = state.claimToken;
        }

        state = new State(
                response.isEnabled(),
                response.isReady(),
                Math.max(60, response.getRequiredSeconds()),
                Math.max(0, response.getActiveSeconds()),
                Math.max(0, response.getRemainingSeconds()),
                Math.max(0, response.getClaimsToday()),
                Math.max(1, response.getDailyCap()),
                Math.max(0, response.getClaimsRemaining()),
                Math.max(10, response.getHeartbeatSeconds()),
                claimToken,
                adQueue,
                response.getMessage()
        );
        // Resets the local baseline so seconds ticked before the reply are not added on top of the
        // server's activeSeconds.
        lastLocalTickElapsed = SystemClock.elapsedRealtime();
        notifyListeners();
    }

    private void notifyListeners() {
        // The state is captured before posting so a later replacement does not change what this
        // post delivers.
        final State snapshot = state;
        main.post(() -> {
            Activity activity = currentActivity.get();
            // The chest dialog is re-rendered only when an activity is known and no ad flow is
            // running, so the claim button's loading text is not overwritten.
            if (activity != null && chestDialog != null && chestDialog.isShowing() && !adFlowRunning) {
                renderChestDialog(activity, snapshot);
            }
            for (Listener listener : listeners) {
                // Each listener is guarded on its own, so one failing listener does not stop the
                // rest.
                try {
                    listener.onActivityChestState(snapshot);
                } catch (Exception e) {
                    Log.w(TAG, "State listener failed", e);
                }
            }
        });
    }

    /**
     * Returns at once when the dialog views are gone; otherwise it picks one of four layouts in
     * order: disabled, all claims used, ready, or counting.
     */
    private void renderChestDialog(Activity activity, State snapshot) {
        if (chestTitle == null || chestSubtitle == null || chestTimer == null || chestProgress == null || chestProgressLabel == null || chestClaimCount == null || chestClaim == null || chestClose == null) {
            return;
        }
        // Percent of required time done: 90 active seconds of 300 gives 9000 / 300 = 30; a
        // requiredSeconds of zero or less gives 0.
        int percent = snapshot.requiredSeconds <= 0 ? 0 : Math.round((Math.min(snapshot.activeSeconds, snapshot.requiredSeconds) * 100f) / snapshot.requiredSeconds);
        if (snapshot.ready || snapshot.claimsRemaining <= 0) {
            percent = 100;
        }
        chestProgress.setProgress(Math.max(0, Math.min(100, percent)));
        chestProgressLabel.setText(activity.getString(R.string.activity_reward_active_progress, percent));
        chestClaimCount.setText(activity.getString(R.string.activity_reward_claim_progress, snapshot.claimsToday, snapshot.dailyCap));
        if (chestPossibleRewards != null) {
            chestPossibleRewards.setVisibility(View.VISIBLE);
        }
        // Buttons are re-enabled first because startRewardedClaim may have disabled them for an
        // earlier render.
        chestClose.setEnabled(true);
        chestClose.setVisibility(View.VISIBLE);
        chestClaim.setEnabled(true);

        if (!snapshot.enabled) {
            chestTitle.setText(R.string.activity_reward_title);
            chestSubtitle.setText(R.string.activity_reward_disabled);
            chestTimer.setText("--:--");
            chestProgress.setProgress(0);
            chestProgressLabel.setText(R.string.activity_reward_disabled);
            chestClaim.setVisibility(View.GONE);
            chestClose.setText(R.string.activity_reward_got_it);
            return;
        }

        if (snapshot.claimsRemaining <= 0) {
            chestTitle.setText(R.string.activity_reward_complete_title);
            chestSubtitle.setText(R.string.activity_reward_complete_subtitle);
            chestTimer.setText(R.string.activity_reward_complete_status);
            chestProgressLabel.setText(activity.getString(R.string.activity_reward_active_progress, 100));
            chestClaim.setVisibility(View.GONE);
            chestClose.setText(R.string.activity_reward_got_it);
            return;
        }

        if (snapshot.ready) {
            chestTitle.setText(R.string.activity_reward_ready_title);
            chestSubtitle.setText(R.string.activity_reward_ready_subtitle);
            chestTimer.setText(R.string.activity_reward_ready_status);
            chestProgressLabel.setText(activity.getString(R.string.activity_reward_claims_left, snapshot.claimsRemaining));
            chestClose.setText(R.string.activity_reward_later);
            if (snapshot.claimToken != null && !snapshot.claimToken.trim().isEmpty()) {
                chestClaim.setVisibility(View.VISIBLE);
                chestClaim.setText(R.string.activity_reward_watch_ad_open);
            } else {
                chestClaim.setVisibility(View.GONE);
                chestSubtitle.setText(R.string.activity_reward_preparing);
                // A ready state without a token asks the server again; the single in-flight guard
                // in syncStatus keeps repeated renders from stacking requests.
                syncStatus(activity);
            }
            return;
        }

        chestTitle.setText(R.string.activity_reward_title);
        chestSubtitle.setText(R.string.activity_reward_instruction);
        String time = formatRemaining(activity, snapshot.remainingSeconds);
        chestTimer.setText(time);
        chestClaim.setVisibility(View.GONE);
        chestClose.setText(R.string.activity_reward_got_it);
    }

    /**
     * Needs no running claim or ad flow, ad consent, and a ready state with a claim token, in that
     * order; each failed check leaves the UI as it is except for a toast.
     */
    private void startRewardedClaim(Activity activity) {
        if (claimRequestRunning || adFlowRunning) {
            return;
        }
        if (!AdsConsentManager.getInstance(activity).canRequestAds()) {
            Toast.makeText(activity, R.string.activity_reward_ads_not_ready, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!state.ready || state.claimToken == null || state.claimToken.trim().isEmpty()) {
            Toast.makeText(activity, R.string.activity_reward_preparing, Toast.LENGTH_SHORT).show();
            syncStatus(activity);
            return;
        }

        // Buttons are locked so neither a second claim nor a close can start while the ad loads.
        adFlowRunning = true;
        chestClaim.setEnabled(false);
        chestClose.setEnabled(false);
        chestClaim.setText(R.string.activity_reward_loading_ad);

        // A new AdsManager is built for every claim; the callback given to setListener runs
        // claimFromServer.
        claimAdsManager = new AdsManager(activity);
        claimAdsManager.prepareAd(state.adQueue);
        claimAdsManager.setListener(() -> claimFromServer(activity));
        claimAdsManager.loadAd();
        // After a fixed 4.5 s wait the ad is shown if loaded; otherwise the flow is reset, the
        // dialog re-rendered and a toast shown; nothing happens if the flow ended or a claim
        // started meanwhile.
        main.postDelayed(() -> {
            if (!adFlowRunning || claimRequestRunning) {
                return;
            }
            try {
                if (claimAdsManager != null && claimAdsManager.isAdLoaded()) {
                    chestClaim.setText(R.string.activity_reward_watch_ad_open);
                    claimAdsManager.showAd(activity);
                } else {
                    adFlowRunning = false;
                    renderChestDialog(activity, state);
                    Toast.makeText(activity, R.string.activity_reward_ad_unavailable, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                adFlowRunning = false;
                renderChestDialog(activity, state);
                Toast.makeText(activity, R.string.activity_reward_ad_unavailable, Toast.LENGTH_SHORT).show();
            }
        }, 4500L);
    }

    /**
     * Sends the claim token held in the state at the moment the ad callback fires; if it is gone
     * by then, the flow resets and the status is synced.
     */
    private void claimFromServer(Activity activity) {
        if (claimRequestRunning) {
            return;
        }
        String claimTokenToSend = state.claimToken;
        if (claimTokenToSend == null || claimTokenToSend.trim().isEmpty()) {
            adFlowRunning = false;
            syncStatus(activity);
            return;
        }
        String token = token(activity);
        if (token == null) {
            adFlowRunning = false;
            return;
        }
        claimRequestRunning = true;
        if (chestClaim != null) {
            chestClaim.setText(R.string.activity_reward_claiming);
        }
        Api.bridge().create(Request.class)
                .claimActivityChest(token, claimTokenToSend)
                .enqueue(new Callback<ActivityChestResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ActivityChestResponse> call, @NonNull Response<ActivityChestResponse> response) {
                        // Both flags are cleared before the body is inspected, so every reply path
                        // leaves the claim button usable again.
                        claimRequestRunning = false;
                        adFlowRunning = false;
                        ActivityChestResponse body = response.body();
                        if (response.isSuccessful() && body != null && body.isSuccess()) {
                            if (body.getDiamondBalance() != null) {
                                try {
                                    App.getPrefs().updateDiamond(String.valueOf(body.getDiamondBalance()));
                                } catch (Exception e) {
                                    Log.w(TAG, "Unable to update local diamond balance", e);
                                }
                            }
                            applyServerState(body, false);
                            String rewardType = body.getRewardType() == null ? "reward" : body.getRewardType();
                            String rewardLabel = body.getRewardLabel();
                            if (rewardLabel == null || rewardLabel.trim().isEmpty()) {
                                // With no label from the server one is built, for example a value
                                // of 5 and type xp gives "+5 xp".
                                rewardLabel = "+" + body.getRewardValue() + " " + rewardType;
                            }
                            // Stored before the chest dialog is dismissed, which also pauses local
                            // counting until the result dialog closes.
                            pendingRewardResult = new RewardResult(
                                    rewardLabel,
                                    rewardType,
                                    body.getRewardValue(),
                                    body.getDiamondBalance(),
                                    body.getXpTotal(),
                                    body.getLevel(),
                                    body.getRetryTokens(),
                                    body.getClaimsRemaining()
                            );
                            if (chestDialog != null && chestDialog.isShowing()) {
                                safeDismiss(chestDialog);
                            }
                            showPendingRewardWhenPossible(activity, 0);
                            return;
                        }

                        // On a rejected claim the server's message is shown, or a default text if
                        // there is none; the view checks cover a chest dialog closed during the
                        // request.
                        String msg = body == null || body.getMessage() == null
                                ? activity.getString(R.string.activity_reward_claim_failed)
                                : body.getMessage();
                        if (chestSubtitle != null) {
                            chestSubtitle.setText(msg);
                        }
                        if (chestClaim != null) {
                            chestClaim.setEnabled(true);
                            chestClaim.setText(R.string.activity_reward_watch_ad_open);
                        }
                        if (chestClose != null) {
                            chestClose.setEnabled(true);
                        }
                        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                        // Re-syncing lets the server replace a token that may no longer be valid.
                        syncStatus(activity);
                    }

                    @Override
                    public void onFailure(@NonNull Call<ActivityChestResponse> call, @NonNull Throwable t) {
                        // A network failure restores the buttons but does not re-sync, so the
                        // current claim token is kept for a retry.
                        claimRequestRunning = false;
                        adFlowRunning = false;
                        if (chestClaim != null) {
                            chestClaim.setEnabled(true);
                            chestClaim.setText(R.string.activity_reward_watch_ad_open);
                        }
                        if (chestClose != null) {
                            chestClose.setEnabled(true);
                        }
                        Toast.makeText(activity, R.string.activity_reward_claim_failed, Toast.LENGTH_LONG).show();
                    }
                });
    }

    @SuppressLint("InflateParams")
    private void showPendingRewardWhenPossible(Activity activity, int attempt) {
        if (pendingRewardResult == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        if (!activity.hasWindowFocus()) {
            if (attempt < 300) {
                main.postDelayed(() -> showPendingRewardWhenPossible(activity, attempt + 1), 400L);
            }
            return;
        }
        // Only one result dialog is shown at a time; the pending result stays set until that one
        // is dismissed.
        if (rewardResultDialog != null && rewardResultDialog.isShowing()) {
            return;
        }
        RewardResult result = pendingRewardResult;
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_activity_reward_result, null, false);
        TextView valueView = view.findViewById(R.id.activity_reward_result_value);
        TextView detailView = view.findViewById(R.id.activity_reward_result_detail);
        TextView nextView = view.findViewById(R.id.activity_reward_result_next);
        TextView doneView = view.findViewById(R.id.activity_reward_result_done);
        valueView.setText(result.label);
        detailView.setText(buildRewardDetail(activity, result));
        if (result.claimsRemaining > 0) {
            nextView.setText(activity.getString(R.string.activity_reward_next_started, result.claimsRemaining));
        } else {
            nextView.setText(R.string.activity_reward_complete_subtitle);
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Not cancelable, so only the done button dismisses it and runs the cleanup below.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        rewardResultDialog = dialog;
        doneView.setOnClickListener(v -> safeDismiss(dialog));
        // Dismissal clears the pending result, moves the counting baseline past the popup time,
        // and sends an active heartbeat after 250 ms if more claims remain.
        dialog.setOnDismissListener(d -> {
            if (rewardResultDialog == dialog) {
                rewardResultDialog = null;
                pendingRewardResult = null;
                // No extra foreground time must be counted for the result popup.
                lastLocalTickElapsed = SystemClock.elapsedRealtime();
                if (foreground && trackingSessionActive && state.claimsRemaining > 0) {
                    main.postDelayed(() -> sendHeartbeat("active", false), 250L);
                }
            }
        });
        try {
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.copyFrom(window.getAttributes());
                // Width is 88 percent of the display: 1080 px gives 950 after truncating 950.4.
                params.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.88f);
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setAttributes(params);
            }
        } catch (Exception e) {
            // The pending result is kept, so the next resumed activity tries to show it again.
            rewardResultDialog = null;
            Log.e(TAG, "Unable to show reward result dialog", e);
        }
    }

    /**
     * The type is matched ignoring case; a diamond reward without a balance falls through to the
     * generic saved text.
     */
    private String buildRewardDetail(Activity activity, RewardResult result) {
        if ("diamond".equalsIgnoreCase(result.type) && result.diamondBalance != null) {
            return activity.getString(R.string.activity_reward_diamond_balance, result.diamondBalance);
        }
        if ("xp".equalsIgnoreCase(result.type)) {
            return activity.getString(R.string.activity_reward_xp_total, result.xpTotal, result.level);
        }
        if ("retry".equalsIgnoreCase(result.type)) {
            return activity.getString(R.string.activity_reward_retry_total, result.retryTokens);
        }
        return activity.getString(R.string.activity_reward_saved);
    }

    /**
     * Nulling the views makes renderChestDialog and the claim callbacks skip all view updates.
     */
    private void clearChestViews() {
        chestTitle = null;
        chestSubtitle = null;
        chestTimer = null;
        chestProgress = null;
        chestProgressLabel = null;
        chestClaimCount = null;
        chestPossibleRewards = null;
        chestClaim = null;
        chestClose = null;
    }

    /**
     * Dismiss errors are swallowed so cleanup paths such as destroy and failure handling never
     * throw.
     */
    private void safeDismiss(Dialog dialog) {
        if (dialog == null) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Negative input is shown as zero; 125 seconds passes 2 minutes and 5 seconds to the format
     * string.
     */
    public static String formatRemaining(Activity activity, int seconds) {
        int safe = Math.max(0, seconds);
        int minutes = safe / 60;
        int remainder = safe % 60;
        return activity.getString(R.string.activity_chest_time_format, minutes, remainder);
    }

    /**
     * Called on the main looper from notifyListeners, and directly on the caller's thread from
     * addListener.
     */
    public interface Listener {
        void onActivityChestState(State state);
    }

    /**
     * Holds the fields of a successful claim reply so the result dialog can be shown later, after
     * the ad or a rotation.
     */
    private static final class RewardResult {
        final String label;
        final String type;
        final int value;
        final Integer diamondBalance;
        final int xpTotal;
        final int level;
        final int retryTokens;
        final int claimsRemaining;

        RewardResult(String label, String type, int value, Integer diamondBalance, int xpTotal, int level, int retryTokens, int claimsRemaining) {
            this.label = label;
            this.type = type;
            this.value = value;
            this.diamondBalance = diamondBalance;
            this.xpTotal = xpTotal;
            this.level = level;
            this.retryTokens = retryTokens;
            this.claimsRemaining = claimsRemaining;
        }
    }

    /**
     * Values as clamped by applyServerState; the ticker changes only activeSeconds and
     * remainingSeconds between replies.
     */
    public static final class State {
        public final boolean enabled;
        public final boolean ready;
        public final int requiredSeconds;
        public final int activeSeconds;
        public final int remainingSeconds;
        public final int claimsToday;
        public final int dailyCap;
        public final int claimsRemaining;
        public final int heartbeatSeconds;
        public final String claimToken;
        public final String[] adQueue;
        public final String message;

        State(boolean enabled, boolean ready, int requiredSeconds, int activeSeconds, int remainingSeconds,
              int claimsToday, int dailyCap, int claimsRemaining, int heartbeatSeconds, String claimToken,
              String[] adQueue, String message) {
            this.enabled = enabled;
            this.ready = ready;
            this.requiredSeconds = requiredSeconds;
            this.activeSeconds = activeSeconds;
            this.remainingSeconds = remainingSeconds;
            this.claimsToday = claimsToday;
            this.dailyCap = dailyCap;
            this.claimsRemaining = claimsRemaining;
            this.heartbeatSeconds = heartbeatSeconds;
            this.claimToken = claimToken;
            this.adQueue = adQueue;
            this.message = message;
        }

        /**
         * Disabled until the first server reply; 300 required seconds with 0 active gives 300
         * remaining.
         */
        static State initial() {
            return new State(false, false, 300, 0, 300, 0, 3, 3, 30, null, new String[]{"1_r"}, null);
        }
    }
}
