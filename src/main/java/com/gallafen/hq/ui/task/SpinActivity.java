/*
 * Runs a server-driven spin-wheel reward task. It loads the day's caps and wheel segments, asks
 * the server to start a round that returns the landing segment and reward, and animates the wheel
 * there. The player then claims, skips, or watches a rewarded ad for bonus XP or a retry. Every
 * request goes through GameApiClient.postTo with "reward-task" and "spin", and status 201 means
 * success. The session token from start links the claim, skip, ad-ticket and ad-activate calls.
 * The shared flags busy, resultReady, sessionToken and cooldown gate every button through
 * refreshAvailability, and the expected order is loadStatus, startRound, onWheelStopped, then
 * claimRound or skipRound, then startCooldown.
 */
package com.gallafen.hq.ui.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ads.TaskChoiceRewardedAd;
import com.gallafen.hq.network.GameApiClient;
import com.gallafen.hq.ui.sponsor.SponsorPlacementManager;
import com.gallafen.hq.util.AudioPlayer;
import com.gallafen.hq.util.CountryBoosterCelebration;
import com.gallafen.hq.util.Fun;
import com.gallafen.hq.util.RewardBuddy;
import com.gallafen.hq.util.Ui;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.techappinnovation.lib.luckywheel.LuckyWheel;
import com.techappinnovation.lib.luckywheel.WheelItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpinActivity extends AppCompatActivity {

    /**
     * One client serves every request this screen makes; each call reports back through a
     * GameApiClient.Listener.
     */
    private final GameApiClient api = new GameApiClient();
    private final TaskChoiceRewardedAd rewardedAd = new TaskChoiceRewardedAd();

    private LuckyWheel wheel;
    private MaterialButton play, modeNormal, modeDouble, bonusAction, retryAction, skipAction;
    private MaterialButtonToggleGroup modeGroup;
    private LinearLayout resultActions;
    private TextView normalCount, doubleCount, rewardPreview, statusText, wheelLoading;
    private CountDownTimer cooldown;

    /**
     * Empty means no round is open. A round opens when start returns a token and closes when claim
     * or skip succeeds; while open, the token is sent with claim, skip, ad-ticket and ad-activate.
     */
    private String sessionToken = "";
    /**
     * Either "normal" or "double"; it changes only through the toggle group while idle, and
     * startRound sends it to the server.
     */
    private String rewardMode = "normal";
    /**
     * Stays true from the moment a request is sent until its reply is handled, and through the
     * whole wheel animation, since onWheelStopped is what clears it after a start or retry.
     */
    private boolean busy;
    private boolean wheelReady;
    private boolean resultReady;
    private boolean bonusClaimed;
    /**
     * Cooldown length between rounds; loadStatus overwrites the default and clamps negatives to 0,
     * which disables the cooldown.
     */
    private int intervalSeconds = 3;
    private int currentReward;
    /**
     * Used/cap pairs from the server; updateCaps and updateUtilityCounts keep the old value
     * whenever a response omits a key.
     */
    private int normalUsed, normalCap, doubleUsed, doubleCap;
    private int retryUsed, retryCap, bonusUsed, bonusCap;
    /**
     * Set only in loadStatus, and only true when the server also reports rewarded ads as enabled
     * overall.
     */
    private boolean retryAdReady, bonusAdReady;
    /**
     * XP promised for the bonus ad; every update floors it at 1.
     */
    private int bonusXp = 10;
    /**
     * Segment index the wheel must land on, taken from the server and never below 1.
     */
    private int currentTarget = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin);
        Ui.statusBar(this);

        wheel = findViewById(R.id.luckyWheel);
        play = findViewById(R.id.play);
        modeNormal = findViewById(R.id.modeNormal);
        modeDouble = findViewById(R.id.modeDouble);
        modeGroup = findViewById(R.id.modeGroup);
        bonusAction = findViewById(R.id.bonusAction);
        retryAction = findViewById(R.id.retryAction);
        skipAction = findViewById(R.id.skipAction);
        resultActions = findViewById(R.id.resultActions);
        normalCount = findViewById(R.id.normalCount);
        doubleCount = findViewById(R.id.doubleCount);
        rewardPreview = findViewById(R.id.rewardPreview);
        statusText = findViewById(R.id.statusText);
        wheelLoading = findViewById(R.id.wheelLoading);

        // The wheel stays hidden until loadStatus has built at least two segments.
        wheel.setVisibility(View.INVISIBLE);
        TextView title = findViewById(R.id.title);
        String customTitle = getIntent().getStringExtra("title");
        // A literal backslash-n sequence in the passed title becomes a space, so "Daily\nSpin"
        // shows as "Daily Spin".
        title.setText(customTitle == null ? getString(R.string.spin_ui_title) : customTitle.replace("\\n", " "));
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        SponsorPlacementManager.attach(this, (ViewGroup) findViewById(R.id.sponsor_placement_slot), "spin");

        modeGroup.check(R.id.modeNormal);
        // Unchecks are ignored, and so are changes while busy or while a round is open, so the
        // mode sent with start cannot change mid-round.
        modeGroup.addOnButtonCheckedListener((group, checkedId, isChecked) -> {
            if (!isChecked || busy || !sessionToken.isEmpty()) return;
            rewardMode = checkedId == R.id.modeDouble ? "double" : "normal";
            rewardPreview.setText(R.string.spin_ui_status_ready);
            refreshAvailability();
        });

        // The same button claims when a result is waiting and starts a round when none is open;
        // during a spin neither branch runs.
        play.setOnClickListener(v -> {
            if (resultReady && !sessionToken.isEmpty()) claimRound();
            else if (sessionToken.isEmpty()) startRound();
        });
        bonusAction.setOnClickListener(v -> requestRewardedChoice("bonus_xp"));
        retryAction.setOnClickListener(v -> requestRewardedChoice("retry"));
        skipAction.setOnClickListener(v -> skipRound());

        // The wheel reports the end of each animation here, for both the first spin and a retry
        // spin.
        wheel.setLuckyWheelReachTheTarget(this::onWheelStopped);
        // Choices start hidden, and all buttons stay locked by setBusy until the status reply
        // arrives.
        showChoices(false);
        loadStatus();
    }

    private void loadStatus() {
        setBusy(true, getString(R.string.spin_ui_status_preparing));
        api.postTo("reward-task", "status", "spin", "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                // Any status other than 201 leaves wheelReady false, so startRound will refuse to
                // run.
                if (json.optInt("status") != 201) {
                    fail(getString(R.string.spin_ui_load_error));
                    return;
                }
                intervalSeconds = Math.max(0, json.optInt("interval", 3));
                boolean adsEnabled = json.optBoolean("rewarded_ad_enabled", false);
                // Each ad-ready flag needs both the global switch and its own flag, so a missing
                // key counts as not ready.
                retryAdReady = adsEnabled && json.optBoolean("retry_ad_ready", false);
                bonusAdReady = adsEnabled && json.optBoolean("bonus_ad_ready", false);
                updateCaps(json);
                // A null or too-short item list fails here; the wheel stays hidden and the loading
                // view stays visible.
                if (!buildWheel(json.optJSONArray("wheel_items"))) {
                    fail(getString(R.string.spin_ui_config_error));
                    return;
                }
                wheelReady = true;
                wheelLoading.setVisibility(View.GONE);
                wheel.setVisibility(View.VISIBLE);
                setBusy(false, getString(R.string.spin_ui_status_ready));
            }
            @Override public void onError(String message) { fail(getString(R.string.spin_ui_network_error)); }
        });
    }

    private boolean buildWheel(JSONArray items) {
        List<WheelItem> wheelItems = new ArrayList<>();
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item == null) continue;
                int color;
                // Color.parseColor throws on a malformed string; the fallback rgb(75, 64, 181) is
                // the same color as the default "#4B40B5".
                try { color = Color.parseColor(item.optString("color", "#4B40B5")); }
                catch (Exception ignored) { color = Color.rgb(75, 64, 181); }
                Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_spin_coin);
                // Every segment shares the coin icon, and its label is the reward floored at 1, so
                // a reward of 0 or a missing reward shows "1".
                wheelItems.add(new WheelItem(color, icon, String.valueOf(Math.max(1, item.optInt("reward", 1)))));
            }
        }
        // Items that are not JSON objects are skipped before this count, so an array of two
        // entries with one bad entry still fails.
        if (wheelItems.size() < 2) return false;
        wheel.addWheelItems(wheelItems);
        return true;
    }

    private void startRound() {
        // A running cooldown blocks a new round just as busy does, even though play is already
        // disabled then.
        if (busy || !wheelReady || cooldown != null) return;
        // If only the selected mode is used up, this returns silently so the player can switch
        // modes; the day-complete dialog appears only when both modes are exhausted.
        if (!hasSelectedCap()){
            if (!hasAnyCap()) RewardBuddy.showTaskDayComplete(this, R.string.reward_buddy_task_spin);
            return;
        }
        if (!Fun.isConnected(this)) {
            Ui.toastError(this, getString(R.string.no_connection));
            return;
        }
        setBusy(true, getString(R.string.spin_ui_locking));
        showChoices(false);
        // Flags from the previous round are cleared before the request so a late wheel stop cannot
        // expose old choices.
        resultReady = false;
        bonusClaimed = false;
        api.postTo("reward-task", "start", "spin", rewardMode, "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                if (json.optInt("status") != 201) {
                    fail(getString(R.string.spin_ui_start_error));
                    return;
                }
                sessionToken = json.optString("session_token", "");
                currentReward = Math.max(0, json.optInt("claim_reward", 0));
                // The server's index is clamped, so 0 or a missing value spins to segment 1; busy
                // stays true until the wheel reports it has stopped.
                currentTarget = Math.max(1, json.optInt("wheel_index", 1));
                updateCaps(json);
                rewardPreview.setText(R.string.spin_ui_spinning);
                statusText.setText(R.string.spin_ui_locked_wait);
                play.setText(R.string.spin_ui_spinning);
                wheel.rotateWheelTo(currentTarget);
            }
            @Override public void onError(String message) { fail(getString(R.string.spin_ui_network_error)); }
        });
    }

    private void onWheelStopped() {
        // A stop that arrives with no open round, for example after a failed request, is ignored.
        if (sessionToken.isEmpty()) return;
        resultReady = true;
        // busy is cleared directly rather than through setBusy, because refreshAvailability runs
        // at the end anyway and the status text is set here.
        busy = false;
        rewardPreview.setText(getString(R.string.spin_ui_result_preview, currentReward));
        statusText.setText(getString(R.string.spin_ui_result_choices, bonusXp));
        play.setText(getString(R.string.spin_ui_claim, currentReward));
        showChoices(true);
        refreshAvailability();
    }

    private void claimRound() {
        if (busy || !resultReady || sessionToken.isEmpty()) return;
        setBusy(true, getString(R.string.spin_ui_crediting));
        api.postTo("reward-task", "claim", "spin", sessionToken, "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                if (json.optInt("status") != 201) {
                    setBusy(false, getString(R.string.spin_ui_claim_error));
                    RewardBuddy.showTaskError(SpinActivity.this, R.string.reward_buddy_task_spin);
                    return;
                }

                // If the server omits the credited amount, the amount predicted at start is shown
                // instead.
                int reward = json.optInt("reward", currentReward);
                App.getPrefs().updateWallet(String.valueOf(json.optInt("balance", 0)));
                App.getPrefs().updateDiamond(String.valueOf(json.optInt("diamond", 0)));
                AudioPlayer.playCoin();
                JSONObject countryBooster = json.optJSONObject("country_booster");
                // A country booster celebration, when it reports it was shown, replaces the
                // generic task-complete dialog, so only one of the two appears.
                if (!CountryBoosterCelebration.showIfApplied(SpinActivity.this, countryBooster)) RewardBuddy.showTaskComplete(SpinActivity.this, R.string.reward_buddy_task_spin, getString(R.string.spin_ui_coin_amount, reward));

                // The round is cleared before updateCaps, because updateCaps calls
                // refreshAvailability, which must already see the screen as idle.
                sessionToken = "";
                resultReady = false;
                bonusClaimed = false;
                updateCaps(json);
                showChoices(false);
                rewardPreview.setText(getString(R.string.spin_ui_result_preview, reward));
                statusText.setText(R.string.spin_ui_claim_done);
                // startCooldown is what clears busy on this path, then either refreshes at once or
                // locks play for the interval.
                startCooldown();
            }
            // The token is kept on failure, so the player can tap claim again or skip the same
            // round.
            @Override public void onError(String message) {
                setBusy(false, getString(R.string.spin_ui_claim_error));
                RewardBuddy.showTaskError(SpinActivity.this, R.string.reward_buddy_task_spin);
                Ui.toastError(SpinActivity.this, getString(R.string.spin_ui_claim_error));
            }
        });
    }

    private void skipRound() {
        if (busy || !resultReady || sessionToken.isEmpty()) return;
        setBusy(true, getString(R.string.spin_ui_skipping));
        api.postTo("reward-task", "skip-round", "spin", sessionToken, "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                if (json.optInt("status") != 201) {
                    setBusy(false, getString(R.string.spin_ui_skip_error));
                    return;
                }
                // A skip closes the round without crediting coins but still refreshes caps and
                // runs the cooldown like a claim.
                sessionToken = "";
                resultReady = false;
                bonusClaimed = false;
                updateCaps(json);
                showChoices(false);
                rewardPreview.setText(R.string.spin_ui_skipped);
                statusText.setText(R.string.spin_ui_no_coin_credit);
                startCooldown();
            }
            @Override public void onError(String message) {
                setBusy(false, getString(R.string.spin_ui_skip_error));
                Ui.toastError(SpinActivity.this, getString(R.string.spin_ui_skip_error));
            }
        });
    }

    private void requestRewardedChoice(String purpose) {
        if (busy || !resultReady || sessionToken.isEmpty()) return;
        // The bonus can be taken only once per round; retry has no such flag and is limited only
        // by retryUsed and retryCap.
        if (purpose.equals("bonus_xp") && bonusClaimed) return;
        setBusy(true, getString(purpose.equals("bonus_xp") ? R.string.spin_ui_prepare_bonus : R.string.spin_ui_prepare_retry));
        api.postTo("reward-task",
                "ad-ticket",
                "spin",
                sessionToken,
                purpose,
                "",
                "",
                new GameApiClient.Listener() {
                    @Override public void onResult(JSONObject json) {
                        if (json.optInt("status") != 201) {
                            setBusy(false, getString(R.string.spin_ui_choice_unavailable));
                            return;
                        }
                        String ticket = json.optString("ticket", "");
                        String adUnit = json.optString("ad_unit", "");
                        if (purpose.equals("bonus_xp")) bonusXp = Math.max(1, json.optInt("bonus_xp", bonusXp));
                        // busy is cleared before the ad opens, and pollAdActivation sets it again
                        // when verification starts.
                        setBusy(false, null);
                        // The first callback starts server verification at attempt 0; the other
                        // callback keeps the round open and only restores the status and buttons.
                        rewardedAd.loadAndShow(SpinActivity.this, adUnit, ticket,
                                () -> pollAdActivation(purpose, ticket, 0),
                                () -> {
                                    statusText.setText(R.string.spin_ui_ad_still_available);
                                    Ui.toastInfo(SpinActivity.this, getString(R.string.spin_ui_ad_unavailable));
                                    refreshAvailability();
                                });
                    }
                    @Override public void onError(String message) {
                        setBusy(false, getString(R.string.spin_ui_network_error));
                        Ui.toastError(SpinActivity.this, getString(R.string.spin_ui_network_error));
                    }
                });
    }

    private void pollAdActivation(String purpose, String ticket, int attempt) {
        // Polling stops quietly once the screen is finishing or the round has been closed.
        if (isFinishing() || sessionToken.isEmpty()) return;
        setBusy(true, getString(R.string.spin_ui_status_preparing));
        api.postTo("reward-task", "ad-activate", "spin", sessionToken, ticket, "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                int status = json.optInt("status");
                // Status 202 means still pending; attempts 0 to 13 reschedule, so at most 15
                // requests with 14 gaps of 1.4 s, about 19.6 s in all.
                if (status == 202 && attempt < 14) {
                    getWindow().getDecorView().postDelayed(() -> pollAdActivation(purpose, ticket, attempt + 1), 1400L);
                    return;
                }
                if (status != 201) {
                    setBusy(false, getString(R.string.spin_ui_verify_error));
                    // A failed bonus verification only updates the status text; a failed retry
                    // also shows the task error dialog.
                    if (!purpose.equals("bonus_xp")) RewardBuddy.showTaskError(SpinActivity.this, R.string.reward_buddy_task_spin);
                    return;
                }
                // Only the retry and bonus counters are refreshed here; the mode caps are left as
                // they are.
                updateUtilityCounts(json);
                if (purpose.equals("bonus_xp")) {
                    bonusClaimed = true;
                    int added = Math.max(1, json.optInt("bonus_xp", bonusXp));
                    // setBusy rebuilds the choice buttons through refreshAvailability, so the next
                    // two lines must run after it to show the granted amount and lock the bonus
                    // button.
                    setBusy(false, getString(R.string.spin_ui_bonus_added, added, currentReward));
                    bonusAction.setText(getString(R.string.spin_ui_bonus_claimed, added));
                    bonusAction.setEnabled(false);
                    return;
                }
                // busy stays true from the setBusy call at the start of this method, so every
                // button stays locked until the retry spin ends in onWheelStopped.
                RewardBuddy.showTaskRetryReady(SpinActivity.this, R.string.reward_buddy_task_spin);
                currentTarget = Math.max(1, json.optInt("wheel_index", currentTarget));
                currentReward = Math.max(0, json.optInt("claim_reward", currentReward));
                // Clearing resultReady hides the old choices; the new reward becomes claimable
                // only after the wheel stops again.
                resultReady = false;
                showChoices(false);
                rewardPreview.setText(R.string.spin_ui_retry_preview);
                statusText.setText(R.string.spin_ui_retry_status);
                play.setText(R.string.spin_ui_spinning);
                wheel.rotateWheelTo(currentTarget);
            }
            @Override public void onError(String message) {
                // Network errors retry only while attempt is below 6, and they share the same
                // counter as the 202 retries.
                if (attempt < 6) getWindow().getDecorView().postDelayed(() -> pollAdActivation(purpose, ticket, attempt + 1), 1400L);
                else {
                    setBusy(false, getString(R.string.spin_ui_verify_error));
                    if (!purpose.equals("bonus_xp")) RewardBuddy.showTaskError(SpinActivity.this, R.string.reward_buddy_task_spin);
                    Ui.toastError(SpinActivity.this, getString(R.string.spin_ui_verify_error));
                }
            }
        });
    }

    /**
     * Missing keys keep their previous values, so partial replies such as a claim failure never
     * reset the counters.
     */
    private void updateCaps(JSONObject json) {
        normalUsed = json.optInt("normal_used", normalUsed);
        normalCap = json.optInt("normal_cap", normalCap);
        doubleUsed = json.optInt("double_used", doubleUsed);
        doubleCap = json.optInt("double_cap", doubleCap);
        updateUtilityCounts(json);
        normalCount.setText(getString(R.string.spin_ui_count, normalUsed, normalCap));
        doubleCount.setText(getString(R.string.spin_ui_count, doubleUsed, doubleCap));
        refreshAvailability();
    }

    private void updateUtilityCounts(JSONObject json) {
        retryUsed = json.optInt("retry_used", retryUsed);
        retryCap = json.optInt("retry_cap", retryCap);
        bonusUsed = json.optInt("bonus_used", bonusUsed);
        bonusCap = json.optInt("bonus_cap", bonusCap);
        bonusXp = Math.max(1, json.optInt("bonus_xp", bonusXp));
    }

    private void showChoices(boolean show) {
        resultActions.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) return;
        // Clamped so an over-used cap shows 0 instead of a negative count; with a cap of 3 and 5
        // used, retryLeft is 0.
        int retryLeft = Math.max(0, retryCap - retryUsed);
        int bonusLeft = Math.max(0, bonusCap - bonusUsed);
        // The claimed text takes precedence over the ad offer, and the off text shows whenever
        // bonus ads are not ready.
        bonusAction.setText(bonusClaimed ? getString(R.string.spin_ui_bonus_claimed, bonusXp)
                : bonusAdReady ? getString(R.string.spin_ui_bonus_action_ad, bonusXp, bonusLeft)
                : getString(R.string.spin_ui_bonus_action_off));
        retryAction.setText(retryAdReady ? getString(R.string.spin_ui_retry_action_ad, retryLeft)
                : getString(R.string.spin_ui_retry_action_off));
        bonusAction.setEnabled(!busy && bonusAdReady && !bonusClaimed && bonusLeft > 0);
        // Retry needs an idle screen, a ready ad, and uses left.
        retryAction.setEnabled(!busy && retryAdReady && retryLeft > 0);
        skipAction.setEnabled(!busy);
    }

    private void refreshAvailability() {
        // The double mode also needs a positive cap, while normal only compares used against cap.
        boolean normal = normalUsed < normalCap;
        boolean myth = doubleCap > 0 && doubleUsed < doubleCap;
        boolean idle = sessionToken.isEmpty();
        modeNormal.setEnabled(!busy && idle && normal);
        modeDouble.setEnabled(!busy && idle && myth);

        // While a result is waiting, play is the claim button and shows the current reward.
        if (resultReady && !sessionToken.isEmpty()) {
            play.setEnabled(!busy);
            play.setText(getString(R.string.spin_ui_claim_button_reward, currentReward));
        } else if (idle) {
            // Play stays enabled when no cap is left at all, so a tap reaches startRound and shows
            // the day-complete dialog.
            play.setEnabled(!busy && wheelReady && cooldown == null && (hasSelectedCap() || !hasAnyCap()));
            // During the cooldown the countdown text set by onTick is left in place.
            if (cooldown == null) play.setText(R.string.spin_ui_button_spin);
        } else {
            play.setEnabled(false);
        }
        play.setAlpha(play.isEnabled() ? 1f : 0.55f);
        // Because this runs on every refresh, the choice buttons' enabled state always follows
        // busy.
        showChoices(resultReady && !sessionToken.isEmpty());
    }

    private boolean hasSelectedCap() {
        return "double".equals(rewardMode) ? doubleCap > 0 && doubleUsed < doubleCap : normalUsed < normalCap;
    }

    private boolean hasAnyCap() {
        // && binds tighter than ||, so this is normal left OR (double has a cap AND uses left).
        return normalUsed < normalCap || doubleCap > 0 && doubleUsed < doubleCap;
    }


    private void startCooldown() {
        busy = false;
        if (intervalSeconds <= 0) {
            refreshAvailability();
            return;
        }
        // For an interval of 3 the timer runs 3000 ms and ticks every second; each tick shows the
        // seconds left, floored at 1 so it never shows 0.
        cooldown = new CountDownTimer(intervalSeconds * 1000L, 1000L) {
            @Override public void onTick(long ms) {
                play.setEnabled(false);
                play.setText(getString(R.string.spin_ui_countdown, Math.max(1L, ms / 1000L)));
            }
            @Override public void onFinish() {
                // Clearing the field is what lets startRound and refreshAvailability allow the
                // next round.
                cooldown = null;
                play.setText(R.string.spin_ui_button_spin);
                refreshAvailability();
            }
        }.start();
    }

    private void setBusy(boolean value, String message) {
        busy = value;
        // A null message keeps the current status text, which the ad paths rely on.
        if (message != null) statusText.setText(message);
        refreshAvailability();
    }

    private void fail(String message) {
        // resultReady is kept while a round is still open, so a failed step after the spin does
        // not hide the claim.
        if (sessionToken.isEmpty()) resultReady = false;
        busy = false;
        Ui.toastError(this, TextUtils.isEmpty(message) ? getString(R.string.spin_ui_network_error) : message);
        statusText.setText(TextUtils.isEmpty(message) ? getString(R.string.spin_ui_network_error) : message);
        refreshAvailability();
    }

    @Override public void onBackPressed() {
        if (busy) {
            Ui.toastInfo(this, getString(R.string.spin_ui_wait_action));
            return;
        }
        // Leaving is blocked while a round is open, so the player must first claim or skip it.
        if (!sessionToken.isEmpty()) {
            Ui.toastInfo(this, getString(R.string.spin_ui_finish_reward));
            return;
        }
        super.onBackPressed();
    }

    @Override protected void onDestroy() {
        // Cancelling stops the timer's onTick and onFinish from touching views after the screen is
        // gone.
        if (cooldown != null) cooldown.cancel();
        super.onDestroy();
    }
}
