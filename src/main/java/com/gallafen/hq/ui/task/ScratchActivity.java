/*
 * Runs the scratch-card screen: it loads the player's balances, card market, owned cards and any
 * unfinished play from the scratch-card API, then drives buying, opening, scratching, revealing
 * and claiming a card. Each server call goes through GameApiClient.postTo with an action name, and
 * a JSON status of 201 counts as success. Play state lives in shared fields (playToken, revealed,
 * revealRequested, busy) that the handlers read and set, so a card must be started before it is
 * revealed and revealed before it is claimed. An optional rewarded ad adds XP by requesting a
 * ticket, showing the ad and polling until the server credits it.
 */
package com.gallafen.hq.ui.task;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.ads.LottoXpRewardedAd;
import com.gallafen.hq.network.GameApiClient;
import com.gallafen.hq.ui.sponsor.SponsorPlacementManager;
import com.gallafen.hq.util.Fun;
import com.gallafen.hq.util.LightModeTextContrast;
import com.gallafen.hq.util.RewardBuddy;
import com.gallafen.hq.util.Ui;
import com.gallafen.hq.widget.PremiumScratchView;
import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScratchActivity extends AppCompatActivity {
    /**
     * Text colours for dark and light mode; primaryTextColor and mutedColor pick between each pair
     * using isDarkMode.
     */
    private static final int INK_DARK = Color.rgb(247, 251, 255);
    private static final int INK_LIGHT = Color.rgb(27, 40, 62);
    private static final int MUTED_DARK = Color.rgb(157, 181, 205);
    private static final int MUTED_LIGHT = Color.rgb(91, 108, 137);
    private static final int GOLD = Color.rgb(255, 211, 109);

    /**
     * One API client and one rewarded-ad helper serve the whole activity; main posts delayed
     * retries, scrolls and ad launches on the UI looper.
     */
    private final GameApiClient api = new GameApiClient();
    private final LottoXpRewardedAd xpAd = new LottoXpRewardedAd();
    private final Handler main = new Handler(Looper.getMainLooper());

    private NestedScrollView scroll;
    private LinearLayout categoryChips;
    private LinearLayout market;
    private LinearLayout inventory;
    private TextView diamondBalance;
    private TextView xpBalance;
    private TextView ownedCount;
    private TextView status;
    private TextView playTitle;
    private TextView playSubtitle;
    private TextView rewardLabel;
    private TextView rewardValue;
    private TextView rewardType;
    private TextView scratchHint;
    private LinearProgressIndicator scratchProgress;
    private PremiumScratchView scratchCover;
    private MaterialButton claimButton;
    private MaterialButton claimBonusButton;
    private LinearLayout bonusPanel;
    private TextView bonusTitle;
    private TextView bonusProgress;
    private TextView bonusHint;
    private MaterialButton bonusButton;

    /**
     * Raw server arrays kept so the market can be rebuilt on a category tap without another
     * request.
     */
    private JSONArray cards = new JSONArray();
    private JSONArray categories = new JSONArray();
    /**
     * Zero means no filter: the "all" chip uses id 0, and renderCards shows every card while it is
     * selected.
     */
    private int selectedCategoryId = 0;
    private int diamond = 0;
    private int xp = 0;
    /**
     * Scratch percentage that triggers a reveal; loadStatus clamps it to 20–90 before beginPlay
     * hands it to the cover.
     */
    private int revealPercent = 45;
    private int adUsed = 0;
    private int adLimit = 0;
    /**
     * Defaults until the status response arrives; updateAdSummary keeps the previous value for any
     * missing key except the claim-ready flag.
     */
    private int adReward = 10;
    private String adUnit = "";
    private boolean adEnabled = false;
    private boolean adClaimReady = false;
    private boolean adBusy = false;
    private boolean adResumeChecked = false;
    private boolean busy = false;
    private boolean revealRequested = false;
    private boolean revealed = false;
    /**
     * An empty token means no play is open; startPurchased, revealReward and claimReward all check
     * it before calling the server.
     */
    private String playToken = "";
    private String currentCardName = "";
    private String currentRewardType = "";
    private int currentRewardAmount = 0;

    /**
     * Binds the layout views, wires the buttons and scratch listener, hides the play panel, then
     * starts the first status load.
     */
    @Override protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_scratch);
        Ui.statusBar(this);
        com.gallafen.hq.util.LightModeTextContrast.attach(this);
        scroll = findViewById(R.id.scratchScroll);
        categoryChips = findViewById(R.id.scratchCategoryChips);
        market = findViewById(R.id.scratchMarket);
        inventory = findViewById(R.id.scratchInventory);
        bonusPanel = findViewById(R.id.scratchBonusPanel);
        diamondBalance = findViewById(R.id.scratchDiamondBalance);
        xpBalance = findViewById(R.id.scratchXpBalance);
        ownedCount = findViewById(R.id.scratchOwnedCount);
        status = findViewById(R.id.scratchStatus);
        playTitle = findViewById(R.id.scratchPlayTitle);
        playSubtitle = findViewById(R.id.scratchPlaySubtitle);
        rewardLabel = findViewById(R.id.scratchRewardLabel);
        rewardValue = findViewById(R.id.scratchRewardValue);
        rewardType = findViewById(R.id.scratchRewardType);
        scratchHint = findViewById(R.id.scratchHint);
        bonusProgress = findViewById(R.id.scratchXpProgress);
        bonusHint = findViewById(R.id.scratchXpHint);
        bonusTitle = findViewById(R.id.scratchBonusTitle);
        scratchProgress = findViewById(R.id.scratchProgress);
        claimButton = findViewById(R.id.scratchClaim);
        claimBonusButton = findViewById(R.id.scratchClaimWithBonus);
        bonusButton = findViewById(R.id.scratchWatchXpAd);
        scratchCover = findViewById(R.id.scratchCover);
        scratchCover.setScratchPrompt(getString(R.string.scratch_v14_scratch_here));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        claimButton.setOnClickListener(v -> claimReward(false));
        claimBonusButton.setOnClickListener(v -> claimReward(true));
        bonusButton.setOnClickListener(v -> startXpAd());
        // The cover reports scratch percentage and a threshold event; the listener only updates UI
        // or calls revealReward, and both paths skip work once a reveal is requested or done.
        scratchCover.setListener(new PremiumScratchView.Listener() {
            @Override public void onProgress(int percent) {
                scratchProgress.setProgressCompat(percent, true);
                // Once a reveal request is out, the progress text stops overwriting the
                // "revealing" message.
                if (!revealed && !revealRequested) {
                    scratchHint.setText(getString(R.string.scratch_v14_progress, percent));
                }
            }
            @Override public void onRevealThreshold() {
                // The threshold event can repeat as the user keeps scratching; the flags and the
                // token check keep it from sending more than one reveal per play.
                if (!revealed && !revealRequested && !TextUtils.isEmpty(playToken)) {
                    revealReward();
                }
            }
        });
        SponsorPlacementManager.attach(this, (ViewGroup) findViewById(R.id.scratchSponsorSlot), "scratch");
        resetPlayUi();
        loadStatus();
    }

    /**
     * Reloads the ad when coming back to the screen so the bonus button reflects a fresh ad; it
     * does nothing until a status response has enabled ads and supplied a unit.
     */
    @Override protected void onResume() {
        super.onResume();
        if (adEnabled && !TextUtils.isEmpty(adUnit)) {
            xpAd.load(this, adUnit, this::refreshBonusUi);
        }
    }

    /**
     * Fetches the full screen state and redraws everything from it; purchase, ticket credit and
     * the ACTIVE_PLAY_EXISTS error all call it again to resync. Without a connection it only sets
     * the status text and leaves busy unchanged.
     */
    private void loadStatus() {
        if (!Fun.isConnected(this)) {
            status.setText(R.string.no_connection);
            return;
        }
        setBusy(true, getString(R.string.scratch_v14_loading));
        api.postTo("scratch-card", "status", "", "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                if (json.optInt("status") != 201) {
                    setBusy(false, getString(R.string.scratch_v14_network_error));
                    return;
                }
                diamond = json.optInt("diamond", 0);
                xp = json.optInt("xp", 0);
                // Clamped so an odd server value cannot make the card reveal too early or never:
                // 10 becomes 20, 95 becomes 90, and a missing value gives 45.
                revealPercent = Math.max(20, Math.min(90, json.optInt("reveal_percent", 45)));
                // A missing array becomes an empty one so renderCards and renderCategories can
                // loop without null checks.
                cards = json.optJSONArray("cards") == null ? new JSONArray() : json.optJSONArray("cards");
                categories = json.optJSONArray("categories") == null ? new JSONArray() : json.optJSONArray("categories");
                updateBalances();
                updateAdSummary(json);
                renderCategories();
                renderCards();
                JSONArray owned = json.optJSONArray("inventory");
                renderInventory(owned);
                // Prefers the server's owned_card_count and otherwise counts the inventory array;
                // for example three owned entries and no count gives 3.
                ownedCount.setText(getString(R.string.scratch_v14_owned_count, json.optInt("owned_card_count", owned == null ? 0 : owned.length())));
                JSONObject active = json.optJSONObject("active_play");
                // A server-side open play is restored with resumed=true; otherwise the panel is
                // reset only when no local play is open, so a just-claimed card stays on screen
                // until the next play.
                if (active != null) {
                    beginPlay(active, true);
                } else if (TextUtils.isEmpty(playToken)) {
                    resetPlayUi();
                }
                refreshBonusUi();
                if (adEnabled && !TextUtils.isEmpty(adUnit)) {
                    xpAd.load(ScratchActivity.this, adUnit, () -> refreshBonusUi());
                }
                // Resume polling for a bonus ticket left over from an earlier session.
                if (!adResumeChecked) {
                    String pending = getPreferences(MODE_PRIVATE).getString("scratch_v14_bonus_ticket", "");
                    if (!pending.isEmpty()) {
                        adResumeChecked = true;
                        pollXp(pending, 0);
                    }
                }
                setBusy(false, getString(R.string.scratch_v14_ready));
            }
            @Override public void onError(String message) {
                setBusy(false, getString(R.string.scratch_v14_network_error));
            }
        });
    }

    private void updateBalances() {
        diamondBalance.setText(String.valueOf(diamond));
        xpBalance.setText(getString(R.string.scratch_v14_xp_balance, xp));
    }

    /**
     * Copies the ad-bonus settings from a status or claim response. adClaimReady falls back to
     * false, so a response without the flag hides the bonus panel.
     */
    private void updateAdSummary(JSONObject json) {
        adEnabled = json.optBoolean("ad_xp_enabled", adEnabled);
        adClaimReady = json.optBoolean("ad_xp_claim_ready", false);
        adUsed = json.optInt("ad_xp_credited_today", adUsed);
        adLimit = json.optInt("ad_xp_daily_limit", adLimit);
        // Floored at 1 so the button and claim text never offer a zero or negative bonus.
        adReward = Math.max(1, json.optInt("ad_xp_reward", adReward));
        adUnit = json.optString("ad_xp_ad_unit", adUnit);
    }

    /**
     * Rebuilds the chip row from scratch on every call, always starting with the "all" chip (id 0)
     * before one chip per server category.
     */
    private void renderCategories() {
        categoryChips.removeAllViews();
        addCategoryChip(0, getString(R.string.scratch_v14_all));
        for (int i = 0; i < categories.length(); i++) {
            JSONObject c = categories.optJSONObject(i);
            if (c != null) addCategoryChip(c.optInt("id"), safeJsonString(c, "name", getString(R.string.scratch_v14_category_fallback)));
        }
    }

    /**
     * Builds one chip whose colours depend on whether it is the selected category and on dark
     * mode; tapping it stores the id and redraws both chips and market so the highlight moves.
     */
    private void addCategoryChip(int id, String text) {
        MaterialButton chip = new MaterialButton(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(42));
        lp.setMarginEnd(dp(8));
        chip.setLayoutParams(lp);
        boolean active = selectedCategoryId == id;
        chip.setAllCaps(false);
        chip.setText(text);
        chip.setTextSize(12);
        chip.setCornerRadius(dp(14));
        boolean dark = isDarkMode();
        chip.setTextColor(active ? Color.rgb(15, 26, 45) : (dark ? INK_DARK : INK_LIGHT));
        chip.setBackgroundTintList(ColorStateList.valueOf(active ? Color.rgb(183, 245, 222) : (dark ? Color.rgb(20, 37, 61) : Color.rgb(235, 239, 248))));
        chip.setStrokeWidth(dp(1));
        chip.setStrokeColor(ColorStateList.valueOf(active ? Color.rgb(183, 245, 222) : (dark ? Color.rgb(56, 84, 117) : Color.rgb(190, 201, 220))));
        chip.setOnClickListener(v -> { selectedCategoryId = id; renderCategories(); renderCards(); });
        categoryChips.addView(chip);
    }

    /**
     * Lists market cards matching the selected category and shows a muted placeholder when none
     * match.
     */
    private void renderCards() {
        market.removeAllViews();
        int shown = 0;
        for (int i = 0; i < cards.length(); i++) {
            JSONObject c = cards.optJSONObject(i);
            // Because && binds tighter than ||, this skips a null entry, or a card from another
            // category while a filter is set; with id 0 every non-null card passes.
            if (c == null || selectedCategoryId != 0 && c.optInt("category_id") != selectedCategoryId) continue;
            market.addView(buildMarketCard(c));
            shown++;
        }
        if (shown == 0) market.addView(label(getString(R.string.scratch_v14_no_market_cards), 13, false, mutedColor()));
    }

    /**
     * Builds one market tile: a gradient header with optional art, badge, name and subtitle, then
     * the reward range, description, buy button and price. Card accent colours fall back to the
     * category's, then to fixed defaults.
     */
    private View buildMarketCard(JSONObject c) {
        int from = parseColor(c.optString("accent_from", c.optString("category_accent_from", "#7C3AED")), Color.rgb(124, 58, 237));
        int to = parseColor(c.optString("accent_to", c.optString("category_accent_to", "#06B6D4")), Color.rgb(6, 182, 212));
        // Price is at least one diamond, so a missing or zero price still needs a diamond to buy.
        int price = Math.max(1, c.optInt("price_diamond", 1));
        MaterialCardView shell = new MaterialCardView(this);
        // Card width follows the screen width minus 48dp, kept within 220–340dp. For example,
        // 1080px at density 2.625 gives 411dp, 363dp after the margin, capped to 340dp; a 320dp
        // screen gives 272dp.
        int availableWidthDp = Math.round(getResources().getDisplayMetrics().widthPixels / getResources().getDisplayMetrics().density);
        int cardWidth = Math.max(dp(220), Math.min(dp(340), dp(Math.max(220, availableWidthDp - 48))));
        LinearLayout.LayoutParams slp = new LinearLayout.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        slp.setMarginEnd(dp(12));
        shell.setLayoutParams(slp);
        shell.setRadius(dp(22));
        shell.setCardElevation(dp(4));
        shell.setStrokeWidth(dp(1));
        shell.setStrokeColor(isDarkMode() ? Color.rgb(49, 75, 105) : Color.rgb(213, 221, 235));
        shell.setCardBackgroundColor(isDarkMode() ? Color.rgb(12, 27, 46) : Color.WHITE);
        LinearLayout body = new LinearLayout(this);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(dp(16), dp(16), dp(16), dp(16));
        LinearLayout top = new LinearLayout(this);
        top.setOrientation(LinearLayout.VERTICAL);
        top.setPadding(dp(16), dp(14), dp(16), dp(14));
        GradientDrawable hero = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{from, to});
        hero.setCornerRadius(dp(18));
        top.setBackground(hero);
        String image = safeJsonString(c, "image_url", "");
        if (!TextUtils.isEmpty(image)) {
            ImageView art = new ImageView(this);
            art.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams ip = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(108));
            ip.bottomMargin = dp(10);
            art.setLayoutParams(ip);
            top.addView(art);
            Glide.with(this).load(image).centerCrop().into(art);
        }
        String badge = safeJsonString(c, "badge_text", "");
        if (!badge.isEmpty()) {
            TextView b = label(badge, 10, true, Color.WHITE);
            b.setGravity(Gravity.START);
            top.addView(b);
        }
        top.addView(label(safeJsonString(c, "name", getString(R.string.scratch_v14_card_fallback)), 20, true, Color.WHITE));
        String subtitle = safeJsonString(c, "subtitle", "");
        if (!subtitle.isEmpty()) top.addView(label(subtitle, 12, false, Color.rgb(228, 238, 255)));
        body.addView(top);
        // Anything other than "xp" or "diamond", including a missing mode, uses the mixed-reward
        // wording.
        String mode = safeJsonString(c, "reward_mode", "mixed");
        int min = c.optInt("reward_min", 1);
        // A missing maximum equals the minimum, so the range reads as a single value.
        int max = c.optInt("reward_max", min);
        String range;
        if ("xp".equals(mode)) range = getString(R.string.scratch_v14_reward_xp, min, max);
        else if ("diamond".equals(mode)) range = getString(R.string.scratch_v14_reward_diamond, min, max);
        else range = getString(R.string.scratch_v14_reward_mixed, min, max);
        TextView rangeView = label(range, 13, false, mutedColor());
        LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(-1, -2);
        rlp.topMargin = dp(11);
        rangeView.setLayoutParams(rlp);
        body.addView(rangeView);
        String description = safeJsonString(c, "description", "");
        if (!description.isEmpty()) body.addView(label(description, 12, false, isDarkMode() ? Color.rgb(127, 151, 178) : Color.rgb(91, 108, 137)));
        MaterialButton buy = new MaterialButton(this);
        LinearLayout.LayoutParams bp = new LinearLayout.LayoutParams(-1, dp(50));
        bp.topMargin = dp(12);
        buy.setLayoutParams(bp);
        buy.setAllCaps(false);
        buy.setCornerRadius(dp(15));
        buy.setTextColor(Color.rgb(13, 29, 49));
        buy.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        buy.setBackgroundTintList(ColorStateList.valueOf(GOLD));
        // The button text and action are fixed when the tile is built: with price 5 and 3 diamonds
        // the shortfall is 2, so it asks for 2 more and opens the warning instead of buying. The
        // tile is redrawn only by renderCards.
        int shortfall = Math.max(0, price - diamond);
        buy.setText(shortfall > 0 ? getString(R.string.scratch_v14_need_diamond, shortfall) : getString(R.string.scratch_v14_buy_scratch));
        buy.setOnClickListener(v -> {
            if (shortfall > 0) showDiamondWarning(price, diamond);
            else purchaseToCollection(c.optInt("id"), price);
        });
        body.addView(buy);
        TextView priceLabel = label(getString(R.string.scratch_v14_price, price), 12, true, isDarkMode() ? GOLD : Color.rgb(128, 80, 0));
        priceLabel.setGravity(Gravity.CENTER);
        body.addView(priceLabel);
        shell.addView(body);
        return shell;
    }

    /**
     * Lists owned cards, each with an open button that starts a play for that inventory id; a null
     * or empty array shows a placeholder.
     */
    private void renderInventory(JSONArray owned) {
        inventory.removeAllViews();
        if (owned == null || owned.length() == 0) {
            inventory.addView(label(getString(R.string.scratch_v14_no_owned_cards), 13, false, mutedColor()));
            return;
        }
        for (int i = 0; i < owned.length(); i++) {
            JSONObject c = owned.optJSONObject(i);
            if (c == null) continue;
            MaterialCardView card = new MaterialCardView(this);
            LinearLayout.LayoutParams cp = new LinearLayout.LayoutParams(-1, -2);
            cp.bottomMargin = dp(9);
            card.setLayoutParams(cp);
            card.setRadius(dp(17));
            card.setCardBackgroundColor(isDarkMode() ? Color.rgb(15, 31, 52) : Color.WHITE);
            // Each card's accent colours are used twice: the start colour for the border and the
            // end colour for the category label.
            int glowFrom = parseColor(c.optString("accent_from", "#7C3AED"), Color.rgb(124, 58, 237));
            int glowTo = parseColor(c.optString("accent_to", "#06B6D4"), Color.rgb(6, 182, 212));
            card.setStrokeWidth(dp(2));
            card.setStrokeColor(glowFrom);
            card.setCardElevation(dp(5));
            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(14), dp(12), dp(10), dp(12));
            LinearLayout text = new LinearLayout(this);
            text.setOrientation(LinearLayout.VERTICAL);
            text.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1f));
            text.addView(label(safeJsonString(c, "card_name", getString(R.string.scratch_v14_card_fallback)), 15, true, primaryTextColor()));
            String categoryName = safeJsonString(c, "category_name", "");
            if (!TextUtils.isEmpty(categoryName)) text.addView(label(categoryName, 11, true, glowTo));
            text.addView(label(getString(R.string.scratch_v14_owned_card, c.optInt("id")), 11, false, mutedColor()));
            row.addView(text);
            MaterialButton open = new MaterialButton(this);
            open.setAllCaps(false);
            open.setText(R.string.scratch_v14_open_owned);
            open.setTextColor(Color.rgb(15, 29, 48));
            open.setBackgroundTintList(ColorStateList.valueOf(Color.rgb(183, 245, 222)));
            open.setCornerRadius(dp(13));
            int inventoryId = c.optInt("id");
            open.setOnClickListener(v -> startPurchased(inventoryId));
            row.addView(open);
            card.addView(row);
            inventory.addView(card);
        }
    }

    /**
     * Buys one copy of a card into the inventory. It stops while busy or for an invalid id, and it
     * checks the local balance first so the server is not called when the price clearly cannot be
     * paid.
     */
    private void purchaseToCollection(int cardId, int price) {
        if (busy || cardId < 1) return;
        if (diamond < price) { showDiamondWarning(price, diamond); return; }
        setBusy(true, getString(R.string.scratch_v14_purchase_loading));
        api.postTo("scratch-card", "purchase", String.valueOf(cardId), "1", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                if (json.optInt("status") != 201) {
                    String message = getString(R.string.scratch_v14_network_error);
                    setBusy(false, message);
                    // An insufficient-balance error shows the server's required and current
                    // amounts when given; every other failure offers a retry with the same id and
                    // price.
                    if ("INSUFFICIENT_DIAMONDS".equals(json.optString("error_code"))) showDiamondWarning(json.optInt("required_diamond", price), json.optInt("diamond", diamond));
                    else showScratchError(R.string.scratch_v14_purchase_error_title, message, () -> purchaseToCollection(cardId, price));
                    return;
                }
                // Stores the new balance in app preferences and on screen, then reloads status so
                // the inventory and the buy buttons pick up the purchase.
                diamond = json.optInt("diamond", diamond);
                App.getPrefs().updateDiamond(String.valueOf(diamond));
                updateBalances();
                setBusy(false, getString(R.string.scratch_v14_purchase_success));
                loadStatus();
                Ui.toastSuccess(ScratchActivity.this, getString(R.string.scratch_v14_purchase_success));
            }
            @Override public void onError(String message) {
                String localized = getString(R.string.scratch_v14_network_error);
                setBusy(false, localized);
                showScratchError(R.string.scratch_v14_purchase_error_title, localized, () -> purchaseToCollection(cardId, price));
            }
        });
    }

    /**
     * Opens an owned card for play. It does nothing for an invalid id, or while another play is
     * open and unrevealed, so one play runs at a time.
     */
    private void startPurchased(int inventoryId) {
        if (inventoryId < 1 || !TextUtils.isEmpty(playToken) && !revealed) return;
        setBusy(true, getString(R.string.scratch_v14_start_loading));
        api.postTo("scratch-card", "start", String.valueOf(inventoryId), "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                if (json.optInt("status") != 201) {
                    String message = getString(R.string.scratch_v14_network_error);
                    setBusy(false, message);
                    // When the server already has an open play, reloading status lets loadStatus
                    // restore that play instead of showing an error.
                    if ("ACTIVE_PLAY_EXISTS".equals(json.optString("error_code"))) loadStatus();
                    else showScratchError(R.string.scratch_v14_open_error_title, message, () -> startPurchased(inventoryId));
                    return;
                }
                beginPlay(json, false);
                setBusy(false, getString(R.string.scratch_v14_scratch_hint));
                // The delay lets the newly shown play panel lay out before its top position is
                // read for the scroll.
                main.postDelayed(() -> scroll.smoothScrollTo(0, findViewById(R.id.scratchPlayPanel).getTop()), 160L);
            }
            @Override public void onError(String message) {
                String localized = getString(R.string.scratch_v14_network_error);
                setBusy(false, localized);
                showScratchError(R.string.scratch_v14_open_error_title, localized, () -> startPurchased(inventoryId));
            }
        });
    }

    /**
     * Loads a play into the panel from a start response or from the status active_play. When the
     * token matches the one already open, local scratch progress is kept, so a status reload does
     * not wipe what the user scratched.
     */
    private void beginPlay(JSONObject json, boolean resumed) {
        // A response without a token keeps the current one.
        String nextToken = json.optString("play_token", playToken);
        boolean samePlay = !TextUtils.isEmpty(playToken) && playToken.equals(nextToken);
        playToken = nextToken;
        currentCardName = safeJsonString(json, "card_name", getString(R.string.scratch_v14_card_fallback));
        playTitle.setText(currentCardName);
        playSubtitle.setText(R.string.scratch_v14_scratch_hint);
        findViewById(R.id.scratchPlayPanel).setVisibility(View.VISIBLE);
        // Clears any pending-reveal flag, since the server's revealed value now decides the state.
        revealRequested = false;
        revealed = json.optBoolean("revealed", false);
        currentRewardType = json.optString("reward_type", "");
        currentRewardAmount = json.optInt("reward_amount", 0);
        if (revealed) {
            showRevealedReward();
        } else {
            rewardLabel.setText(R.string.scratch_v14_reward_locked);
            rewardValue.setText("?");
            rewardType.setText(R.string.scratch_v14_reward_hidden);
            claimButton.setVisibility(View.GONE);
            claimBonusButton.setVisibility(View.GONE);
            int localProgress = scratchCover.getProgressPercent();
            // For the same play with progress, the cover is allowed to fire its threshold again
            // instead of being reset; a new play resets the cover to the current revealPercent.
            if (samePlay && localProgress > 0) {
                scratchProgress.setProgressCompat(localProgress, false);
                scratchCover.allowRevealRetry();
            } else {
                scratchProgress.setProgressCompat(0, false);
                scratchCover.reset(revealPercent);
            }
            scratchHint.setText(localProgress > 0 && samePlay ? getString(R.string.scratch_v14_progress, localProgress) : getString(R.string.scratch_v14_scratch_hint));
        }
    }

    /**
     * Asks the server for the reward once the scratch threshold is reached. revealRequested blocks
     * repeat calls until the response arrives, and any failure clears it and re-arms the cover so
     * more scratching retries the reveal.
     */
    private void revealReward() {
        if (revealRequested || revealed || TextUtils.isEmpty(playToken)) return;
        revealRequested = true;
        scratchHint.setText(R.string.scratch_v14_revealing);
        api.postTo("scratch-card", "reveal", playToken, "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                revealRequested = false;
                if (json.optInt("status") != 201) {
                    scratchCover.allowRevealRetry();
                    scratchProgress.setProgressCompat(scratchCover.getProgressPercent(), false);
                    scratchHint.setText(R.string.scratch_v14_reveal_retry);
                    return;
                }
                revealed = true;
                // A missing reward type counts as diamond here, matching showRevealedReward, which
                // treats every non-"xp" type as diamond.
                currentRewardType = json.optString("reward_type", "diamond");
                currentRewardAmount = json.optInt("reward_amount", 0);
                showRevealedReward();
            }
            @Override public void onError(String message) {
                revealRequested = false;
                scratchCover.allowRevealRetry();
                scratchProgress.setProgressCompat(scratchCover.getProgressPercent(), false);
                scratchHint.setText(R.string.scratch_v14_reveal_retry);
            }
        });
    }

    /**
     * Uncovers the card fully and shows the reward with both claim buttons. The buttons are
     * enabled only when no request is running and a token is present.
     */
    private void showRevealedReward() {
        scratchCover.revealImmediately();
        scratchProgress.setProgressCompat(100, true);
        rewardLabel.setText(R.string.scratch_v14_reward_ready);
        rewardValue.setText(getString(R.string.scratch_v14_reward_value, currentRewardAmount));
        rewardType.setText("xp".equals(currentRewardType) ? R.string.scratch_v14_reward_type_xp : R.string.scratch_v14_reward_type_diamond);
        scratchHint.setText(R.string.scratch_v14_claim_no_ad);
        claimButton.setVisibility(View.VISIBLE);
        claimBonusButton.setVisibility(View.VISIBLE);
        claimBonusButton.setText(getString(R.string.scratch_v14_claim_bonus, adReward));
        claimButton.setEnabled(!busy && !TextUtils.isEmpty(playToken));
        claimBonusButton.setEnabled(!busy && !TextUtils.isEmpty(playToken));
    }

    /**
     * Claims a revealed reward. askBonusAfter comes from the bonus claim button; after a
     * successful claim it also launches the XP ad when the server says an ad claim is ready.
     */
    private void claimReward(boolean askBonusAfter) {
        if (busy || !revealed || TextUtils.isEmpty(playToken)) return;
        setBusy(true, getString(R.string.scratch_v14_claiming));
        api.postTo("scratch-card", "claim", playToken, "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                if (json.optInt("status") != 201) {
                    setBusy(false, getString(R.string.scratch_v14_network_error));
                    RewardBuddy.showTaskError(ScratchActivity.this, R.string.reward_buddy_task_scratch);
                    return;
                }
                currentRewardType = json.optString("reward_type", currentRewardType);
                currentRewardAmount = json.optInt("reward_amount", currentRewardAmount);
                diamond = json.optInt("diamond", diamond);
                xp = json.optInt("xp", xp);
                App.getPrefs().updateDiamond(String.valueOf(diamond));
                updateBalances();
                updateAdSummary(json);
                // Clearing the token ends the play, but revealed stays true and the panel stays
                // visible until the next play or reset, so the result remains on screen.
                playToken = "";
                claimButton.setVisibility(View.GONE);
                claimBonusButton.setVisibility(View.GONE);
                refreshBonusUi();
                if (adEnabled && !TextUtils.isEmpty(adUnit)) xpAd.load(ScratchActivity.this, adUnit, () -> refreshBonusUi());
                setBusy(false, getString(R.string.scratch_v14_claimed_title));
                // The bonus path shows the compact completion and starts the ad after a short
                // delay, or loads it first and starts it when the load callback runs; otherwise
                // the full completion message is shown.
                if (askBonusAfter && adClaimReady && adEnabled) {
                    RewardBuddy.showTaskCompleteCompact(
                            ScratchActivity.this,
                            R.string.reward_buddy_task_scratch,
                            "xp".equals(currentRewardType)
                                    ? getString(R.string.scratch_v14_claimed_xp, currentRewardAmount)
                                    : getString(R.string.scratch_v14_claimed_diamond, currentRewardAmount));
                    Ui.toastSuccess(ScratchActivity.this, getString(R.string.scratch_v14_claimed_title));
                    if (xpAd.isReady()) {
                        main.postDelayed(() -> startXpAd(), 200L);
                    } else {
                        xpAd.load(ScratchActivity.this, adUnit, () -> main.postDelayed(() -> startXpAd(), 120L));
                    }
                } else {
                    RewardBuddy.showTaskComplete(
                            ScratchActivity.this,
                            R.string.reward_buddy_task_scratch,
                            "xp".equals(currentRewardType)
                                    ? getString(R.string.scratch_v14_claimed_xp, currentRewardAmount)
                                    : getString(R.string.scratch_v14_claimed_diamond, currentRewardAmount));
                }
            }
            @Override public void onError(String message) {
                setBusy(false, getString(R.string.scratch_v14_network_error));
                RewardBuddy.showTaskError(ScratchActivity.this, R.string.reward_buddy_task_scratch);
            }
        });
    }

    /**
     * Builds a result dialog whose Done button reloads status; the bonus button is added only when
     * an ad claim is ready.
     */
    private void showClaimedDialog() {
        String body = "xp".equals(currentRewardType)
                ? getString(R.string.scratch_v14_claimed_xp, currentRewardAmount)
                : getString(R.string.scratch_v14_claimed_diamond, currentRewardAmount);
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.scratch_v14_claimed_title)
                .setMessage(body)
                .setPositiveButton(R.string.scratch_v14_done, (d, w) -> loadStatus());
        if (adClaimReady) builder.setNegativeButton(getString(R.string.scratch_v14_watch_bonus, adReward), (d, w) -> startXpAd());
        builder.show();
    }

    /**
     * Syncs the bonus panel with the ad fields. The null check covers calls that come before
     * onCreate has bound the views; the hint is left alone while an ad is in progress so its wait
     * text is not replaced.
     */
    private void refreshBonusUi() {
        if (bonusPanel == null) return;
        bonusPanel.setVisibility(adClaimReady ? View.VISIBLE : View.GONE);
        bonusTitle.setText(R.string.scratch_v14_bonus_title);
        bonusProgress.setText(getString(R.string.scratch_v14_bonus_progress, adUsed, adLimit));
        bonusButton.setText(getString(R.string.scratch_v14_bonus_button, adReward));
        bonusButton.setEnabled(adClaimReady && !adBusy && (adUsed >= adLimit || adEnabled));
        if (!adBusy) bonusHint.setText(adEnabled ? R.string.scratch_v14_bonus_optional : R.string.scratch_v14_bonus_not_ready);
    }

    /**
     * Runs the bonus-ad flow: check limits and readiness, request a one-time ticket, store it,
     * show the ad, then poll for credit. adBusy blocks a second run until the flow ends in success
     * or failure.
     */
    private void startXpAd() {
        if (adBusy || !adClaimReady) return;
        if (adUsed >= adLimit) {
            RewardBuddy.showTaskDayComplete(this, R.string.reward_buddy_task_scratch);
            return;
        }
        if (!adEnabled || TextUtils.isEmpty(adUnit)) {
            bonusHint.setText(R.string.scratch_v14_bonus_not_ready);
            refreshBonusUi();
            return;
        }
        // When offline or no ad is loaded yet, it starts a load and returns; the user taps again
        // once refreshBonusUi re-enables the button.
        if (!Fun.isConnected(this) || !xpAd.isReady()) {
            xpAd.load(this, adUnit, this::refreshBonusUi);
            bonusHint.setText(R.string.scratch_v14_bonus_not_ready);
            return;
        }
        adBusy = true;
        refreshBonusUi();
        bonusHint.setText(R.string.scratch_v14_bonus_wait);
        api.postTo("scratch-card", "bonus-ad-ticket", "", "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                String ticket = json.optString("ad_ticket", "");
                // A ticket is accepted only if it is exactly 64 lowercase hex characters; any
                // other value ends the flow without showing an ad.
                if (json.optInt("status") != 201 || !ticket.matches("[a-f0-9]{64}")) {
                    adBusy = false;
                    bonusHint.setText(R.string.scratch_v14_bonus_not_ready);
                    refreshBonusUi();
                    return;
                }
                // The ticket is saved before the ad is shown, so if the activity is closed while
                // the credit is pending, the next loadStatus resumes polling with it.
                getPreferences(MODE_PRIVATE).edit().putString("scratch_v14_bonus_ticket", ticket).apply();
                // The first callback starts polling after the ad; the second restores the button
                // when the ad does not complete.
                xpAd.show(ScratchActivity.this, ticket, () -> pollXp(ticket, 0), () -> {
                    adBusy = false;
                    refreshBonusUi();
                    bonusHint.setText(R.string.scratch_v14_bonus_not_ready);
                });
            }
            @Override public void onError(String message) { adBusy = false; refreshBonusUi(); bonusHint.setText(R.string.scratch_v14_bonus_not_ready); }
        });
    }

    // Polls the server until the ad reward for the ticket is credited, retrying while it is still pending.
    private void pollXp(String ticket, int attempt) {
        // Stops polling once the activity is finishing or destroyed, so delayed retries do not
        // touch a dead screen.
        if (isFinishing() || isDestroyed() || TextUtils.isEmpty(ticket)) return;
        bonusHint.setText(R.string.scratch_v14_bonus_wait);
        api.postTo("scratch-card", "bonus-ad-claim-status", ticket, "", "", "", "", new GameApiClient.Listener() {
            @Override public void onResult(JSONObject json) {
                int st = json.optInt("status");
                // On credit, the stored ticket is dropped and the XP added locally, using the
                // server's credited amount or adReward if it is missing, then status reloads for
                // exact figures.
                if (st == 201 && json.optBoolean("credited", false)) {
                    getPreferences(MODE_PRIVATE).edit().remove("scratch_v14_bonus_ticket").apply();
                    adBusy = false;
                    adUsed = json.optInt("ad_xp_credited_today", adUsed + 1);
                    adClaimReady = false;
                    xp += json.optInt("xp_credited", adReward);
                    updateBalances();
                    refreshBonusUi();
                    Ui.toastSuccess(ScratchActivity.this, getString(R.string.scratch_v14_bonus_success));
                    loadStatus();
                } else if (st == 202 && attempt < 18) {
                    main.postDelayed(() -> pollXp(ticket, attempt + 1), 1700L);
                } else {
                    adBusy = false;
                    // The stored ticket is kept only when the server still answers 202, so a later
                    // visit can resume; any other final status discards it.
                    if (st != 202) getPreferences(MODE_PRIVATE).edit().remove("scratch_v14_bonus_ticket").apply();
                    refreshBonusUi();
                    bonusHint.setText(st == 202 ? R.string.scratch_v14_bonus_pending : R.string.scratch_v14_bonus_not_ready);
                }
            }
            @Override public void onError(String message) {
                // Network errors share the attempt counter with the 202 retries, so an error after
                // attempt 8 ends polling right away; the ticket stays stored in that case.
                if (attempt < 8) main.postDelayed(() -> pollXp(ticket, attempt + 1), 1700L);
                else { adBusy = false; refreshBonusUi(); bonusHint.setText(R.string.scratch_v14_bonus_pending); }
            }
        });
    }

    /**
     * Shows the required and current diamonds and the difference, never below zero: 5 required
     * with 3 held shows 2.
     */
    private void showDiamondWarning(int required, int current) {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.scratch_v14_not_enough_title)
                .setMessage(getString(R.string.scratch_v14_not_enough_message, required, current, Math.max(0, required - current)))
                .setPositiveButton(R.string.scratch_v14_ok, null)
                .show();
    }

    /**
     * An empty message falls back to the network-error text; the retry button appears only when a
     * retry action is passed.
     */
    private void showScratchError(int titleRes, String message, Runnable retry) {
        MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(this)
                .setTitle(titleRes)
                .setMessage(TextUtils.isEmpty(message) ? getString(R.string.scratch_v14_network_error) : message)
                .setNegativeButton(R.string.scratch_v14_ok, null);
        if (retry != null) b.setPositiveButton(R.string.scratch_v14_retry, (d, w) -> retry.run());
        b.show();
    }

    /**
     * Clears all play state and hides the play panel and claim buttons. The scratch cover itself
     * is not reset here; beginPlay resets it when the next play starts.
     */
    private void resetPlayUi() {
        playToken = "";
        currentCardName = "";
        currentRewardType = "";
        currentRewardAmount = 0;
        revealed = false;
        revealRequested = false;
        findViewById(R.id.scratchPlayPanel).setVisibility(View.GONE);
        claimButton.setVisibility(View.GONE);
        claimBonusButton.setVisibility(View.GONE);
        scratchProgress.setProgressCompat(0, false);
    }

    /**
     * Every busy change also recomputes both claim buttons and the bonus panel, so these controls
     * follow the busy flag without separate calls; a null message leaves the status text
     * unchanged.
     */
    private void setBusy(boolean value, String message) {
        busy = value;
        if (message != null) status.setText(message);
        claimButton.setEnabled(!busy && revealed && !TextUtils.isEmpty(playToken));
        claimBonusButton.setEnabled(!busy && revealed && !TextUtils.isEmpty(playToken));
        refreshBonusUi();
    }

    /**
     * Builds a plain text label; white text gets a dark shadow so it stays readable on the
     * gradient card headers.
     */
    private TextView label(String text, int sp, boolean strong, int color) {
        TextView v = new TextView(this);
        v.setText(text);
        v.setTextSize(sp);
        v.setTextColor(color);
        if (color == Color.WHITE) v.setShadowLayer(dp(2), 0, dp(1), 0x99000000);
        if (strong) v.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        v.setPadding(dp(2), dp(3), dp(2), dp(3));
        return v;
    }

    /**
     * Catches any parse failure, so a malformed or missing colour string from the server yields
     * the fallback instead of crashing the render.
     */
    private int parseColor(String value, int fallback) {
        try { return Color.parseColor(value); } catch (Throwable ignore) { return fallback; }
    }

    /**
     * Converts dp to pixels by density and rounds: 42dp at density 2.0 is 84px.
     */
    private int dp(int value) { return Math.round(value * getResources().getDisplayMetrics().density); }

    /**
     * Reads only the night bits of uiMode, so other uiMode flags do not affect the result.
     */
    private boolean isDarkMode() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    private int primaryTextColor() {
        return isDarkMode() ? INK_DARK : INK_LIGHT;
    }

    private int mutedColor() {
        return isDarkMode() ? MUTED_DARK : MUTED_LIGHT;
    }

    /**
     * Treats a missing key, JSON null, a blank value or the literal text "null" as absent and
     * returns the fallback; other values come back trimmed.
     */
    private String safeJsonString(JSONObject object, String key, String fallback) {
        if (object == null || object.isNull(key)) return fallback;
        String value = object.optString(key, "");
        if (TextUtils.isEmpty(value) || "null".equalsIgnoreCase(value.trim())) return fallback;
        return value.trim();
    }
}
