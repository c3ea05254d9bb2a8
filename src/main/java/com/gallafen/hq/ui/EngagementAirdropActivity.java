/*
 * Shows one engagement airdrop, either the live scoring window or a locked snapshot, and lets the
 * user claim a drop that is ready. onCreate reads an optional snapshot id, and load fetches that
 * snapshot's details, falling back to the status endpoint on any failure. loadStatus can send
 * control back to load when the server reports a ready or claimed drop with a different id. The
 * live and snapshot fields are the shared state: renderLive clears snapshot, and renderCountdown,
 * run every second by a main-thread ticker, reads whichever one is set. All times are compared
 * against a server-corrected clock, and a successful claim reloads the same snapshot so the screen
 * shows it as claimed.
 */
package com.gallafen.hq.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.activity.EngagementAirdropManager;
import com.gallafen.hq.model.EngagementAirdropResponse;
import com.gallafen.hq.services.Request;
import com.gallafen.hq.util.CountryBoosterCelebration;
import com.gallafen.hq.util.Ui;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EngagementAirdropActivity extends AppCompatActivity {
    public static final String EXTRA_SNAPSHOT_ID = "engagement_airdrop_snapshot_id";

    /**
     * Bound to the main looper, so the ticker and its UI updates run on the UI thread; onDestroy
     * removes the ticker so it stops reposting after the activity is gone.
     */
    private final Handler h = new Handler(Looper.getMainLooper());
    private long snapshotId;
    /**
     * Server clock minus device clock, in seconds; for example, server 1000 and device 990 give
     * 10, which nowEpoch adds to the device time.
     */
    private long serverOffsetSeconds;
    /**
     * claiming blocks a second claim request while one is in flight; animatedPlayed limits the
     * drop animation to once per activity instance, even though renderSnapshot runs again after
     * each reload.
     */
    private boolean claiming, animatedPlayed;
    /**
     * Whichever of these is set decides what the ticker shows: a non-null snapshot always wins in
     * renderCountdown, so renderLive sets it to null before drawing the live window.
     */
    private EngagementAirdropResponse live;
    private EngagementAirdropResponse.Snapshot snapshot;

    private TextView title, tier, phase, countdown, snapshotNote, coinAmount, statusBadge, score, activeTime,
            window, tasks, missions, activityRewards, games, calcVersion, breakdown, claim;
    private ProgressBar progress;

    /**
     * Reposts itself every second for as long as it stays queued, redrawing only the countdown
     * rather than the whole screen.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            renderCountdown();
            h.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ui.statusBar(this);
        setContentView(R.layout.activity_engagement_airdrop);
        bind();
        // A missing extra gives 0, which load treats as no snapshot and routes to the status
        // endpoint.
        snapshotId = getIntent().getLongExtra(EXTRA_SNAPSHOT_ID, 0L);
        findViewById(R.id.airdrop_back).setOnClickListener(v -> finish());
        claim.setOnClickListener(v -> claim());
        load();
        // Started before any response arrives; renderCountdown returns early while both live and
        // snapshot are still null.
        h.post(ticker);
    }

    @Override
    protected void onDestroy() {
        h.removeCallbacks(ticker);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EngagementAirdropManager.getInstance(this).refreshNow(this);
    }

    private void bind() {
        title = findViewById(R.id.airdrop_title);
        tier = findViewById(R.id.airdrop_tier);
        phase = findViewById(R.id.airdrop_phase_label);
        countdown = findViewById(R.id.airdrop_countdown);
        snapshotNote = findViewById(R.id.airdrop_snapshot_note);
        coinAmount = findViewById(R.id.airdrop_coin_amount);
        statusBadge = findViewById(R.id.airdrop_status_badge);
        score = findViewById(R.id.airdrop_score);
        activeTime = findViewById(R.id.airdrop_active_time);
        window = findViewById(R.id.airdrop_window);
        tasks = findViewById(R.id.airdrop_tasks);
        missions = findViewById(R.id.airdrop_missions);
        activityRewards = findViewById(R.id.airdrop_activity_rewards);
        games = findViewById(R.id.airdrop_games);
        calcVersion = findViewById(R.id.airdrop_calc_version);
        breakdown = findViewById(R.id.airdrop_breakdown);
        claim = findViewById(R.id.airdrop_claim);
        progress = findViewById(R.id.airdrop_score_progress);
    }

    /**
     * Collapses a null token or any thrown exception into an empty string, which load treats as
     * signed out and closes the screen.
     */
    private String token() {
        try {
            String t = User.tok(this);
            return t != null ? t : "";
        } catch (Exception e) {
            return "";
        }
    }

    private void load() {
        String t = token();
        if (t.isEmpty()) {
            finish();
            return;
        }
        // Only a positive id goes to the detail endpoint; a failed request, an unsuccessful body
        // or a missing snapshot all fall back to loadStatus, so the screen still shows the live
        // window.
        if (snapshotId > 0L) {
            Api.bridge().create(Request.class).getEngagementAirdropDetails(snapshotId, t)
                    .enqueue(new Callback<EngagementAirdropResponse>() {
                        @Override
                        public void onResponse(Call<EngagementAirdropResponse> c, Response<EngagementAirdropResponse> r) {
                            if (r.isSuccessful() && r.body() != null && r.body().isSuccess() && r.body().getSnapshot() != null) {
                                // Run before any rendering so that the first countdown already
                                // uses the corrected clock.
                                updateServerClock(r.body());
                                snapshot = r.body().getSnapshot();
                                renderSnapshot();
                            } else {
                                loadStatus();
                            }
                        }

                        @Override
                        public void onFailure(Call<EngagementAirdropResponse> c, Throwable e) {
                            loadStatus();
                        }
                    });
        } else {
            loadStatus();
        }
    }

    private void loadStatus() {
        Api.bridge().create(Request.class).getEngagementAirdropStatus(token())
                .enqueue(new Callback<EngagementAirdropResponse>() {
                    @Override
                    public void onResponse(Call<EngagementAirdropResponse> c, Response<EngagementAirdropResponse> r) {
                        if (!r.isSuccessful() || r.body() == null || !r.body().isSuccess()) {
                            Toast.makeText(EngagementAirdropActivity.this, R.string.engagement_airdrop_load_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        live = r.body();
                        updateServerClock(live);
                        // A drop that is ready or claimed takes precedence over the live window,
                        // unless its detail request was the one that just fell back here.
                        // Setting snapshotId before load() routes the next request to the detail
                        // endpoint.
                        EngagementAirdropResponse.Snapshot ready = live.getPendingDrop();
                        if (ready != null && (ready.isReady() || ready.isClaimed()) && ready.getId() != snapshotId) {
                            snapshotId = ready.getId();
                            load();
                            return;
                        }
                        renderLive();
                    }

                    @Override
                    public void onFailure(Call<EngagementAirdropResponse> c, Throwable e) {
                        Toast.makeText(EngagementAirdropActivity.this, R.string.engagement_airdrop_load_failed, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void renderLive() {
        if (live == null) return;
        snapshot = null;
        title.setText(R.string.engagement_airdrop_title);
        tier.setText(safeUpper(live.getTier()));
        score.setText(live.getScore() + "/100");
        // Clamped to the bar's 0 to 100 range; a score of 130 fills the bar, and -5 empties it,
        // while the text keeps the raw value.
        progress.setProgress(Math.max(0, Math.min(100, live.getScore())));
        activeTime.setText(formatDuration(live.getActiveSeconds()));
        tasks.setText(String.valueOf(live.getEligibleTasks()));
        missions.setText(String.valueOf(live.getMissions()));
        activityRewards.setText(String.valueOf(live.getActivityRewards()));
        games.setText(String.valueOf(live.getGameActions()));
        window.setText(formatUtc(live.getWindowStartAt()) + "  →  " + formatUtc(live.getCreditSnapshotAt()) + " UTC");
        coinAmount.setVisibility(View.GONE);
        claim.setVisibility(View.GONE);
        EngagementAirdropResponse.Calculation c = live.getCalculation();
        // Falls back to the label "v1.0" when the server sends no calculation block.
        calcVersion.setText(c == null ? "v1.0" : c.getVersion());
        StringBuilder b = new StringBuilder();
        // Lists the maximum points per factor only when weights are present; otherwise a waiting
        // message replaces the whole breakdown, estimate included.
        if (c != null && c.getWeights() != null) {
            b.append("Active time  •  ").append(c.getWeights().getActiveTime()).append(" pts max\n")
                    .append("Eligible tasks  •  ").append(c.getWeights().getEligibleTasks()).append(" pts max\n")
                    .append("Feature diversity  •  ").append(c.getWeights().getDiversity()).append(" pts max\n")
                    .append("Consistency  •  ").append(c.getWeights().getConsistency()).append(" pts max\n\n")
                    .append("Estimated drop  •  ").append(live.getEstimatedCoins()).append(" Coins");
        } else {
            b.append(getString(R.string.engagement_airdrop_waiting));
        }
        breakdown.setText(b.toString());
        renderCountdown();
    }

    /**
     * Unlike renderLive, this leaves the title untouched and fills the panel from the snapshot's
     * own counters and its locked breakdown.
     */
    private void renderSnapshot() {
        if (snapshot == null) return;
        tier.setText(safeUpper(snapshot.getTier()));
        score.setText(snapshot.getScore() + "/100");
        progress.setProgress(Math.max(0, Math.min(100, snapshot.getScore())));
        activeTime.setText(formatDuration(snapshot.getActiveSeconds()));
        tasks.setText(String.valueOf(snapshot.getTasksCompleted()));
        missions.setText(String.valueOf(snapshot.getMissionsClaimed()));
        activityRewards.setText(String.valueOf(snapshot.getActivityRewards()));
        games.setText(String.valueOf(snapshot.getGameActions()));
        window.setText(formatUtc(snapshot.getWindowStartAt()) + "  →  " + formatUtc(snapshot.getSnapshotAt()) + " UTC");
        calcVersion.setText(snapshot.getCalculationVersion() == null ? "v1.0" : snapshot.getCalculationVersion());
        EngagementAirdropResponse.Breakdown d = snapshot.getBreakdown();
        StringBuilder b = new StringBuilder();
        if (d != null) {
            b.append("Active time  +").append(d.getActiveTimePoints()).append(" pts\n")
                    .append("Eligible work  +").append(d.getTaskPoints()).append(" pts\n")
                    .append("Diversity  +").append(d.getDiversityPoints()).append(" pts\n")
                    .append("Consistency  +").append(d.getConsistencyPoints()).append(" pts\n\n")
                    .append("Eligible tasks: ").append(d.getEligibleTasks())
                    .append(" / all recorded: ").append(d.getAllTasks()).append("\n")
                    .append("Active buckets: ").append(d.getActiveBuckets()).append(" / 8");
        } else {
            b.append("Score locked by the server at snapshot time.");
        }
        breakdown.setText(b.toString());
        // Three states: ready and unclaimed can be claimed, claimed shows a disabled button, and
        // anything else is locked and still counting down to its drop time.
        if (snapshot.isReady() && !snapshot.isClaimed()) {
            phase.setText(R.string.engagement_airdrop_arrived);
            statusBadge.setText(R.string.engagement_airdrop_arrived);
            // Fixed text, because renderCountdown leaves the countdown alone once the snapshot is
            // ready or claimed, so the ticker never overwrites it.
            countdown.setText("00:00:00");
            snapshotNote.setText(getString(R.string.engagement_airdrop_footer));
            coinAmount.setVisibility(View.VISIBLE);
            coinAmount.setText("+" + snapshot.getRewardCoins() + " COINS");
            claim.setVisibility(View.VISIBLE);
            claim.setEnabled(true);
            claim.setText(R.string.engagement_airdrop_claim);
            // Called after coinAmount is made visible, because playDropAnimation does nothing
            // while that view is hidden.
            playDropAnimation();
        } else if (snapshot.isClaimed()) {
            phase.setText(R.string.engagement_airdrop_claimed);
            statusBadge.setText(R.string.engagement_airdrop_claimed);
            countdown.setText("✓");
            coinAmount.setVisibility(View.VISIBLE);
            coinAmount.setText("+" + snapshot.getRewardCoins() + " COINS");
            claim.setVisibility(View.VISIBLE);
            claim.setEnabled(false);
            claim.setText(R.string.engagement_airdrop_claimed);
        } else {
            phase.setText(R.string.engagement_airdrop_snapshot_locked);
            statusBadge.setText(R.string.engagement_airdrop_snapshot_locked);
            coinAmount.setVisibility(View.GONE);
            claim.setVisibility(View.GONE);
            renderCountdown();
        }
    }

    /**
     * For a pending snapshot it updates only the countdown. For the live window, with nextDropAt
     * at now+3700 and snapshotAt at now-10, drop is 3700, shown as 01:01:40, and snap is 0, so the
     * phase reads as snapshot locked.
     */
    private void renderCountdown() {
        if (snapshot != null) {
            if (!snapshot.isReady() && !snapshot.isClaimed())
                countdown.setText(formatCountdown(Math.max(0, snapshot.getDropAt() - nowEpoch())));
            return;
        }
        if (live == null) return;
        long now = nowEpoch();
        long drop = Math.max(0, live.getNextDropAt() - now);
        long snap = Math.max(0, live.getSnapshotAt() - now);
        countdown.setText(formatCountdown(drop));
        // Once both times have passed, drop is 0, and the screen falls back to the next-drop and
        // live labels.
        if (snap <= 0 && drop > 0) {
            phase.setText(R.string.engagement_airdrop_snapshot_locked);
            statusBadge.setText(R.string.engagement_airdrop_snapshot_locked);
            snapshotNote.setText(getString(R.string.engagement_airdrop_snapshot_note));
        } else {
            phase.setText(R.string.engagement_airdrop_next_drop);
            statusBadge.setText(R.string.engagement_airdrop_live);
            snapshotNote.setText(getString(R.string.engagement_airdrop_snapshot_note));
        }
    }

    private void claim() {
        // Only a ready snapshot can be claimed; the button stays disabled until a callback resets
        // claiming.
        if (snapshot == null || !snapshot.isReady() || claiming) return;
        claiming = true;
        claim.setEnabled(false);
        claim.setText(R.string.engagement_airdrop_claiming);
        Api.bridge().create(Request.class).claimEngagementAirdrop(snapshot.getId(), token())
                .enqueue(new Callback<EngagementAirdropResponse>() {
                    @Override
                    public void onResponse(Call<EngagementAirdropResponse> c, Response<EngagementAirdropResponse> r) {
                        claiming = false;
                        EngagementAirdropResponse body = r.body();
                        if (r.isSuccessful() && body != null && body.isSuccess()) {
                            if (body.getCoinBalance() != null) {
                                // The wallet update is best effort: any exception is dropped so
                                // that the claim still completes on screen.
                                try { App.getPrefs().updateWallet(String.valueOf(body.getCoinBalance())); } catch (Exception ignored) {}
                            }
                            // The booster celebration replaces the coin toast whenever
                            // showIfApplied reports that it was shown.
                            boolean combo = body.getSnapshot() != null
                                    && CountryBoosterCelebration.showIfApplied(
                                    EngagementAirdropActivity.this, body.getSnapshot().getCountryBooster());
                            if (!combo) {
                                Toast.makeText(EngagementAirdropActivity.this,
                                    "+" + body.getClaimedCoins() + " Coins", Toast.LENGTH_LONG).show();
                            }
                            // Points load at the claimed snapshot, so the detail request returns
                            // it in its claimed state and redraws the screen.
                            snapshotId = snapshot.getId();
                            load();
                            EngagementAirdropManager.getInstance(EngagementAirdropActivity.this)
                                    .refreshNow(EngagementAirdropActivity.this);
                        } else {
                            claim.setEnabled(true);
                            claim.setText(R.string.engagement_airdrop_claim);
                            // Prefers the server's own message and uses the generic claim-failed
                            // text only when there is no body or no message.
                            Toast.makeText(EngagementAirdropActivity.this,
                                    body != null && body.getMessage() != null ? body.getMessage() : getString(R.string.engagement_airdrop_claim_failed),
                                    Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<EngagementAirdropResponse> c, Throwable e) {
                        claiming = false;
                        claim.setEnabled(true);
                        claim.setText(R.string.engagement_airdrop_claim);
                        Toast.makeText(EngagementAirdropActivity.this, R.string.engagement_airdrop_claim_failed, Toast.LENGTH_LONG).show();
                    }
                });
    }

    private void playDropAnimation() {
        // Runs at most once, and only after renderSnapshot has made the coin amount visible.
        if (animatedPlayed || coinAmount.getVisibility() != View.VISIBLE) return;
        animatedPlayed = true;
        View hero = findViewById(R.id.airdrop_hero);
        hero.setScaleX(0.92f);
        hero.setScaleY(0.92f);
        hero.setAlpha(0.65f);
        AnimatorSet pop = new AnimatorSet();
        pop.playTogether(
                ObjectAnimator.ofFloat(hero, View.SCALE_X, 0.92f, 1.04f, 1f),
                ObjectAnimator.ofFloat(hero, View.SCALE_Y, 0.92f, 1.04f, 1f),
                ObjectAnimator.ofFloat(hero, View.ALPHA, 0.65f, 1f));
        pop.setDuration(780);
        pop.setInterpolator(new DecelerateInterpolator());
        pop.start();
        // Counts the displayed amount up from 0 to the reward, or to 0 if there is no snapshot,
        // over 1050 ms.
        int target = snapshot == null ? 0 : snapshot.getRewardCoins();
        ValueAnimator counter = ValueAnimator.ofInt(0, target);
        counter.setDuration(1050);
        counter.setInterpolator(new DecelerateInterpolator());
        counter.addUpdateListener(a -> coinAmount.setText("+" + a.getAnimatedValue() + " COINS"));
        counter.start();
        // After a full turn the rotation is reset to 0, so the view is left unrotated.
        coinAmount.animate().rotationY(360f).setDuration(900)
                .withEndAction(() -> coinAmount.setRotationY(0f)).start();
    }

    private void updateServerClock(EngagementAirdropResponse r) {
        // A serverNow of zero or less is ignored, so the last known offset is kept.
        if (r != null && r.getServerNow() > 0)
            serverOffsetSeconds = r.getServerNow() - (System.currentTimeMillis() / 1000L);
    }

    private long nowEpoch() {
        return System.currentTimeMillis() / 1000L + serverOffsetSeconds;
    }

    private String formatDuration(int s) {
        s = Math.max(0, s);
        // For example, 3725 seconds gives 01:02:05; hours do not wrap at 24, so 90000 gives
        // 25:00:00.
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    private String formatCountdown(long s) {
        s = Math.max(0, s);
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
    }

    private String formatUtc(long epoch) {
        // Epoch seconds of zero or less show as "--"; other values show as hours and minutes in
        // UTC.
        if (epoch <= 0) return "--";
        SimpleDateFormat f = new SimpleDateFormat("HH:mm", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(epoch * 1000L));
    }

    private String safeUpper(String v) {
        // A null tier shows as "MINIMAL"; Locale.ROOT keeps the case mapping independent of the
        // device language.
        return v == null ? "MINIMAL" : v.toUpperCase(Locale.ROOT);
    }
}
