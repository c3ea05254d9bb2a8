/*
 * Lets the user enter a promo code, confirm it and claim it through a server call, and lists
 * previously claimed codes below the form. Submit normalises the input, confirmPromoCodeClaim asks
 * for confirmation, and verifyPromoCode sends the claim. On the 201 status, verifyPromoCode
 * updates the wallet and diamond values, shows a reward dialog, caches the claim locally and
 * reloads the history. The history merges the server list with a local cache kept in private
 * preferences, with one entry per uppercased code and server entries kept first. The claimRunning
 * flag stops a second claim from starting while one is in flight.
 */
package com.gallafen.hq.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ads.BannerAdManager;
import com.gallafen.hq.databinding.ActivityPromoCodeBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.ui.fragdialog.RedeemTaskFragment;
import com.gallafen.hq.ui.sponsor.SponsorPlacementManager;
import com.gallafen.hq.util.AudioPlayer;
import com.gallafen.hq.util.DialogUtils;
import com.gallafen.hq.util.LoadingDialog;
import com.gallafen.hq.util.RewardBuddy;
import com.gallafen.hq.util.Ui;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.techappinnovation.lib.auth.GetAuth;
import com.techappinnovation.lib.listener.onServerResponse;
import com.techappinnovation.lib.req.call.DefResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class PromoCodeActivity extends AppCompatActivity {


    private ActivityPromoCodeBinding bind;
    private Activity activity;
    /**
     * Set before a claim request and cleared in both callbacks. While it is true, verifyPromoCode
     * returns at once, so repeated taps do not send overlapping claims.
     */
    private boolean claimRunning = false;
    /**
     * Names a private preferences file that holds a JSON array string under HISTORY_KEY.
     * cacheClaim writes it and mergeHistory reads it, and both treat a missing value as "[]".
     */
    private static final String HISTORY_PREFS = "gallafen_promo_claim_history";
    private static final String HISTORY_KEY = "claims";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        bind = ActivityPromoCodeBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());
        ViewCompat.setOnApplyWindowInsetsListener(bind.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        activity = this;
        // The banner-ad setup is passed as the fallback for the sponsor placement keyed
        // "promo_code".
        SponsorPlacementManager.attachOrFallback(this, bind.lytBanner, "promo_code",
                () -> BannerAdManager.attach(this, bind.ad.banner, bind.ad.lytImage, bind.ad.imageBanner));

        // A title from the intent takes precedence over the string resource. In both cases,
        // literal backslash-n sequences are replaced with spaces so the title shows on one line.
        if (getIntent().getStringExtra("title") != null) {
            bind.title.setText(Objects.requireNonNull(getIntent().getStringExtra("title")).replace("\\n", " "));
        } else {
            bind.title.setText(getString(R.string.task_promo_code).replace("\\n", " "));
        }

        bind.submit.setOnClickListener(view -> {
            bind.submit.startAnimation(Ui.viewAnimation(activity));

            // The input is trimmed and uppercased with Locale.US, so " summer10 " becomes
            // "SUMMER10" on any device locale. Writing it back shows the user the exact code that
            // will be sent, with the cursor at its end.
            String promoCode = bind.editText.getText().toString().trim().toUpperCase(Locale.US);
            bind.editText.setText(promoCode);
            bind.editText.setSelection(promoCode.length());
            if (TextUtils.isEmpty(promoCode)) {
                Ui.toastInfo(activity, getString(R.string.enter_valid_promocode));
            } else {
                confirmPromoCodeClaim(promoCode);
            }
        });

        bind.back.setOnClickListener(view -> onBackPressed());
        loadPastDrops();
    }


    /**
     * Shows the loading indicator, clears old cards and asks the server for "promoCodeHistory".
     * This runs from onCreate and again after each successful claim, so it resets the container
     * before every load.
     */
    private void loadPastDrops() {
        bind.historyLoading.setVisibility(View.VISIBLE);
        bind.historyEmpty.setVisibility(View.GONE);
        bind.historyContainer.removeAllViews();
        GetAuth.creditApi(activity, "promoCodeHistory", null, null, null, App.getPrefs().getSharedPref(), new onServerResponse() {
            @Override
            public void onSuccess(String status, String message, JSONObject res) {
                bind.historyLoading.setVisibility(View.GONE);
                // Any status other than "201", like a transport failure, falls back to the locally
                // cached history, and the message is shown only if that cache is empty too.
                if (!"201".equals(status)) {
                    showAvailableHistoryOrEmpty("Your claimed promo history is unavailable right now.");
                    return;
                }
                JSONArray history = mergeHistory(readHistoryArray(res));
                renderHistory(history);
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t, String msg) {
                bind.historyLoading.setVisibility(View.GONE);
                showAvailableHistoryOrEmpty("Your claimed promo history is unavailable right now.");
            }
        });
    }

    private void showHistoryEmpty(String message) {
        bind.historyEmpty.setText(message);
        bind.historyEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Merging an empty array yields just the deduplicated local cache, so the screen can still
     * list claims made on this device without server data.
     */
    private void showAvailableHistoryOrEmpty(String serverMessage) {
        JSONArray local = mergeHistory(new JSONArray());
        if (local.length() == 0) {
            showHistoryEmpty(serverMessage);
        } else {
            renderHistory(local);
        }
    }

    /**
     * Accepts the list either at top-level "history" or under "data.history", and the top level
     * wins when both exist. A null response or a missing list gives an empty array, so the merge
     * still runs.
     */
    private JSONArray readHistoryArray(JSONObject res) {
        if (res == null) return new JSONArray();
        JSONArray direct = res.optJSONArray("history");
        if (direct != null) return direct;
        JSONObject data = res.optJSONObject("data");
        JSONArray nested = data == null ? null : data.optJSONArray("history");
        return nested == null ? new JSONArray() : nested;
    }

    /**
     * Server entries are appended first, so when both sources hold the same code the server copy
     * stays and the local one is dropped. For example, server [A, B] and local [b, C] give [A, B,
     * C]. If the cached string fails to parse, the result is just the server entries.
     */
    private JSONArray mergeHistory(JSONArray server) {
        JSONArray merged = new JSONArray();
        Set<String> codes = new HashSet<>();
        appendHistory(merged, codes, server);
        try {
            String localRaw = getSharedPreferences(HISTORY_PREFS, MODE_PRIVATE).getString(HISTORY_KEY, "[]");
            appendHistory(merged, codes, new JSONArray(localRaw));
        } catch (Exception ignored) {
        }
        return merged;
    }

    /**
     * Non-object items and blank codes are skipped. Codes are compared trimmed and uppercased, but
     * the original item is stored unchanged, so a card shows the code as it came in.
     */
    private void appendHistory(JSONArray target, Set<String> codes, JSONArray source) {
        if (source == null) return;
        for (int i = 0; i < source.length(); i++) {
            JSONObject item = source.optJSONObject(i);
            if (item == null) continue;
            String code = item.optString("code", "").trim().toUpperCase(Locale.US);
            if (code.isEmpty() || codes.contains(code)) continue;
            codes.add(code);
            target.put(item);
        }
    }

    /**
     * Clearing the container on every call keeps repeated loads from stacking duplicate cards. A
     * null or empty list shows the placeholder text instead.
     */
    private void renderHistory(JSONArray history) {
        bind.historyLoading.setVisibility(View.GONE);
        bind.historyContainer.removeAllViews();
        if (history == null || history.length() == 0) {
            showHistoryEmpty("Promo codes you claim will appear here with the reward you received.");
            return;
        }
        bind.historyEmpty.setVisibility(View.GONE);
        for (int i = 0; i < history.length(); i++) {
            JSONObject item = history.optJSONObject(i);
            if (item != null) addHistoryCard(item);
        }
    }

    /**
     * Builds a new array with the new claim first, then the old entries minus any with the same
     * code compared case-insensitively. The cache therefore stays newest-first with one entry per
     * code. Any JSON or parse error leaves the stored cache as it was.
     */
    private void cacheClaim(String code, String reward, String claimedAt) {
        try {
            JSONArray old = new JSONArray(getSharedPreferences(HISTORY_PREFS, MODE_PRIVATE).getString(HISTORY_KEY, "[]"));
            JSONArray next = new JSONArray();
            JSONObject item = new JSONObject();
            item.put("code", code);
            item.put("status_label", "CLAIMED");
            item.put("reward_text", reward);
            item.put("pick_count", 1);
            // With no server timestamp, the current local time is stored in "yyyy-MM-dd HH:mm:ss",
            // the first pattern that formatClaimedAt tries.
            item.put("claimed_at", TextUtils.isEmpty(claimedAt)
                    ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date())
                    : claimedAt);
            item.put("claimed_by_you", true);
            next.put(item);
            for (int i = 0; i < old.length(); i++) {
                JSONObject existing = old.optJSONObject(i);
                if (existing != null && !code.equalsIgnoreCase(existing.optString("code", ""))) {
                    next.put(existing);
                }
            }
            getSharedPreferences(HISTORY_PREFS, MODE_PRIVATE).edit().putString(HISTORY_KEY, next.toString()).apply();
        } catch (Exception ignored) {
        }
    }


    /**
     * Tries three patterns in order and formats the first one that parses for display. Before each
     * attempt, a fraction longer than three digits is cut to three, so ".1234567" becomes ".123"
     * for the SSS pattern. Empty input gives "Claimed", and text that no pattern parses is shown
     * raw after "Claimed ".
     */
    private String formatClaimedAt(String raw) {
        if (TextUtils.isEmpty(raw)) return "Claimed";
        String[] formats = new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss.SSSX", "yyyy-MM-dd'T'HH:mm:ssX"};
        for (String format : formats) {
            try {
                Date parsed = new SimpleDateFormat(format, Locale.US).parse(raw.replaceFirst("(\\.\\d{3})\\d+", "$1"));
                if (parsed != null) {
                    return "Claimed " + new SimpleDateFormat("dd MMM yyyy • h:mm a", Locale.getDefault()).format(parsed);
                }
            } catch (Exception ignored) {
            }
        }
        return "Claimed " + raw;
    }

    /**
     * Each field falls back to a default when it is missing. Entries without claimed_by_you set to
     * true, such as server entries lacking the flag, show "Claim recorded" rather than the
     * credited text.
     */
    private void addHistoryCard(JSONObject item) {
        View card = getLayoutInflater().inflate(R.layout.item_promo_history, bind.historyContainer, false);
        TextView code = card.findViewById(R.id.historyCode);
        TextView status = card.findViewById(R.id.historyStatus);
        TextView reward = card.findViewById(R.id.historyReward);
        TextView claims = card.findViewById(R.id.historyClaims);
        TextView expiry = card.findViewById(R.id.historyExpiry);
        String codeText = item.optString("code", "PROMO");
        String statusText = item.optString("status_label", "CLAIMED");
        String rewardText = item.optString("reward_text", "Mystery reward");
        String claimedAt = item.optString("claimed_at", "");
        boolean own = item.optBoolean("claimed_by_you", false);
        code.setText(codeText);
        status.setText(statusText);
        reward.setText(rewardText);
        claims.setText(own ? "Reward credited to your account" : "Claim recorded");
        expiry.setText(formatClaimedAt(claimedAt));
        bind.historyContainer.addView(card);
    }

    /**
     * Locks the button and shows the loading dialog before the call. Both callbacks clear the flag
     * and restore the button first, so a later exception cannot leave the form disabled.
     */
    private void verifyPromoCode(String promoCode) {
        if (claimRunning) return;
        claimRunning = true;
        bind.submit.setEnabled(false);
        bind.submit.setText("CLAIMING…");
        LoadingDialog.showAnimationDialog(activity, getString(R.string.loading_));
        GetAuth.creditApi(activity, "claimPromoCode", promoCode, null, null, App.getPrefs().getSharedPref(), new onServerResponse() {
            @Override
            public void onSuccess(String status, String message, JSONObject res) {
                LoadingDialog.dismiss(activity);
                claimRunning = false;
                bind.submit.setEnabled(true);
                bind.submit.setText("CLAIM MYSTERY REWARD");
                try {
                    // balance and diamond are read with getString, which throws if either is
                    // missing. The catch below then shows its toast, and the cache update and
                    // history reload are skipped.
                    if ("201".equals(status)) {
                        App.getPrefs().updateWallet(res.getString("balance"));
                        App.getPrefs().updateDiamond(res.getString("diamond"));
                        AudioPlayer.playCoin();
                        String reward = res.optString("reward_summary", message);
                        JSONObject booster = res.optJSONObject("country_booster");
                        // The booster dialog appears only when applied is true and the multiplier
                        // is above 1. Otherwise the generic celebration shows reward_summary,
                        // falling back to the server message.
                        if (booster != null && booster.optBoolean("applied", false) && booster.optDouble("multiplier", 1.0d) > 1.0d) {
                            showCountryBoosterReward(booster);
                        } else {
                            RewardBuddy.showCelebration(activity,
                                    getString(R.string.promo_reward_unlocked_title),
                                    reward,
                                    getString(R.string.promo_reward_unlocked_body));
                        }
                        // The code echoed by the server is preferred over the typed one, so the
                        // cache keys on the server's form.
                        String usedCode = res.optString("code", promoCode);
                        cacheClaim(usedCode, reward, res.optString("claimed_at", ""));
                        bind.resultLabel.setText(reward);
                        bind.resultLabel.setVisibility(View.VISIBLE);
                        bind.editText.setText("");
                        loadPastDrops();
                        // post waits for the pending layout pass, so getTop reflects the history
                        // container's actual position before scrolling to it.
                        bind.promoScroll.post(() -> bind.promoScroll.smoothScrollTo(0, bind.historyContainer.getTop()));
                    } else if ("402".equals(status)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", message);
                        bundle.putString("tp", res.optString("tp", ""));
                        bundle.putString("tc", res.optString("tc", ""));
                        RedeemTaskFragment bottomSheetFragment = RedeemTaskFragment.newInstance(bundle, new BtnListener() {
                            @Override
                            public void onClick() {

                            }

                            @Override
                            public void onClose() {

                            }
                        });
                        bottomSheetFragment.show(getSupportFragmentManager(), "MyBottomSheetDialog");
                    } else {
                        // Any other status shows both an alert and an error toast with the server
                        // message.
                        showAlert(getString(R.string.oops), message, true);
                        Ui.toastError(activity, message);
                    }
                } catch (Exception ignored) {
                    Ui.toastError(activity, "Reward received, but the screen could not refresh completely.");
                }
            }

            @Override
            public void onFailure(Call<DefResponse> call, Throwable t, String msg) {
                LoadingDialog.dismiss(activity);
                claimRunning = false;
                bind.submit.setEnabled(true);
                bind.submit.setText("CLAIM MYSTERY REWARD");
                Ui.toastError(activity, msg != null && !msg.trim().isEmpty() ? msg : "Unable to claim promo code.");
            }
        });
    }

    /**
     * Values are clamped before display. Tier is kept in 1..3, so 5 becomes 3 and 0 becomes 1. The
     * multiplier is at least 1, base and bonus are at least 0, and final is at least base,
     * defaulting to base when absent. The isFinishing check keeps the dialog off an activity that
     * is closing.
     */
    private void showCountryBoosterReward(JSONObject booster) {
        if (isFinishing()) return;
        int tier = booster.optInt("tier", 3);
        tier = Math.max(1, Math.min(3, tier));
        double multiplier = booster.optDouble("multiplier", 1.0);
        if (multiplier < 1.0) multiplier = 1.0;
        int base = booster.optInt("base", 0);
        int bonus = booster.optInt("bonus", 0);
        int finalAmount = booster.optInt("final", base);
        if (base < 0) base = 0;
        if (bonus < 0) bonus = 0;
        if (finalAmount < base) finalAmount = base;

        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_country_booster_reward);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        TextView tierView = dialog.findViewById(R.id.boosterRewardTier);
        TextView multiplierView = dialog.findViewById(R.id.boosterRewardMultiplier);
        TextView baseView = dialog.findViewById(R.id.boosterRewardBase);
        TextView bonusView = dialog.findViewById(R.id.boosterRewardBonus);
        TextView finalView = dialog.findViewById(R.id.boosterRewardFinal);
        View card = dialog.findViewById(R.id.boosterRewardCard);
        // Tier 1 maps to the ultra label, 2 to power, and anything else, which after clamping can
        // only be 3, to standard.
        int tierTextRes = tier == 1 ? R.string.country_booster_tier_ultra
                : tier == 2 ? R.string.country_booster_tier_power
                : R.string.country_booster_tier_standard;
        tierView.setText(getString(tierTextRes));
        multiplierView.setText(formatBoosterMultiplier(multiplier));
        baseView.setText(getString(R.string.country_booster_reward_base_format, base));
        bonusView.setText(getString(R.string.country_booster_reward_bonus_format, bonus));
        finalView.setText(getString(R.string.country_booster_reward_final_format, finalAmount));
        dialog.findViewById(R.id.boosterRewardClose).setOnClickListener(view -> dialog.dismiss());
        // On show, the card fades in while growing from 78% size over 420 ms. The multiplier
        // follows 170 ms later, growing from half size over 500 ms.
        dialog.setOnShowListener(ignored -> {
            if (window != null) window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            card.setAlpha(0f);
            card.setScaleX(0.78f);
            card.setScaleY(0.78f);
            card.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(420).start();
            multiplierView.setAlpha(0f);
            multiplierView.setScaleX(0.5f);
            multiplierView.setScaleY(0.5f);
            multiplierView.animate().alpha(1f).scaleX(1f).scaleY(1f).setStartDelay(170).setDuration(500).start();
        });
        dialog.show();
    }

    /**
     * Values within 0.001 of a whole number print with no decimals, so 2.0004 gives "2×", and
     * others keep one decimal, so 1.26 gives "1.3×".
     */
    private String formatBoosterMultiplier(double multiplier) {
        if (Math.abs(multiplier - Math.rint(multiplier)) < 0.001d) {
            return String.format(Locale.US, "%.0f×", multiplier);
        }
        return String.format(Locale.US, "%.1f×", multiplier);
    }

    /**
     * The claim is sent only from the positive button; the negative button just dismisses the
     * dialog.
     */
    private void confirmPromoCodeClaim(String promoCode) {
        new MaterialAlertDialogBuilder(this)
                .setTitle("Claim " + promoCode + "?")
                .setMessage("This code will credit its reward immediately after confirmation. You can review the code, reward and claim date in your history.")
                .setPositiveButton("Claim reward", (dialog, which) -> verifyPromoCode(promoCode))
                .setNegativeButton("No thanks", (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * The negetive flag only picks the icon: the oops emoji when true, the success icon when
     * false.
     */
    private void showAlert(String title, String msg, boolean negetive) {
        DialogUtils.showAlert(this, title, msg, negetive
                ? R.drawable.ic_oops_emoji : R.drawable.ic_success, 1, getString(R.string.ok), null, new BtnListener() {
            @Override
            public void onClick() {
            }

            @Override
            public void onClose() {
            }
        });
    }

    /**
     * The activity closes only once the back-ad flow runs its callback.
     */
    @Override
    public void onBackPressed() {
        App.getGlobalAdsManager(activity).showBackAd(activity, () -> {
            super.onBackPressed();
        });
    }
}
