/*
 * Runs a timed guess-the-word round against a game server. A start call supplies a clue, an
 * optional image, a bank of letter tiles and the answer length; the player moves tiles into answer
 * slots, and a submit call sends the assembled word. Tile state lives in two sets of parallel
 * arrays, one indexed by bank tile and one by answer slot, and every change to them is followed by
 * a full redraw of both grids. The busy, roundComplete and retryLocked flags gate every input.
 * Extra help takes three steps in order: request an ad ticket, show the rewarded ad, then claim
 * the hint or retry with that same ticket.
 */
package com.gallafen.hq.ui.game;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.R;
import com.gallafen.hq.ads.GuessWordRewardedAd;
import com.gallafen.hq.network.GameApiClient;
import com.gallafen.hq.util.RewardBuddy;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuessWordActivity extends AppCompatActivity {

    /**
     * Game identifier passed as the first argument of every api.postTo call in this class.
     */
    private static final String GAME = "guess-word";

    private GameApiClient api;
    private GuessWordRewardedAd rewardedAd;

    private ProgressBar progress;
    private ProgressBar timeProgress;
    private TextView tvXp, tvDiamond, tvToday, tvDifficulty, tvClue, tvTimer;
    private ImageView clueImage;
    private GridLayout answerGrid, letterGrid;
    private MaterialButton btnHint, btnSubmit, btnRetryAd, btnNext;
    private MaterialCardView resultCard;
    private TextView tvResultTitle, tvResultMessage, tvReward;
    private LinearLayout rewardHistoryList;

    /**
     * Bank tiles in server order, each cut to its first character and upper-cased. letterUsed has
     * one entry per tile and is true while that tile sits in an answer slot.
     */
    private final List<String> letters = new ArrayList<>();
    private boolean[] letterUsed = new boolean[0];
    /**
     * answerSlots, slotSource and lockedSlots share one index per answer position. An empty string
     * marks an open slot. slotSource holds the bank index that filled the slot, or -1 when no tile
     * backs it. A locked slot was set by a hint and cannot be cleared by tapping.
     */
    private String[] answerSlots = new String[0];
    private int[] slotSource = new int[0];
    private boolean[] lockedSlots = new boolean[0];

    /**
     * Empty until start succeeds. Submit, hint and ad calls return early while it is empty, so no
     * round action can run before the server has issued a session.
     */
    private String sessionToken = "";
    /**
     * Deadline on the elapsedRealtime clock, which keeps counting through sleep and ignores
     * wall-clock changes; remainingMillis measures against it.
     */
    private long roundEndsAtElapsed;
    private int totalTimeSeconds = 45;
    /**
     * Submit, hint, ad-ticket and claim requests set this before posting and clear it in both
     * listener callbacks; history loads never touch it.
     */
    private boolean busy;
    /**
     * Set once the server reports round_complete, and stays true until the Next button calls
     * startWord.
     */
    private boolean roundComplete;
    /**
     * True while the server demands an extra try before another submission. A successful ad-retry
     * claim or a new round clears it.
     */
    private boolean retryLocked;
    /**
     * Set in onDestroy so that toasts, start responses and the timer's finish logic stop acting on
     * a finished screen.
     */
    private boolean destroyed;
    private CountDownTimer timer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guess_word);
        api = new GameApiClient();
        rewardedAd = new GuessWordRewardedAd();
        bindViews();
        wireClicks();
        // The ad starts loading up front so it has time to be ready when help is offered. The word
        // and history requests are independent and may complete in either order.
        rewardedAd.load(this);
        startWord();
        loadRewardHistory();
    }

    private void bindViews() {
        ImageButton back = findViewById(R.id.btnBack);
        back.setOnClickListener(v -> onBackPressed());
        progress = findViewById(R.id.progress);
        timeProgress = findViewById(R.id.timeProgress);
        tvXp = findViewById(R.id.tvXp);
        tvDiamond = findViewById(R.id.tvDiamond);
        tvToday = findViewById(R.id.tvToday);
        tvDifficulty = findViewById(R.id.tvDifficulty);
        tvClue = findViewById(R.id.tvClue);
        tvTimer = findViewById(R.id.tvTimer);
        clueImage = findViewById(R.id.clueImage);
        answerGrid = findViewById(R.id.answerGrid);
        letterGrid = findViewById(R.id.letterGrid);
        btnHint = findViewById(R.id.btnHint);
        btnSubmit = findViewById(R.id.btnSubmit);
        btnRetryAd = findViewById(R.id.btnRetryAd);
        btnNext = findViewById(R.id.btnNext);
        resultCard = findViewById(R.id.resultCard);
        tvResultTitle = findViewById(R.id.tvResultTitle);
        tvResultMessage = findViewById(R.id.tvResultMessage);
        tvReward = findViewById(R.id.tvReward);
        rewardHistoryList = findViewById(R.id.rewardHistoryList);
    }

    private void wireClicks() {
        btnHint.setOnClickListener(v -> requestFreeHint());
        btnSubmit.setOnClickListener(v -> submitAnswer(false));
        // The retry button goes straight to the ad offer; it is only made visible after the server
        // demands a retry and allows an ad.
        btnRetryAd.setOnClickListener(v -> offerRewardedHelper("retry"));
        btnNext.setOnClickListener(v -> startWord());
    }

    /**
     * Resets all round flags, hides the result and disables both buttons before asking for a new
     * puzzle, so leftover controls cannot act on the old round while the start request is pending.
     */
    private void startWord() {
        // Stops the previous countdown so its onFinish cannot submit against the new session.
        cancelTimer();
        sessionToken = "";
        busy = false;
        roundComplete = false;
        retryLocked = false;
        resultCard.setVisibility(View.GONE);
        btnRetryAd.setVisibility(View.GONE);
        btnHint.setEnabled(false);
        btnSubmit.setEnabled(false);
        answerGrid.removeAllViews();
        letterGrid.removeAllViews();
        showLoading(true);
        api.postTo(GAME, "start", "", "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                if (destroyed) return;
                showLoading(false);
                if (!ok(json)) {
                    toast(message(json));
                    return;
                }
                sessionToken = json.optString("session_token", "");
                tvClue.setText(json.optString("clue", ""));
                tvDifficulty.setText(json.optString("difficulty", "normal").toUpperCase(Locale.US));
                // The time limit has a floor of 20 seconds: a server value of 10 becomes 20, and a
                // missing value becomes 45.
                totalTimeSeconds = Math.max(20, json.optInt("time_seconds", 45));
                String image = json.optString("image_url", "").trim();
                if (!image.isEmpty()) {
                    clueImage.setVisibility(View.VISIBLE);
                    Glide.with(GuessWordActivity.this).load(image).centerCrop().into(clueImage);
                } else {
                    // Clearing cancels any load still pending from the previous round, so an old
                    // image cannot land in the hidden view.
                    Glide.with(GuessWordActivity.this).clear(clueImage);
                    clueImage.setVisibility(View.GONE);
                }
                letters.clear();
                JSONArray arr = json.optJSONArray("letters");
                if (arr != null) for (int i = 0; i < arr.length(); i++) {
                    String l = arr.optString(i, "");
                    // Each non-empty entry keeps only its first character, upper-cased with the US
                    // locale, so "ab" becomes "A". Empty entries are dropped, so the bank can be
                    // shorter than the array.
                    if (!l.isEmpty()) letters.add(l.substring(0, 1).toUpperCase(Locale.US));
                }
                // The length has a floor of 2, so a missing answer_length yields two slots. The
                // puzzle is then rejected only when no usable letters arrived.
                int answerLength = Math.max(2, json.optInt("answer_length", 0));
                if (answerLength <= 0 || letters.isEmpty()) {
                    toast("This puzzle is not configured correctly.");
                    return;
                }
                // The arrays are rebuilt to the new sizes before renderTiles indexes them. Every
                // slot starts open, with no source and unlocked.
                letterUsed = new boolean[letters.size()];
                answerSlots = new String[answerLength];
                Arrays.fill(answerSlots, "");
                slotSource = new int[answerLength];
                Arrays.fill(slotSource, -1);
                lockedSlots = new boolean[answerLength];
                applyStats(json.optJSONObject("stats"));
                renderTiles();
                btnHint.setEnabled(true);
                btnSubmit.setEnabled(true);
                // The timer starts only after the tiles are drawn and the buttons enabled, so the
                // countdown covers a playable board.
                beginTimer(totalTimeSeconds);
            }
            @Override public void onError(String message) { showLoading(false); toast(message); }
        });
    }

    /**
     * Rebuilds both grids from the arrays on every change, instead of patching single views, so
     * the drawn tiles always match answerSlots and letterUsed.
     */
    private void renderTiles() {
        answerGrid.removeAllViews();
        letterGrid.removeAllViews();
        // The column count is the item count clamped to 3..6. For example, 8 slots give 6 columns
        // over two rows, and 2 slots still give 3 columns.
        answerGrid.setColumnCount(Math.min(6, Math.max(3, answerSlots.length)));
        letterGrid.setColumnCount(Math.min(6, Math.max(3, letters.size())));

        for (int i = 0; i < answerSlots.length; i++) {
            int index = i;
            TextView tile = makeTile(answerSlots[i], lockedSlots[i] ? "locked" : "answer");
            tile.setOnClickListener(v -> {
                // Tapping a filled, unlocked slot returns its tile to the bank by clearing that
                // tile's used flag, then empties the slot.
                if (busy || roundComplete || retryLocked || lockedSlots[index]) return;
                int source = slotSource[index];
                // The range check skips the -1 that marks an empty slot or a hinted slot with no
                // backing tile.
                if (source >= 0 && source < letterUsed.length) letterUsed[source] = false;
                answerSlots[index] = "";
                slotSource[index] = -1;
                renderTiles();
            });
            answerGrid.addView(tile);
        }

        for (int i = 0; i < letters.size(); i++) {
            int index = i;
            // Used tiles stay in place as blank, disabled, faded views so bank positions do not
            // shift while letters move.
            TextView tile = makeTile(letterUsed[i] ? "" : letters.get(i), letterUsed[i] ? "used" : "bank");
            tile.setEnabled(!letterUsed[i]);
            tile.setAlpha(letterUsed[i] ? 0.18f : 1f);
            tile.setOnClickListener(v -> {
                if (busy || roundComplete || retryLocked || letterUsed[index]) return;
                // A letter fills the leftmost open, unlocked slot. When all slots are full, the
                // tap does nothing.
                int target = firstOpenSlot();
                if (target < 0) return;
                answerSlots[target] = letters.get(index);
                slotSource[target] = index;
                letterUsed[index] = true;
                renderTiles();
            });
            letterGrid.addView(tile);
        }
    }

    /**
     * Builds a fixed 46x48 dp tile. The type picks the colours: locked for hinted slots, bank for
     * free tiles, used for placed tiles, and any other value for answer slots.
     */
    private TextView makeTile(String text, String type) {
        TextView view = new TextView(this);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        lp.width = dp(46);
        lp.height = dp(48);
        lp.setMargins(dp(3), dp(4), dp(3), dp(4));
        view.setLayoutParams(lp);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        view.setTextSize(17);
        view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setTextColor(Color.WHITE);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(dp(12));
        if ("locked".equals(type)) {
            bg.setColor(Color.parseColor("#153A37"));
            bg.setStroke(dp(1), Color.parseColor("#21E8AC"));
            view.setTextColor(Color.parseColor("#B8FFE9"));
        } else if ("bank".equals(type)) {
            bg.setColor(Color.parseColor("#181B28"));
            bg.setStroke(dp(1), Color.parseColor("#30374A"));
        } else if ("used".equals(type)) {
            bg.setColor(Color.parseColor("#0B0D13"));
        } else {
            bg.setColor(Color.parseColor("#11131D"));
            bg.setStroke(dp(1), Color.parseColor("#8170FF"));
        }
        view.setBackground(bg);
        return view;
    }

    /**
     * Returns -1 when every slot is either filled or locked.
     */
    private int firstOpenSlot() {
        for (int i = 0; i < answerSlots.length; i++) if (!lockedSlots[i] && answerSlots[i].isEmpty()) return i;
        return -1;
    }

    /**
     * Returns the slots joined in order, or an empty string if any slot is still open, so a
     * partial answer never comes out of here.
     */
    private String builtAnswer() {
        StringBuilder out = new StringBuilder();
        for (String slot : answerSlots) {
            if (slot == null || slot.isEmpty()) return "";
            out.append(slot);
        }
        return out.toString();
    }

    /**
     * fromTimer lets the countdown submit an incomplete board. builtAnswer then gives an empty
     * string, which is still posted.
     */
    private void submitAnswer(boolean fromTimer) {
        if (busy || roundComplete || sessionToken.isEmpty()) return;
        String answer = builtAnswer();
        if (!fromTimer && answer.isEmpty()) { toast("Fill every answer slot first."); return; }
        // Input is frozen until the response arrives, and each callback clears busy.
        busy = true;
        setPlayEnabled(false);
        showLoading(true);
        api.postTo(GAME, "submit", sessionToken, answer, "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                busy = false;
                showLoading(false);
                // Stats are applied before the status check so the counters also update on failed
                // submissions.
                applyStats(json.optJSONObject("stats"));
                if (!ok(json)) {
                    // Re-enabling depends on the flags, because a failure can arrive after the
                    // round ended or after a retry was demanded.
                    setPlayEnabled(!roundComplete && !retryLocked);
                    // This error code locks play until an extra try is unlocked. The retry button
                    // shows only if the response allows an ad.
                    if ("GUESS_WORD_RETRY_REQUIRED".equals(json.optString("code"))) {
                        retryLocked = true;
                        showRetryButton(json.optBoolean("can_watch_ad", false));
                    } else {
                        toast(message(json));
                    }
                    return;
                }
                boolean complete = json.optBoolean("round_complete", false);
                boolean correct = json.optBoolean("correct", false);
                boolean timedOut = json.optBoolean("timed_out", false);
                // Read from every successful reply, so a reply without retry_required unlocks play
                // again.
                retryLocked = json.optBoolean("retry_required", false);
                if (complete) {
                    roundComplete = true;
                    cancelTimer();
                    setPlayEnabled(false);
                    btnRetryAd.setVisibility(View.GONE);
                    showResult(json, correct, timedOut);
                    // History is reloaded after completion so the new reward appears in the list.
                    loadRewardHistory();
                } else if (retryLocked) {
                    setPlayEnabled(false);
                    showRetryButton(json.optBoolean("can_watch_ad", false));
                    toast(message(json));
                } else {
                    setPlayEnabled(true);
                    toast(message(json));
                    // If the deadline passed during this request, the timer's delayed recheck may
                    // have run while busy was still set and dropped the submit, so the timeout
                    // submission is sent from here.
                    if (remainingMillis() <= 0) submitAnswer(true);
                }
            }
            @Override public void onError(String message) {
                busy = false;
                showLoading(false);
                setPlayEnabled(!roundComplete && !retryLocked);
                toast(message);
            }
        });
    }

    /**
     * The title checks correct first, then timed out, then falls back to a neutral title. A
     * missing reward object counts as zero XP and zero diamonds.
     */
    private void showResult(JSONObject json, boolean correct, boolean timedOut) {
        resultCard.setVisibility(View.VISIBLE);
        if (correct) {
            tvResultTitle.setText("Word solved!");
            tvResultTitle.setTextColor(Color.parseColor("#54D89A"));
        } else if (timedOut) {
            tvResultTitle.setText("Time's up");
            tvResultTitle.setTextColor(Color.parseColor("#FF6B83"));
        } else {
            tvResultTitle.setText("Round complete");
            tvResultTitle.setTextColor(Color.WHITE);
        }
        tvResultMessage.setText(message(json));
        JSONObject reward = json.optJSONObject("reward");
        int xp = reward == null ? 0 : reward.optInt("xp", 0);
        int diamond = reward == null ? 0 : reward.optInt("diamond", 0);
        if (xp <= 0 && diamond <= 0) {
            tvReward.setText("No Coin reward • Keep building Arena XP");
        } else {
            // Example: xp 15 with diamond 0 gives "+15 XP", and xp 15 with diamond 2 gives "+15 XP
            // •   +2 Diamond". The reward helper shows only when something was earned.
            String rewardText = "+" + xp + " XP" + (diamond > 0 ? "   •   +" + diamond + " Diamond" : "");
            tvReward.setText(rewardText);
            RewardBuddy.showTaskComplete(this, R.string.reward_buddy_task_game, rewardText);
        }
    }

    /**
     * Disables the hint button during the call. On success the revealed letter is locked into its
     * slot and the play controls come back.
     */
    private void requestFreeHint() {
        if (busy || roundComplete || retryLocked || sessionToken.isEmpty()) return;
        busy = true;
        btnHint.setEnabled(false);
        showLoading(true);
        api.postTo(GAME, "lifeline/free-hint", sessionToken, "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                busy = false;
                showLoading(false);
                if (ok(json)) {
                    applyHint(json.optInt("position", -1), json.optString("letter", ""));
                    applyStats(json.optJSONObject("stats"));
                    setPlayEnabled(true);
                } else {
                    btnHint.setEnabled(true);
                    // Running out of free hints becomes an ad offer only when the server allows
                    // one; any other failure just shows the message.
                    if ("FREE_HINT_LIMIT".equals(json.optString("code")) && json.optBoolean("can_watch_ad", false)) {
                        offerRewardedHelper("hint");
                    } else {
                        toast(message(json));
                    }
                }
            }
            @Override public void onError(String message) {
                busy = false;
                showLoading(false);
                btnHint.setEnabled(true);
                toast(message);
            }
        });
    }

    /**
     * Only asks the player to confirm; nothing is sent until the positive button is pressed. Any
     * purpose other than "hint" is worded as a retry.
     */
    private void offerRewardedHelper(String purpose) {
        if (roundComplete || sessionToken.isEmpty()) return;
        String title = "hint".equals(purpose) ? "Unlock another hint" : "Unlock one extra try";
        String body = "hint".equals(purpose)
                ? "Watch one optional rewarded ad to reveal one letter. This gives no Coin or cash reward."
                : "Watch one optional rewarded ad to unlock one extra submission. This gives no Coin or cash reward.";
        new MaterialAlertDialogBuilder(this)
                .setTitle(title)
                .setMessage(body)
                .setNegativeButton("Not now", null)
                .setPositiveButton("Watch ad", (dialog, which) -> requestAdTicketAndShow(purpose))
                .show();
    }

    /**
     * The server must issue a ticket first. The same ticket is passed to the ad and then to the
     * claim call.
     */
    private void requestAdTicketAndShow(String purpose) {
        if (busy || roundComplete || sessionToken.isEmpty()) return;
        busy = true;
        showLoading(true);
        api.postTo(GAME, "ad-ticket", sessionToken, purpose, "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                busy = false;
                showLoading(false);
                if (!ok(json)) { toast(message(json)); return; }
                String ticket = json.optString("ad_ticket", "");
                if (ticket.isEmpty()) { toast("Unable to prepare rewarded help."); return; }
                // A load starts if no ad is ready. show receives a claim callback and a second
                // callback that only toasts a not-ready message.
                if (!rewardedAd.isReady()) rewardedAd.load(GuessWordActivity.this);
                rewardedAd.show(GuessWordActivity.this, ticket,
                        () -> claimRewardedHelper(purpose, ticket),
                        () -> toast("Rewarded ad is not ready yet. Please try again shortly."));
            }
            @Override public void onError(String message) {
                busy = false;
                showLoading(false);
                toast(message);
            }
        });
    }

    private void claimRewardedHelper(String purpose, String ticket) {
        // Sets busy itself because it is entered from the ad callback, after
        // requestAdTicketAndShow has already cleared the flag.
        busy = true;
        showLoading(true);
        // Any purpose other than "hint" claims a retry.
        String operation = "hint".equals(purpose) ? "lifeline/ad-hint" : "lifeline/ad-retry";
        api.postTo(GAME, operation, sessionToken, ticket, "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                busy = false;
                showLoading(false);
                if (!ok(json)) { toast(message(json)); return; }
                applyStats(json.optJSONObject("stats"));
                if ("hint".equals(purpose)) applyHint(json.optInt("position", -1), json.optString("letter", ""));
                else {
                    retryLocked = false;
                    btnRetryAd.setVisibility(View.GONE);
                    setPlayEnabled(true);
                    toast("Extra try unlocked.");
                }
                // Another ad is loaded after each successful claim so a later offer has one to
                // show.
                rewardedAd.load(GuessWordActivity.this);
            }
            @Override public void onError(String message) {
                busy = false;
                showLoading(false);
                toast(message);
            }
        });
    }

    /**
     * Places and locks the server's letter at position and keeps the tile bookkeeping consistent:
     * the tile already in that slot goes back to the bank, then a free bank tile with the same
     * letter is marked used. Positions out of range and empty letters are ignored.
     */
    private void applyHint(int position, String letter) {
        if (position < 0 || position >= answerSlots.length || letter == null || letter.isEmpty()) return;
        String letterText = letter.substring(0, 1).toUpperCase(Locale.US);
        if (slotSource[position] >= 0 && slotSource[position] < letterUsed.length) letterUsed[slotSource[position]] = false;
        int source = findUnusedLetter(letterText);
        // Example: bank A, B, A with the two A tiles placed in slots 0 and 2, and a hint of A at
        // slot 1. No free A exists, so slot 0's tile is taken, slot 0 empties, and slot 1 is
        // locked with that tile.
        if (source < 0) {
            // No free tile with this letter: take it from another unlocked slot.
            for (int i = 0; i < answerSlots.length; i++) {
                if (i != position && !lockedSlots[i] && letterText.equals(answerSlots[i]) && slotSource[i] >= 0) {
                    source = slotSource[i];
                    answerSlots[i] = "";
                    slotSource[i] = -1;
                    break;
                }
            }
        }
        answerSlots[position] = letterText;
        lockedSlots[position] = true;
        // If no tile matched anywhere, the slot stays locked with source -1 and no bank tile is
        // consumed.
        slotSource[position] = source;
        if (source >= 0 && source < letterUsed.length) letterUsed[source] = true;
        renderTiles();
    }

    /**
     * Returns the lowest matching free tile. The match ignores case, though bank tiles are already
     * upper-cased at load.
     */
    private int findUnusedLetter(String letter) {
        for (int i = 0; i < letters.size(); i++) {
            if (!letterUsed[i] && letter.equalsIgnoreCase(letters.get(i))) return i;
        }
        return -1;
    }

    /**
     * Runs regardless of busy and never sets it, so it can overlap a round request. Both failure
     * paths replace the list with a single message.
     */
    private void loadRewardHistory() {
        if (rewardHistoryList == null) return;
        api.postTo(GAME, "history", "", "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                rewardHistoryList.removeAllViews();
                if (!ok(json)) {
                    addHistoryLine("History is temporarily unavailable. Try again shortly.", false);
                    return;
                }
                JSONArray rows = json.optJSONArray("history");
                if (rows == null || rows.length() == 0) {
                    addHistoryLine("No completed rewards yet.", false);
                    return;
                }
                for (int i = 0; i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    if (row == null) continue;
                    int xp = row.optInt("xp_awarded", 0);
                    int diamond = row.optInt("diamond_awarded", 0);
                    // Flags are read as integers, with 1 meaning set, and solved takes precedence
                    // over timed_out.
                    String result = row.optInt("solved", 0) == 1 ? "Solved" : (row.optInt("timed_out", 0) == 1 ? "Timed out" : "Played");
                    // Example: xp 10 with diamond 2 gives "+10 XP • +2 Diamond", xp 0 with diamond
                    // 2 gives "+2 Diamond", and both zero become "No reward".
                    String reward = (xp > 0 ? "+" + xp + " XP" : "") + (diamond > 0 ? (xp > 0 ? " • " : "") + "+" + diamond + " Diamond" : "");
                    if (reward.isEmpty()) reward = "No reward";
                    // Rows that earned something are drawn in white, all others in grey.
                    addHistoryLine(result + " • " + reward + " • " + row.optString("created_at", ""), xp > 0 || diamond > 0);
                }
            }
            @Override public void onError(String message) {
                rewardHistoryList.removeAllViews();
                addHistoryLine("History is temporarily unavailable. Check your connection and retry.", false);
            }
        });
    }

    private void addHistoryLine(String text, boolean rewarded) {
        TextView v = new TextView(this);
        v.setText(text);
        v.setTextSize(12);
        v.setTextColor(Color.parseColor(rewarded ? "#FFFFFF" : "#969DB2"));
        v.setPadding(0, 8, 0, 8);
        rewardHistoryList.addView(v);
    }

    /**
     * A missing stats object is ignored, so earlier values stay. Today's figure shows solved over
     * played, such as "3/5".
     */
    private void applyStats(JSONObject stats) {
        if (stats == null) return;
        tvXp.setText(String.valueOf(stats.optLong("xp", 0)));
        tvDiamond.setText(String.valueOf(stats.optLong("diamond", 0)));
        tvToday.setText(stats.optInt("solved_today", 0) + "/" + stats.optInt("played_today", 0));
    }

    /**
     * When no ad retry is allowed, the button is hidden and the player is told why.
     */
    private void showRetryButton(boolean canWatchAd) {
        btnRetryAd.setVisibility(canWatchAd ? View.VISIBLE : View.GONE);
        if (!canWatchAd) toast("No more rewarded retries are available today.");
    }

    /**
     * Child tiles are toggled one by one because disabling a GridLayout does not disable its
     * children. The tile click handlers also check the flags, so tiles that renderTiles recreates
     * stay inert while play is locked.
     */
    private void setPlayEnabled(boolean enabled) {
        btnSubmit.setEnabled(enabled);
        btnHint.setEnabled(enabled);
        answerGrid.setEnabled(enabled);
        letterGrid.setEnabled(enabled);
        for (int i = 0; i < answerGrid.getChildCount(); i++) answerGrid.getChildAt(i).setEnabled(enabled);
        for (int i = 0; i < letterGrid.getChildCount(); i++) letterGrid.getChildAt(i).setEnabled(enabled);
    }

    /**
     * The deadline is kept apart from the CountDownTimer so remainingMillis can be read without
     * waiting for ticks. Progress is in milliseconds, so 45 seconds gives a max of 45000.
     */
    private void beginTimer(int seconds) {
        cancelTimer();
        totalTimeSeconds = Math.max(1, seconds);
        roundEndsAtElapsed = SystemClock.elapsedRealtime() + totalTimeSeconds * 1000L;
        timeProgress.setMax(totalTimeSeconds * 1000);
        timeProgress.setProgress(totalTimeSeconds * 1000);
        timer = new CountDownTimer(totalTimeSeconds * 1000L, 100L) {
            @Override public void onTick(long millisUntilFinished) {
                // Seconds are rounded up: 4001 ms shows 5s and 4000 ms shows 4s, so the label
                // reads 0s only at finish.
                tvTimer.setText(((millisUntilFinished + 999L) / 1000L) + "s");
                timeProgress.setProgress((int) millisUntilFinished);
            }
            @Override public void onFinish() {
                tvTimer.setText("0s");
                timeProgress.setProgress(0);
                if (!roundComplete && !destroyed) {
                    // A submit now would be dropped by the busy check, so a single recheck is
                    // scheduled 350 ms later. If the request is still pending then, the submit
                    // response handler checks the deadline itself.
                    if (busy) {
                        // A request is in flight; retry the timeout submission shortly.
                        tvTimer.postDelayed(() -> {
                            if (!roundComplete && !busy && !destroyed) submitAnswer(true);
                        }, 350);
                    } else {
                        submitAnswer(true);
                    }
                }
            }
        }.start();
    }

    /**
     * Never negative; 0 means the deadline has passed.
     */
    private long remainingMillis() {
        return Math.max(0L, roundEndsAtElapsed - SystemClock.elapsedRealtime());
    }

    private void cancelTimer() {
        if (timer != null) { timer.cancel(); timer = null; }
    }

    private void showLoading(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Only a body status of 201 counts as success, so a null reply or any other status is a
     * failure.
     */
    private boolean ok(JSONObject json) { return json != null && json.optInt("status", 0) == 201; }

    /**
     * Falls back to a generic text when the reply or its message is missing.
     */
    private String message(JSONObject json) {
        if (json == null) return "Something went wrong.";
        return json.optString("message", "Something went wrong.");
    }

    private void toast(String message) {
        if (!destroyed) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Converts dp to pixels with rounding. At density 2.75, dp(46) is 126.5, which rounds to 127.
     */
    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /**
     * Setting destroyed first makes toasts, start responses and a pending timeout recheck do
     * nothing afterwards.
     */
    @Override protected void onDestroy() {
        destroyed = true;
        cancelTimer();
        super.onDestroy();
    }
}
