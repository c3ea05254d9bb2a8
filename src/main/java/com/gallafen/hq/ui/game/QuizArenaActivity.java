/*
 * Runs a timed quiz round against a game server and shows it as a category list and a question
 * screen. onCreate binds the views, wires the clicks, preloads a rewarded ad and fetches the
 * categories. Tapping a category card posts "start", which returns a session token, the question,
 * its options and a time limit. A CountDownTimer then runs until an option is tapped or it submits
 * a timed-out answer, and the "answer" response fills the result card. The 50/50 lifeline first
 * tries a free call and, once that is used up, can fall back to an ad ticket, a rewarded ad and a
 * claim. currentSessionToken, answerSubmitted and fiftyUsed gate every request, and a response
 * counts as success only when its status is 201.
 */
package com.gallafen.hq.ui.game;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.R;
import com.gallafen.hq.ads.QuizRewardedAd;
import com.gallafen.hq.network.GameApiClient;
import com.gallafen.hq.util.RewardBuddy;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizArenaActivity extends AppCompatActivity {
    private GameApiClient api;
    private QuizRewardedAd rewardedAd;
    private LinearLayout categorySection, categoryContainer, questionSection;
    private ProgressBar loading, timeProgress;
    private TextView tvXp, tvDiamond, tvToday, tvCategory, tvQuestion, tvTimer, tvResultTitle, tvExplanation, tvReward;
    private MaterialCardView resultCard;
    private MaterialButton btnFifty, btnExitRound, btnNext;
    /**
     * The four slots match the server's option positions 0–3, which are used for the submitted
     * index, correct_index and the removed entries.
     */
    private final MaterialButton[] optionButtons = new MaterialButton[4];
    /**
     * Holds the raw category objects from the last successful categories response; it is cleared
     * and refilled on each load.
     */
    private final List<JSONObject> categories = new ArrayList<>();
    /**
     * At most one timer is kept; cancelTimer stops it and sets the field back to null.
     */
    private CountDownTimer timer;

    /**
     * Reused by btnNext to fetch another question in the same category; 0 means no category has
     * been chosen, and startQuestion rejects it.
     */
    private int currentCategoryId;
    private String currentCategoryTitle = "";
    /**
     * Empty means no question is active, so submitAnswer, requestFreeFifty and
     * requestAdTicketAndShow all return early.
     */
    private String currentSessionToken = "";
    private int currentTimeSeconds = 20;
    /**
     * Locks the current question once an answer is sent, so a second tap or the timer finishing
     * cannot submit twice.
     */
    private boolean answerSubmitted;
    private boolean fiftyUsed;
    /**
     * Set in onDestroy so that late callbacks neither toast nor let the timer submit an answer.
     */
    private boolean destroyed;

    /**
     * The order matters: wireClicks dereferences the fields that bindViews fills, and
     * loadCategories uses the loading view and the container.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_arena);
        api = new GameApiClient();
        rewardedAd = new QuizRewardedAd();
        bindViews();
        wireClicks();
        rewardedAd.load(this);
        loadCategories();
    }

    private void bindViews() {
        ((ImageButton) findViewById(R.id.btnBack)).setOnClickListener(v -> onBackPressed());
        categorySection = findViewById(R.id.categorySection);
        categoryContainer = findViewById(R.id.categoryContainer);
        questionSection = findViewById(R.id.questionSection);
        loading = findViewById(R.id.progress);
        timeProgress = findViewById(R.id.timeProgress);
        tvXp = findViewById(R.id.tvXp);
        tvDiamond = findViewById(R.id.tvDiamond);
        tvToday = findViewById(R.id.tvToday);
        tvCategory = findViewById(R.id.tvCategory);
        tvQuestion = findViewById(R.id.tvQuestion);
        tvTimer = findViewById(R.id.tvTimer);
        tvResultTitle = findViewById(R.id.tvResultTitle);
        tvExplanation = findViewById(R.id.tvExplanation);
        tvReward = findViewById(R.id.tvReward);
        resultCard = findViewById(R.id.resultCard);
        btnFifty = findViewById(R.id.btnFifty);
        btnExitRound = findViewById(R.id.btnExitRound);
        btnNext = findViewById(R.id.btnNext);
        optionButtons[0] = findViewById(R.id.option0);
        optionButtons[1] = findViewById(R.id.option1);
        optionButtons[2] = findViewById(R.id.option2);
        optionButtons[3] = findViewById(R.id.option3);
    }

    private void wireClicks() {
        for (int i = 0; i < optionButtons.length; i++) {
            // Each listener needs its own effectively final copy of the loop index to capture.
            int index = i;
            optionButtons[i].setOnClickListener(v -> submitAnswer(index, false));
        }
        btnFifty.setOnClickListener(v -> requestFreeFifty());
        btnExitRound.setOnClickListener(v -> showCategories());
        // Asks for a new question in the last chosen category; if none was chosen, startQuestion
        // returns at once.
        btnNext.setOnClickListener(v -> startQuestion(currentCategoryId, currentCategoryTitle));
    }

    private void loadCategories() {
        showLoading(true);
        // Only the action name is set here; the remaining string arguments are empty.
        api.post("categories", "", "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                showLoading(false);
                // On failure the old list stays on screen, because categories is cleared only
                // after a successful response.
                if (!ok(json)) { toast(message(json)); return; }
                applyStats(json.optJSONObject("stats"));
                categories.clear();
                JSONArray arr = json.optJSONArray("categories");
                // Null entries in the array are skipped, so every stored category is a real
                // object.
                if (arr != null) for (int i = 0; i < arr.length(); i++) { JSONObject c = arr.optJSONObject(i); if (c != null) categories.add(c); }
                renderCategories();
            }
            @Override public void onError(String message) { showLoading(false); toast(message); }
        });
    }

    /**
     * Rebuilds every card from scratch; an empty list gets a single placeholder text instead.
     */
    private void renderCategories() {
        categoryContainer.removeAllViews();
        if (categories.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText("No quiz category is available yet.");
            empty.setTextColor(Color.parseColor("#6B7488"));
            empty.setTextSize(15f);
            empty.setPadding(dp(8), dp(20), dp(8), dp(20));
            categoryContainer.addView(empty);
            return;
        }
        for (JSONObject c : categories) {
            MaterialCardView card = new MaterialCardView(this);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            LinearLayout.LayoutParams cardLp = new LinearLayout.LayoutParams(-1, -2);
            cardLp.setMargins(0, 0, 0, dp(12));
            card.setLayoutParams(cardLp);
            card.setRadius(dp(20));
            card.setCardElevation(dp(1));
            card.setUseCompatPadding(false);

            // The gradient uses the server's colours, and safeColor swaps an unparseable value
            // such as "#12" for the default.
            GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    safeColor(c.optString("color_start", "#4B40B5"), "#4B40B5"),
                    safeColor(c.optString("color_end", "#945FFF"), "#945FFF")
            });
            bg.setCornerRadius(dp(20));

            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(dp(18), dp(17), dp(18), dp(17));
            root.setBackground(bg);

            LinearLayout top = new LinearLayout(this);
            top.setOrientation(LinearLayout.HORIZONTAL);
            top.setGravity(Gravity.CENTER_VERTICAL);
            TextView icon = new TextView(this);
            icon.setText(c.optString("icon", "🧠"));
            icon.setTextSize(30f);
            top.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));
            LinearLayout titleWrap = new LinearLayout(this);
            titleWrap.setOrientation(LinearLayout.VERTICAL);
            // Zero width with weight 1 makes the title column take all the width left beside the
            // 48dp icon.
            LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(0, -2, 1);
            titleLp.setMargins(dp(10), 0, 0, 0);
            TextView title = new TextView(this);
            title.setText(c.optString("title", "Quiz"));
            title.setTextColor(Color.WHITE);
            title.setTextSize(18f);
            title.setTypeface(title.getTypeface(), Typeface.BOLD);
            titleWrap.addView(title);
            TextView desc = new TextView(this);
            desc.setText(c.optString("description", ""));
            desc.setTextColor(Color.parseColor("#E7E9FF"));
            desc.setTextSize(12f);
            desc.setPadding(0, dp(3), 0, 0);
            titleWrap.addView(desc);
            top.addView(titleWrap, titleLp);
            root.addView(top);

            TextView meta = new TextView(this);
            int xp = c.optInt("xp_reward", 0);
            int dEvery = c.optInt("diamond_every_n_correct", 0);
            int dReward = c.optInt("diamond_reward", 0);
            int remaining = c.optInt("remaining_today", 0);
            // The diamond part appears only when both values are positive: xp 10, every 5, reward
            // 1 and 3 left gives "+10 XP • +1 Diamond every 5 correct • 3 left today", while every
            // 0 gives "+10 XP • 3 left today".
            String rewardText = dEvery > 0 && dReward > 0
                    ? String.format(Locale.US, "+%d XP • +%d Diamond every %d correct • %d left today", xp, dReward, dEvery, remaining)
                    : String.format(Locale.US, "+%d XP • %d left today", xp, remaining);
            meta.setText(rewardText);
            meta.setTextColor(Color.WHITE);
            meta.setTextSize(12f);
            meta.setPadding(0, dp(13), 0, 0);
            root.addView(meta);

            card.addView(root);
            card.setOnClickListener(v -> {
                // The id is read when the card is tapped; a missing or zero id ignores the tap.
                int id = c.optInt("id", 0);
                if (id > 0) startQuestion(id, c.optString("title", "Quiz"));
            });
            categoryContainer.addView(card);
        }
    }

    /**
     * Per-question state is reset before the request, so the old result card and lifeline state
     * are cleared even if the request fails.
     */
    private void startQuestion(int categoryId, String categoryTitle) {
        if (categoryId <= 0) return;
        cancelTimer();
        currentCategoryId = categoryId;
        currentCategoryTitle = categoryTitle == null ? "Quiz" : categoryTitle;
        // Clearing the token first makes option taps during loading return early in submitAnswer.
        currentSessionToken = "";
        answerSubmitted = false;
        fiftyUsed = false;
        resultCard.setVisibility(View.GONE);
        resetOptions();
        showLoading(true);
        api.post("start", String.valueOf(categoryId), "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                showLoading(false);
                if (!ok(json)) {
                    toast(message(json));
                    // A 429 status sends the user back to the category list, which reloads the
                    // remaining counts; other failures stay on the current screen.
                    if (json.optInt("status", 0) == 429) showCategories();
                    return;
                }
                currentSessionToken = json.optString("session_token", "");
                // The time has a floor of 8 seconds: a server value of 5 becomes 8, and a missing
                // value becomes 20.
                currentTimeSeconds = Math.max(8, json.optInt("time_seconds", 20));
                tvCategory.setText(currentCategoryTitle);
                tvQuestion.setText(json.optString("question", ""));
                JSONArray options = json.optJSONArray("options");
                for (int i = 0; i < optionButtons.length; i++) {
                    // Options missing from the array, or a missing array, leave the button label
                    // empty.
                    optionButtons[i].setText(options == null ? "" : options.optString(i, ""));
                }
                applyStats(json.optJSONObject("stats"));
                categorySection.setVisibility(View.GONE);
                questionSection.setVisibility(View.VISIBLE);
                beginTimer(currentTimeSeconds);
            }
            @Override public void onError(String message) { showLoading(false); toast(message); }
        });
    }

    private void submitAnswer(int selectedIndex, boolean fromTimeout) {
        // Ignores a second submission and any submission when no question is active.
        if (answerSubmitted || currentSessionToken.isEmpty()) return;
        // The lock is set before the request so that the timer finishing meanwhile cannot send
        // another answer.
        answerSubmitted = true;
        cancelTimer();
        setOptionsEnabled(false);
        btnFifty.setEnabled(false);
        showLoading(true);
        api.post("answer", currentSessionToken, String.valueOf(selectedIndex), "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                showLoading(false);
                // A failed result keeps the question locked with the options disabled, so only
                // Next or exit is left.
                if (!ok(json)) {
                    toast(message(json));
                    resultCard.setVisibility(View.VISIBLE);
                    tvResultTitle.setText("Round ended");
                    tvResultTitle.setTextColor(Color.parseColor("#E53935"));
                    tvExplanation.setText(message(json));
                    tvReward.setText("");
                    return;
                }
                boolean correct = json.optBoolean("correct", false);
                int correctIndex = json.optInt("correct_index", -1);
                // A correct_index outside 0–3, including the default -1, highlights nothing.
                if (correctIndex >= 0 && correctIndex < 4) markOption(correctIndex, true);
                // The picked option is marked wrong only for a real tap that differs from the
                // correct one; the timeout index 4 never passes the range check.
                if (!fromTimeout && selectedIndex >= 0 && selectedIndex < 4 && selectedIndex != correctIndex) markOption(selectedIndex, false);
                JSONObject reward = json.optJSONObject("reward");
                int xp = reward == null ? 0 : reward.optInt("xp", 0);
                int diamonds = reward == null ? 0 : reward.optInt("diamond", 0);
                applyStats(json.optJSONObject("stats"));
                resultCard.setVisibility(View.VISIBLE);
                // A correct answer shows "Correct!"; otherwise timed_out picks "Time's up" over
                // "Keep going".
                tvResultTitle.setText(correct ? "Correct!" : (json.optBoolean("timed_out", false) ? "Time's up" : "Keep going"));
                tvResultTitle.setTextColor(Color.parseColor(correct ? "#2E7D32" : "#C62828"));
                tvExplanation.setText(json.optString("explanation", ""));
                if (xp <= 0 && diamonds <= 0) {
                    tvReward.setText("No Coin is awarded in Quiz Arena.");
                } else {
                    // For example, xp 10 and 1 diamond give "+10 XP   •   +1 Diamond", and xp 10
                    // with no diamonds gives "+10 XP".
                    String text = "+" + xp + " XP" + (diamonds > 0 ? "   •   +" + diamonds + " Diamond" : "");
                    tvReward.setText(text);
                    RewardBuddy.showTaskComplete(QuizArenaActivity.this, R.string.reward_buddy_task_quiz, text);
                }
            }
            // A transport error unlocks the question so it can be answered again, but the timer
            // cancelled above is not restarted.
            @Override public void onError(String message) {
                showLoading(false);
                answerSubmitted = false;
                setOptionsEnabled(true);
                btnFifty.setEnabled(!fiftyUsed);
                toast(message);
            }
        });
    }

    private void requestFreeFifty() {
        // Disabling the button for the duration of the request prevents repeated taps from sending
        // more lifeline calls.
        if (answerSubmitted || fiftyUsed || currentSessionToken.isEmpty()) return;
        btnFifty.setEnabled(false);
        showLoading(true);
        api.post("lifeline/free-fifty", currentSessionToken, "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                showLoading(false);
                if (ok(json)) {
                    applyRemoved(json.optJSONArray("removed"));
                    applyStats(json.optJSONObject("stats"));
                    fiftyUsed = true;
                    btnFifty.setText("50 / 50 used");
                    return;
                }
                btnFifty.setEnabled(true);
                // The ad offer appears only when the limit code comes with can_watch_ad; any other
                // failure just shows the message.
                if ("FREE_FIFTY_LIMIT".equals(json.optString("code")) && json.optBoolean("can_watch_ad", false)) {
                    offerRewardedFifty();
                } else toast(message(json));
            }
            @Override public void onError(String message) { showLoading(false); btnFifty.setEnabled(true); toast(message); }
        });
    }

    private void offerRewardedFifty() {
        // The negative button has a null listener, so it only closes the dialog.
        new MaterialAlertDialogBuilder(this)
                .setTitle("Unlock 50/50")
                .setMessage("Your free 50/50 is used today. Watch one optional rewarded ad to remove two wrong answers. This gives no Coin or cash reward.")
                .setNegativeButton("Not now", null)
                .setPositiveButton("Watch ad", (dialog, which) -> requestAdTicketAndShow())
                .show();
    }

    private void requestAdTicketAndShow() {
        // These are checked again because the timer or an exit may have ended the question while
        // the dialog was open.
        if (currentSessionToken.isEmpty() || answerSubmitted) return;
        showLoading(true);
        api.post("ad-ticket", currentSessionToken, "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                showLoading(false);
                if (!ok(json)) { toast(message(json)); return; }
                String ticket = json.optString("ad_ticket", "");
                if (ticket.isEmpty()) { toast("Unable to prepare rewarded 50/50."); return; }
                // If the ad is not ready a load is started; show receives the ticket, a callback
                // that claims the lifeline and one that shows a not-ready toast.
                if (!rewardedAd.isReady()) rewardedAd.load(QuizArenaActivity.this);
                rewardedAd.show(QuizArenaActivity.this, ticket,
                        () -> claimAdFifty(ticket),
                        () -> toast("Rewarded ad is not ready yet. Please try again shortly."));
            }
            @Override public void onError(String message) { showLoading(false); toast(message); }
        });
    }

    private void claimAdFifty(String ticket) {
        showLoading(true);
        // The ticket goes with the session token, so the claim is tied to both this question and
        // the ad ticket.
        api.post("lifeline/ad-fifty", currentSessionToken, ticket, "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                showLoading(false);
                if (!ok(json)) { toast(message(json)); return; }
                applyRemoved(json.optJSONArray("removed"));
                applyStats(json.optJSONObject("stats"));
                fiftyUsed = true;
                btnFifty.setEnabled(false);
                btnFifty.setText("50 / 50 used");
                // Starts loading the next ad right after a successful claim, so one is ready for
                // later use.
                rewardedAd.load(QuizArenaActivity.this);
            }
            @Override public void onError(String message) { showLoading(false); toast(message); }
        });
    }

    /**
     * Indices outside 0–3 are ignored; each removed option is disabled and faded to 25% opacity.
     */
    private void applyRemoved(JSONArray removed) {
        if (removed == null) return;
        for (int i = 0; i < removed.length(); i++) {
            int index = removed.optInt(i, -1);
            if (index >= 0 && index < optionButtons.length) {
                optionButtons[index].setEnabled(false);
                optionButtons[index].setAlpha(0.25f);
            }
        }
    }

    private void applyStats(JSONObject stats) {
        if (stats == null) return;
        tvXp.setText(String.valueOf(stats.optLong("xp", 0)));
        tvDiamond.setText(String.valueOf(stats.optLong("diamond", 0)));
        int answered = stats.optInt("answered_today", 0);
        int correct = stats.optInt("correct_today", 0);
        // For example, 7 correct out of 10 answered shows "7/10".
        tvToday.setText(correct + "/" + answered);
    }

    /**
     * The progress bar counts in milliseconds, so 20 seconds gives a max of 20000, and the timer
     * ticks every 100 ms.
     */
    private void beginTimer(int seconds) {
        cancelTimer();
        timeProgress.setMax(seconds * 1000);
        timeProgress.setProgress(seconds * 1000);
        // The long literal keeps the millisecond product from being computed in int.
        timer = new CountDownTimer(seconds * 1000L, 100L) {
            @Override public void onTick(long millisUntilFinished) {
                // Round up so the display shows whole remaining seconds
                tvTimer.setText(((millisUntilFinished + 999L) / 1000L) + "s");
                // The cast fits because the remaining time never exceeds the int max set on the
                // bar.
                timeProgress.setProgress((int) millisUntilFinished);
            }
            @Override public void onFinish() {
                tvTimer.setText("0s");
                timeProgress.setProgress(0);
                // Index 4 is outside the options and marks a timed-out answer
                if (!answerSubmitted && !destroyed) submitAnswer(4, true);
            }
        }.start();
    }

    /**
     * Setting the field to null lets startQuestion and beginTimer call this safely even when no
     * timer is running.
     */
    private void cancelTimer() {
        if (timer != null) { timer.cancel(); timer = null; }
    }

    /**
     * Undoes what markOption and applyRemoved changed, and resets the lifeline button label,
     * before each new question.
     */
    private void resetOptions() {
        for (MaterialButton button : optionButtons) {
            button.setEnabled(true);
            button.setAlpha(1f);
            button.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
            button.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#D9DDF2")));
            button.setTextColor(Color.parseColor("#252525"));
        }
        btnFifty.setEnabled(true);
        btnFifty.setText("50 / 50");
    }

    private void setOptionsEnabled(boolean enabled) {
        for (MaterialButton button : optionButtons) button.setEnabled(enabled);
    }

    /**
     * Opacity goes back to 1 in case the option had been faded by a 50/50.
     */
    private void markOption(int index, boolean correct) {
        MaterialButton button = optionButtons[index];
        button.setAlpha(1f);
        if (correct) {
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#E8F7EC")));
            button.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#43A047")));
            button.setTextColor(Color.parseColor("#1B5E20"));
        } else {
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#FFF0F0")));
            button.setStrokeColor(ColorStateList.valueOf(Color.parseColor("#E53935")));
            button.setTextColor(Color.parseColor("#B71C1C"));
        }
    }

    /**
     * Setting answerSubmitted and clearing the token makes late timer finishes, option taps and
     * lifeline requests do nothing until a new question starts.
     */
    private void showCategories() {
        cancelTimer();
        answerSubmitted = true;
        currentSessionToken = "";
        questionSection.setVisibility(View.GONE);
        categorySection.setVisibility(View.VISIBLE);
        resultCard.setVisibility(View.GONE);
        // Reloading refreshes each category's remaining count after the round.
        loadCategories();
    }

    private void showLoading(boolean show) { loading.setVisibility(show ? View.VISIBLE : View.GONE); }
    /**
     * Only status 201 counts as success; a null response is treated as failure.
     */
    private boolean ok(JSONObject json) { return json != null && json.optInt("status", 0) == 201; }
    private String message(JSONObject json) { return json == null ? "Something went wrong." : json.optString("message", "Something went wrong."); }
    /**
     * Skips the toast once the activity is destroyed, since callbacks can arrive after that.
     */
    private void toast(String message) { if (!destroyed) Toast.makeText(this, message, Toast.LENGTH_SHORT).show(); }
    /**
     * The fallback must itself parse, or the exception from the catch block is thrown.
     */
    private int safeColor(String input, String fallback) { try { return Color.parseColor(input); } catch (Exception e) { return Color.parseColor(fallback); } }
    /**
     * Converts dp to pixels, for example 12 at density 2.75 gives 33.
     */
    private int dp(int value) { return Math.round(value * getResources().getDisplayMetrics().density); }

    @Override public void onBackPressed() {
        // During a question, back returns to the categories instead of leaving the screen.
        if (questionSection.getVisibility() == View.VISIBLE) showCategories();
        else super.onBackPressed();
    }

    @Override protected void onDestroy() {
        // The flag is set before the timer is cancelled, so callbacks that arrive afterwards see
        // the activity as gone.
        destroyed = true;
        cancelTimer();
        super.onDestroy();
    }
}
