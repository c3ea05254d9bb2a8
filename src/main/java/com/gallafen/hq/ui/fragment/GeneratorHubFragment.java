/*
 * Shows a screen with two pages, one for the coin generator and one for the diamond generator, and
 * lets the user claim or upgrade each one. onCreateView binds the views and wires the tabs, arrows
 * and swipe to showPage, then calls loadAll, which fetches both generator statuses in parallel;
 * onResume also calls loadAll. Each status response is stored in coin or diamond and drawn by
 * renderCoin or renderDiamond. Claim and upgrade set the matching busy flag, redraw, send the
 * request, then clear the flag and redraw from the response. The two halves share no state except
 * the view pager and the helper methods.
 */
package com.gallafen.hq.ui.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.gallafen.hq.R;
import com.gallafen.hq.model.CoinGeneratorResponse;
import com.gallafen.hq.model.DiamondGeneratorResponse;
import com.gallafen.hq.services.CoinGeneratorApi;
import com.gallafen.hq.services.DiamondGeneratorApi;
import com.gallafen.hq.util.CountryBoosterCelebration;
import com.google.android.material.button.MaterialButton;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;

import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeneratorHubFragment extends Fragment {
    private ViewFlipper flipper;
    private TextView pageLabel;
    /**
     * X position of the last ACTION_DOWN on the flipper, which the ACTION_UP handler needs to
     * measure the swipe distance.
     */
    private float downX;
    /**
     * True while a coin claim or upgrade request is in flight; renderCoin disables both coin
     * buttons while it is set, and claimCoin and upgradeCoin refuse to start a second request.
     */
    private boolean coinBusy;
    /**
     * Same role as coinBusy for the diamond half; the two flags are independent, so a coin request
     * never blocks a diamond action.
     */
    private boolean diamondBusy;

    private TextView coinLevel;
    private TextView coinAvailable;
    private TextView coinBalance;
    private TextView coinRate;
    private TextView coinCapacity;
    private TextView coinCube;
    private TextView coinState;
    private ProgressBar coinProgress;
    private MaterialButton coinClaim;
    private MaterialButton coinUpgrade;

    private TextView diamondLevel;
    private TextView diamondAvailable;
    private TextView diamondBalance;
    private TextView diamondRate;
    private TextView diamondCapacity;
    private TextView diamondCube;
    private TextView diamondState;
    private ProgressBar diamondProgress;
    private MaterialButton diamondClaim;
    private MaterialButton diamondUpgrade;

    /**
     * Last successful status, claim or upgrade body for each generator; it stays null until the
     * first status arrives, and every action and render method returns early while it is null.
     */
    private CoinGeneratorResponse coin;
    private DiamondGeneratorResponse diamond;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_generator_hub, container, false);

        view.findViewById(R.id.generatorBack).setOnClickListener(v -> getParentFragmentManager().popBackStack());
        flipper = view.findViewById(R.id.generatorFlipper);
        pageLabel = view.findViewById(R.id.generatorPageLabel);

        coinLevel = view.findViewById(R.id.coinHubLevel);
        coinAvailable = view.findViewById(R.id.coinHubAvailable);
        coinBalance = view.findViewById(R.id.coinHubBalance);
        coinRate = view.findViewById(R.id.coinHubRate);
        coinCapacity = view.findViewById(R.id.coinHubCapacity);
        coinCube = view.findViewById(R.id.coinHubCube);
        coinState = view.findViewById(R.id.coinHubState);
        coinProgress = view.findViewById(R.id.coinHubProgress);
        coinClaim = view.findViewById(R.id.coinHubClaim);
        coinUpgrade = view.findViewById(R.id.coinHubUpgrade);

        diamondLevel = view.findViewById(R.id.diamondHubLevel);
        diamondAvailable = view.findViewById(R.id.diamondHubAvailable);
        diamondBalance = view.findViewById(R.id.diamondHubBalance);
        diamondRate = view.findViewById(R.id.diamondHubRate);
        diamondCapacity = view.findViewById(R.id.diamondHubCapacity);
        diamondCube = view.findViewById(R.id.diamondHubCube);
        diamondState = view.findViewById(R.id.diamondHubState);
        diamondProgress = view.findViewById(R.id.diamondHubProgress);
        diamondClaim = view.findViewById(R.id.diamondHubClaim);
        diamondUpgrade = view.findViewById(R.id.diamondHubUpgrade);

        view.findViewById(R.id.generatorTabCoin).setOnClickListener(v -> showPage(0));
        view.findViewById(R.id.generatorTabDiamond).setOnClickListener(v -> showPage(1));
        // There are only two pages, so Prev and Next both toggle between 0 and 1 rather than
        // stepping through a list.
        view.findViewById(R.id.generatorPrev).setOnClickListener(v -> showPage(flipper.getDisplayedChild() == 0 ? 1 : 0));
        view.findViewById(R.id.generatorNext).setOnClickListener(v -> showPage(flipper.getDisplayedChild() == 0 ? 1 : 0));
        // A horizontal swipe of more than 70dp switches between the coin and diamond pages.
        flipper.setOnTouchListener((v, event) -> {
            // Consuming ACTION_DOWN is what makes the flipper receive the later ACTION_UP, which
            // is where the swipe is decided.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                return true;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                float dx = event.getX() - downX;
                // A left swipe (negative dx) goes to the diamond page and a right swipe goes to
                // the coin page; for example, at density 2.0 the threshold is 140px, so a move
                // from x=500 to x=300 gives dx=-200 and shows page 1.
                if (Math.abs(dx) > dp(70)) showPage(dx < 0 ? 1 : 0);
                return true;
            }
            // Every event is consumed, so touches on the flipper never reach the child views
            // underneath as taps.
            return true;
        });

        coinClaim.setOnClickListener(v -> claimCoin());
        coinUpgrade.setOnClickListener(v -> confirmCoinUpgrade());
        diamondClaim.setOnClickListener(v -> claimDiamond());
        diamondUpgrade.setOnClickListener(v -> confirmDiamondUpgrade());
        view.findViewById(R.id.generatorRefresh).setOnClickListener(v -> loadAll());

        showPage(0);
        // On first display this runs and then onResume runs loadAll again, so each status is
        // requested twice; both responses only overwrite the stored state and redraw.
        loadAll();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAll();
    }

    private void showPage(int index) {
        // Guards calls made before onCreateView has bound the flipper.
        if (flipper == null) return;
        flipper.setDisplayedChild(index);
        pageLabel.setText(index == 0 ? R.string.generator_hub_coin_page : R.string.generator_hub_diamond_page);
    }

    private void loadAll() {
        if (!isAdded()) return;
        String token = User.tok(requireActivity());
        // With no usable token, neither status request is sent and the previously drawn values
        // stay on screen.
        if (token == null || token.trim().isEmpty()) {
            toast(R.string.session_expired);
            return;
        }
        loadCoin(token);
        loadDiamond(token);
    }

    private void loadCoin(String token) {
        Api.bridge().create(CoinGeneratorApi.class).status(token).enqueue(new Callback<CoinGeneratorResponse>() {
            @Override public void onResponse(Call<CoinGeneratorResponse> call, Response<CoinGeneratorResponse> response) {
                // The response can arrive after the fragment is detached; touching views or
                // calling getString then would fail, so the result is dropped.
                if (!isAdded()) return;
                CoinGeneratorResponse body = response.body();
                if (!response.isSuccessful() || body == null) {
                    // A failed status leaves coin unchanged, so the last good values stay visible
                    // and only the state line shows the server's error message or the fallback.
                    coinState.setText(responseMessage(response, getString(R.string.generator_hub_unavailable)));
                    return;
                }
                coin = body;
                renderCoin();
            }

            @Override public void onFailure(Call<CoinGeneratorResponse> call, Throwable t) {
                if (isAdded()) coinState.setText(R.string.generator_hub_network_error);
            }
        });
    }

    private void loadDiamond(String token) {
        Api.bridge().create(DiamondGeneratorApi.class).status(token).enqueue(new Callback<DiamondGeneratorResponse>() {
            @Override public void onResponse(Call<DiamondGeneratorResponse> call, Response<DiamondGeneratorResponse> response) {
                if (!isAdded()) return;
                DiamondGeneratorResponse body = response.body();
                if (!response.isSuccessful() || body == null) {
                    diamondState.setText(responseMessage(response, getString(R.string.generator_hub_unavailable)));
                    return;
                }
                diamond = body;
                renderDiamond();
            }

            @Override public void onFailure(Call<DiamondGeneratorResponse> call, Throwable t) {
                if (isAdded()) diamondState.setText(R.string.generator_hub_network_error);
            }
        });
    }

    private void renderCoin() {
        if (coin == null) return;
        // Capacity is forced to at least 1 so the progress bar never gets a max of 0, and
        // available is clamped to 0..capacity. For example, capacity 500 with availableCoins 720
        // shows 500 and a full bar, and capacity 0 with 5 available shows 1 of 1.
        int capacity = Math.max(1, coin.capacity);
        int available = Math.max(0, Math.min(capacity, coin.availableCoins));
        coinLevel.setText(getString(R.string.generator_hub_level, Math.max(1, coin.generatorLevel)));
        coinAvailable.setText(format(available));
        coinBalance.setText(format(Math.max(0, coin.coinBalance)));
        coinRate.setText(getString(R.string.generator_hub_rate_value, format(Math.max(0, coin.hourlyRate))));
        coinCapacity.setText(getString(R.string.generator_hub_capacity_value, format(capacity)));
        coinCube.setText(format(Math.max(0, coin.magicCubeBalance)));
        coinProgress.setMax(capacity);
        coinProgress.setProgress(available);
        // A non-blank server message takes priority; otherwise the storageFull flag picks between
        // the full and generating texts.
        coinState.setText(nonEmpty(coin.message, getString(coin.storageFull ? R.string.generator_hub_full : R.string.generator_hub_generating)));
        // Claiming needs the server's enabled flag, something to collect after clamping, and no
        // request in flight.
        coinClaim.setEnabled(coin.enabled && available > 0 && !coinBusy);
        coinClaim.setText(coinBusy ? R.string.generator_hub_processing : R.string.generator_hub_claim_coin);
        // Both next-level fields must be present to offer an upgrade; if either is null the button
        // is disabled and shows the max-level text.
        boolean canUpgrade = coin.nextGeneratorLevel != null && coin.nextUpgradeCubeCost != null;
        coinUpgrade.setEnabled(canUpgrade && !coinBusy);
        coinUpgrade.setText(canUpgrade ? getString(R.string.generator_hub_upgrade_cost, coin.nextUpgradeCubeCost)
            : getString(R.string.generator_hub_max_level));
    }

    private void renderDiamond() {
        if (diamond == null) return;
        // Same clamping as renderCoin: capacity at least 1, available within 0..capacity.
        int capacity = Math.max(1, diamond.capacity);
        int available = Math.max(0, Math.min(capacity, diamond.availableDiamonds));
        diamondLevel.setText(getString(R.string.generator_hub_level, Math.max(1, diamond.generatorLevel)));
        diamondAvailable.setText(format(available));
        diamondBalance.setText(format(Math.max(0, diamond.diamondBalance)));
        diamondRate.setText(getString(R.string.generator_hub_rate_value, format(Math.max(0, diamond.hourlyRate))));
        diamondCapacity.setText(getString(R.string.generator_hub_capacity_value, format(capacity)));
        diamondCube.setText(format(Math.max(0, diamond.magicCubeBalance)));
        diamondProgress.setMax(capacity);
        diamondProgress.setProgress(available);
        diamondState.setText(nonEmpty(diamond.message, getString(diamond.storageFull ? R.string.generator_hub_full : R.string.generator_hub_generating)));
        diamondClaim.setEnabled(diamond.enabled && available > 0 && !diamondBusy);
        diamondClaim.setText(diamondBusy ? R.string.generator_hub_processing : R.string.generator_hub_claim_diamond);
        boolean canUpgrade = diamond.nextGeneratorLevel != null && diamond.nextUpgradeCubeCost != null;
        diamondUpgrade.setEnabled(canUpgrade && !diamondBusy);
        diamondUpgrade.setText(canUpgrade ? getString(R.string.generator_hub_upgrade_cost, diamond.nextUpgradeCubeCost)
            : getString(R.string.generator_hub_max_level));
    }

    private void claimCoin() {
        if (coin == null || coinBusy) return;
        coinBusy = true;
        // Rendering after setting the flag disables both buttons and shows the processing label
        // before the request leaves.
        renderCoin();
        Api.bridge().create(CoinGeneratorApi.class).claim(User.tok(requireActivity()))
                .enqueue(new Callback<CoinGeneratorResponse>() {
            @Override public void onResponse(Call<CoinGeneratorResponse> call, Response<CoinGeneratorResponse> response) {
                // The flag is cleared before the isAdded check, so it is reset even if the
                // fragment was detached while waiting.
                coinBusy = false;
                if (!isAdded()) return;
                CoinGeneratorResponse body = response.body();
                // An error response has no body, so the previous coin state is kept and redrawn
                // with the buttons re-enabled.
                if (body != null) coin = body;
                renderCoin();
                // When a country booster was applied, the celebration replaces the toast; the
                // toast appears only when there is no body, no booster, or showIfApplied returns
                // false.
                if (body == null || body.countryBooster == null
                        || !CountryBoosterCelebration.showIfApplied(requireActivity(), body.countryBooster)) {
                    toast(body != null ? nonEmpty(body.message, getString(R.string.generator_hub_claimed))
                        : responseMessage(response, getString(R.string.generator_hub_unavailable)));
                }
            }

            @Override public void onFailure(Call<CoinGeneratorResponse> call, Throwable t) {
                coinBusy = false;
                if (isAdded()) {
                    renderCoin();
                    toast(R.string.generator_hub_network_error);
                }
            }
        });
    }

    private void claimDiamond() {
        if (diamond == null || diamondBusy) return;
        diamondBusy = true;
        renderDiamond();
        Api.bridge().create(DiamondGeneratorApi.class).claim(User.tok(requireActivity()))
                .enqueue(new Callback<DiamondGeneratorResponse>() {
            @Override public void onResponse(Call<DiamondGeneratorResponse> call, Response<DiamondGeneratorResponse> response) {
                diamondBusy = false;
                if (!isAdded()) return;
                DiamondGeneratorResponse body = response.body();
                if (body != null) diamond = body;
                renderDiamond();
                // Unlike the coin claim, an error response here shows the generic unavailable text
                // without reading the server's error body, and there is no booster celebration.
                toast(body != null ? nonEmpty(body.message, getString(R.string.generator_hub_claimed)) : getString(R.string.generator_hub_unavailable));
            }

            @Override public void onFailure(Call<DiamondGeneratorResponse> call, Throwable t) {
                diamondBusy = false;
                if (isAdded()) {
                    renderDiamond();
                    toast(R.string.generator_hub_network_error);
                }
            }
        });
    }

    private void confirmCoinUpgrade() {
        // Same condition as canUpgrade in renderCoin, so a stale click after the button was
        // disabled opens no dialog.
        if (coin == null || coin.nextGeneratorLevel == null || coin.nextUpgradeCubeCost == null) return;
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.generator_hub_upgrade_coin_title)
                .setMessage(getString(R.string.generator_hub_upgrade_message, coin.nextGeneratorLevel, coin.nextUpgradeCubeCost))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.generator_hub_upgrade, (dialog, which) -> upgradeCoin())
                .show();
    }

    private void confirmDiamondUpgrade() {
        if (diamond == null || diamond.nextGeneratorLevel == null || diamond.nextUpgradeCubeCost == null) return;
        new AlertDialog.Builder(requireContext())
                .setTitle(R.string.generator_hub_upgrade_diamond_title)
                .setMessage(getString(R.string.generator_hub_upgrade_message, diamond.nextGeneratorLevel, diamond.nextUpgradeCubeCost))
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.generator_hub_upgrade, (dialog, which) -> upgradeDiamond())
                .show();
    }

    private void upgradeCoin() {
        if (coin == null || coinBusy) return;
        coinBusy = true;
        renderCoin();
        // The request carries the level currently held in coin, not nextGeneratorLevel.
        Api.bridge().create(CoinGeneratorApi.class).upgrade(User.tok(requireActivity()), coin.generatorLevel)
                .enqueue(new Callback<CoinGeneratorResponse>() {
            @Override public void onResponse(Call<CoinGeneratorResponse> call, Response<CoinGeneratorResponse> response) {
                coinBusy = false;
                if (!isAdded()) return;
                CoinGeneratorResponse body = response.body();
                // A successful upgrade body replaces coin, so the new level, cost and balances are
                // drawn from the server's reply rather than computed locally.
                if (body != null) coin = body;
                renderCoin();
                toast(body != null ? nonEmpty(body.message, getString(R.string.generator_hub_updated))
                    : responseMessage(response, getString(R.string.generator_hub_unavailable)));
            }

            @Override public void onFailure(Call<CoinGeneratorResponse> call, Throwable t) {
                coinBusy = false;
                if (isAdded()) {
                    renderCoin();
                    toast(R.string.generator_hub_network_error);
                }
            }
        });
    }

    private void upgradeDiamond() {
        if (diamond == null || diamondBusy) return;
        diamondBusy = true;
        renderDiamond();
        Api.bridge().create(DiamondGeneratorApi.class).upgrade(User.tok(requireActivity()), diamond.generatorLevel)
                .enqueue(new Callback<DiamondGeneratorResponse>() {
            @Override public void onResponse(Call<DiamondGeneratorResponse> call, Response<DiamondGeneratorResponse> response) {
                diamondBusy = false;
                if (!isAdded()) return;
                DiamondGeneratorResponse body = response.body();
                if (body != null) diamond = body;
                renderDiamond();
                // As with claimDiamond, a missing body shows only the generic unavailable text.
                toast(body != null ? nonEmpty(body.message, getString(R.string.generator_hub_updated)) : getString(R.string.generator_hub_unavailable));
            }

            @Override public void onFailure(Call<DiamondGeneratorResponse> call, Throwable t) {
                diamondBusy = false;
                if (isAdded()) {
                    renderDiamond();
                    toast(R.string.generator_hub_network_error);
                }
            }
        });
    }

    /**
     * Pulls a user-facing message from an error response whose body is a JSON object with a
     * "message" key; a missing body, non-JSON text, an I/O error or a blank message all fall
     * through to the fallback.
     */
    private String responseMessage(Response<?> response, String fallback) {
        try {
            if (response.errorBody() != null) {
                // The error body stream can be read only once, so this should run at most once per
                // response.
                String raw = new JSONObject(response.errorBody().string()).optString("message", "");
                if (!raw.trim().isEmpty()) return raw.trim();
            }
        } catch (Exception ignored) {}
        return fallback;
    }

    private int dp(int value) {
        // Converts density-independent pixels to pixels with rounding; for example, 70dp at
        // density 2.75 is 192.5, which rounds to 193.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private String format(int value) {
        // Locale.US keeps comma grouping on every device, for example 1234567 becomes "1,234,567".
        return String.format(Locale.US, "%,d", value);
    }

    /**
     * Returns the trimmed value, or the fallback when it is null or only whitespace; " Done "
     * becomes "Done".
     */
    private static String nonEmpty(String value, String fallback) {
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    private void toast(int resId) {
        // requireContext throws when the fragment is not attached, so late callbacks skip the
        // toast instead of crashing.
        if (isAdded()) Toast.makeText(requireContext(), resId, Toast.LENGTH_SHORT).show();
    }

    private void toast(String message) {
        if (isAdded()) Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }
}
