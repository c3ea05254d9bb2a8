package com.gallafen.hq.ui.game;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ads.MysteryDrawRewardedAd;
import com.gallafen.hq.databinding.ActivityMysteryDrawBinding;
import com.gallafen.hq.network.GameApiClient;
import com.gallafen.hq.util.RewardBuddy;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Mystery Draw: one server-run draw at a time. The player joins with a free entry or with an
 * extra entry unlocked by a rewarded ad; when the countdown ends the server picks the winners and
 * credits their Coins, and the screen reloads the pool, the winners and the player's history.
 */
public class MysteryDrawActivity extends AppCompatActivity {

    private static final String GAME = "mystery-draw";

    private ActivityMysteryDrawBinding bind;
    private GameApiClient api;
    private MysteryDrawRewardedAd rewardedAd;

    private String drawId = "";
    private boolean freeEntryAvailable, adEntryAvailable;
    /**
     * True while a request is pending; entry taps are ignored until it clears.
     */
    private boolean busy;
    private boolean destroyed;
    private CountDownTimer timer;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bind = ActivityMysteryDrawBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        api = new GameApiClient();
        rewardedAd = new MysteryDrawRewardedAd();
        bind.btnBack.setOnClickListener(v -> onBackPressed());
        bind.btnFreeEntry.setOnClickListener(v -> freeEntry());
        bind.btnAdEntry.setOnClickListener(v -> requestAdTicketAndShow());
        rewardedAd.load(this);
        loadStatus();
    }

    private void loadStatus() {
        busy = true;
        setEntryEnabled();
        showLoading(true);
        api.postTo(GAME, "status", "", "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                busy = false;
                showLoading(false);
                if (!ok(json)) {
                    setEntryEnabled();
                    toast(message(json));
                    return;
                }
                drawId = json.optString("draw_id", "");
                bind.tvPool.setText(json.optString("pool_title", "Mystery Draw"));
                bind.tvRewardPool.setText(String.format(Locale.US, "%,d Coins", json.optLong("reward_pool", 0)));
                bind.tvEntries.setText(String.format(Locale.US, "Your entries: %d/%d", json.optInt("my_entries", 0), json.optInt("max_entries", 0)));
                bind.tvPlayers.setText(String.format(Locale.US, "%d players", json.optInt("players", 0)));
                bind.tvWinnerCount.setText(String.format(Locale.US, "%d winners", json.optInt("winner_count", 0)));
                freeEntryAvailable = json.optBoolean("free_entry_available", false);
                adEntryAvailable = json.optBoolean("ad_entry_available", false);
                setEntryEnabled();
                // The wallet follows the server, so a prize credited at the last draw shows in
                // the balance at once.
                if (json.has("balance")) App.getPrefs().updateWallet(json.optString("balance", "0"));
                renderLeaderboard(json.optJSONArray("leaderboard"));
                renderWinners(json.optJSONArray("winners"));
                renderHistory(json.optJSONArray("history"));
                beginTimer(json.optLong("seconds_left", 0));
            }
            @Override public void onError(String message) {
                busy = false;
                showLoading(false);
                setEntryEnabled();
                toast(message);
            }
        });
    }

    private void freeEntry() {
        if (busy || drawId.isEmpty() || !freeEntryAvailable) return;
        busy = true;
        setEntryEnabled();
        showLoading(true);
        api.postTo(GAME, "enter", drawId, "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                busy = false;
                showLoading(false);
                toast(ok(json) ? json.optString("message", "You are in the draw. Good luck!") : message(json));
                // Success and failure both reload, so counts and buttons match the server again.
                loadStatus();
            }
            @Override public void onError(String message) {
                busy = false;
                showLoading(false);
                setEntryEnabled();
                toast(message);
            }
        });
    }

    private void requestAdTicketAndShow() {
        if (busy || drawId.isEmpty() || !adEntryAvailable) return;
        busy = true;
        setEntryEnabled();
        showLoading(true);
        api.postTo(GAME, "ad-ticket", drawId, "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                busy = false;
                showLoading(false);
                setEntryEnabled();
                if (!ok(json)) { toast(message(json)); return; }
                String ticket = json.optString("ad_ticket", "");
                // The ticket goes to the ad and to the claim call, so the flow stops without one.
                if (ticket.isEmpty()) { toast("Unable to prepare the ad entry."); return; }
                if (!rewardedAd.isReady()) rewardedAd.load(MysteryDrawActivity.this);
                rewardedAd.show(MysteryDrawActivity.this, ticket,
                        () -> claimAdEntry(ticket),
                        () -> toast("Rewarded ad is not ready yet. Please try again shortly."));
            }
            @Override public void onError(String message) {
                busy = false;
                showLoading(false);
                setEntryEnabled();
                toast(message);
            }
        });
    }

    private void claimAdEntry(String ticket) {
        // Runs from the ad's reward callback, so it does not check busy first.
        busy = true;
        setEntryEnabled();
        showLoading(true);
        api.postTo(GAME, "ad-entry", drawId, ticket, "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                busy = false;
                showLoading(false);
                toast(ok(json) ? json.optString("message", "Extra entry added. Good luck!") : message(json));
                rewardedAd.load(MysteryDrawActivity.this);
                loadStatus();
            }
            @Override public void onError(String message) {
                busy = false;
                showLoading(false);
                setEntryEnabled();
                toast(message);
            }
        });
    }

    private void renderLeaderboard(JSONArray rows) {
        bind.leaderboardList.removeAllViews();
        if (rows == null || rows.length() == 0) { addLine(bind.leaderboardList, "No entries yet. Be the first!", false); return; }
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row == null) continue;
            int entries = row.optInt("entries", 0);
            addLine(bind.leaderboardList, (i + 1) + ". " + row.optString("name", "Player") + " • " + entries + (entries == 1 ? " entry" : " entries"), row.optBoolean("is_me", false));
        }
    }

    private void renderWinners(JSONArray rows) {
        bind.winnersList.removeAllViews();
        if (rows == null || rows.length() == 0) { addLine(bind.winnersList, "Winners appear here after the first draw.", false); return; }
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row == null) continue;
            addLine(bind.winnersList, row.optString("name", "Player") + " • +" + row.optLong("reward", 0) + " Coins", row.optBoolean("is_me", false));
        }
    }

    private void renderHistory(JSONArray rows) {
        bind.myHistoryList.removeAllViews();
        if (rows == null || rows.length() == 0) { addLine(bind.myHistoryList, "You have not joined a draw yet.", false); return; }
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row == null) continue;
            boolean won = row.optInt("won", 0) == 1;
            // An open draw has no result yet; it reads "Waiting for the draw".
            String result = won ? "Won +" + row.optLong("reward", 0) + " Coins"
                    : (row.optInt("settled", 0) == 1 ? "No win" : "Waiting for the draw");
            addLine(bind.myHistoryList, row.optString("title", "Draw") + " • " + row.optInt("entries", 0) + " entries • " + result + " • " + row.optString("created_at", ""), won);
        }
        announceWin(rows.optJSONObject(0));
    }

    /**
     * Shows the reward popup once for the newest won draw; the last announced draw id is kept in
     * this activity's preferences.
     */
    private void announceWin(JSONObject latest) {
        if (latest == null || latest.optInt("won", 0) != 1) return;
        String id = latest.optString("draw_id", "");
        if (id.isEmpty() || id.equals(getPreferences(MODE_PRIVATE).getString("mystery_announced", ""))) return;
        getPreferences(MODE_PRIVATE).edit().putString("mystery_announced", id).apply();
        RewardBuddy.showTaskComplete(this, R.string.reward_buddy_task_game, "+" + latest.optLong("reward", 0) + " Coins");
    }

    private void addLine(LinearLayout list, String text, boolean highlight) {
        TextView v = new TextView(this);
        v.setText(text);
        v.setTextSize(13);
        v.setTextColor(Color.parseColor(highlight ? "#FFC459" : "#969DB2"));
        v.setPadding(0, dp(4), 0, dp(4));
        list.addView(v);
    }

    private void beginTimer(long seconds) {
        cancelTimer();
        if (seconds <= 0) { bind.tvTimer.setText("Drawing…"); return; }
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override public void onTick(long millisUntilFinished) {
                bind.tvTimer.setText("Draw in " + clock((millisUntilFinished + 999L) / 1000L));
            }
            @Override public void onFinish() {
                bind.tvTimer.setText("Drawing…");
                // The server settles the draw at its own deadline; the reload waits a moment for
                // it and then shows the winners and the next draw.
                bind.tvTimer.postDelayed(() -> { if (!destroyed && !busy) loadStatus(); }, 2000);
            }
        }.start();
    }

    /**
     * 3725 seconds gives "01:02:05"; under an hour gives "mm:ss".
     */
    private String clock(long seconds) {
        long h = seconds / 3600, m = (seconds % 3600) / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    private void cancelTimer() {
        if (timer != null) { timer.cancel(); timer = null; }
    }

    private void setEntryEnabled() {
        bind.btnFreeEntry.setEnabled(!busy && !drawId.isEmpty() && freeEntryAvailable);
        bind.btnAdEntry.setEnabled(!busy && !drawId.isEmpty() && adEntryAvailable);
    }

    private void showLoading(boolean show) {
        bind.progress.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Only status 201 counts as success; a null response or any other status is a failure.
     */
    private boolean ok(JSONObject json) { return json != null && json.optInt("status", 0) == 201; }

    private String message(JSONObject json) {
        if (json == null) return "Something went wrong.";
        return json.optString("message", "Something went wrong.");
    }

    private void toast(String message) {
        // Network callbacks can arrive after onDestroy, so toasts are dropped then.
        if (!destroyed) Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    @Override protected void onDestroy() {
        destroyed = true;
        cancelTimer();
        super.onDestroy();
    }
}
