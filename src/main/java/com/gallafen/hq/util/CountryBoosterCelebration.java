/*
 * Decides from a server booster record whether a reward was raised and, if so, shows a dialog with
 * the tier, multiplier, base, bonus and final coins. One entry point reads a JSONObject and the
 * other a CountryBoosterReward; both clamp the tier to 1..3 and the multiplier to at least 1
 * before passing plain numbers to show. show builds and animates the dialog. Each entry point
 * returns whether it tried to show the dialog.
 */
package com.gallafen.hq.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.gallafen.hq.R;
import com.gallafen.hq.model.CountryBoosterReward;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Shows a celebration dialog when a country booster raised a reward.
 */
public final class CountryBoosterCelebration {

    private CountryBoosterCelebration() {
    }

    /**
     * Returns false and shows nothing for a missing or finishing activity, a null record, applied
     * not being true, or a multiplier of 1 or less.
     */
    public static boolean showIfApplied(@Nullable Activity activity, @Nullable JSONObject booster) {
        if (activity == null || activity.isFinishing() || booster == null) {
            return false;
        }
        boolean applied = booster.optBoolean("applied", false);
        double multiplier = Math.max(1.0, booster.optDouble("multiplier", 1.0));
        if (!applied || multiplier <= 1.0) {
            return false;
        }
        // Each amount tries a main key, then an alternate key, then a fallback, and is rounded and
        // clamped so that final never drops below base and bonus is never negative. For example,
        // {"applied":true,"multiplier":1.5,"base_coins":40,"final":60} gives base 40, final 60 and
        // bonus 20, where bonus is computed as final minus base.
        int base = Math.max(0, (int) Math.round(booster.optDouble("base", booster.optDouble("base_coins", 0))));
        int finalCoins = Math.max(base, (int) Math.round(booster.optDouble("final", booster.optDouble("final_after_daily_cap", base))));
        int bonus = Math.max(0, (int) Math.round(booster.optDouble("bonus", booster.optDouble("bonus_coins", finalCoins - base))));
        // A missing tier counts as 3, the standard label; values outside 1..3 are pulled to the
        // nearest end.
        int tier = Math.max(1, Math.min(3, booster.optInt("tier", 3)));
        show(activity, tier, multiplier, base, bonus, finalCoins);
        return true;
    }

    public static boolean showIfApplied(@Nullable Activity activity, @Nullable CountryBoosterReward booster) {
        // Whether a reward counts as boosted is decided by the model's isBoosted, and the activity
        // checks are left to show.
        if (booster == null || !booster.isBoosted()) {
            return false;
        }
        int tier = Math.max(1, Math.min(3, booster.tier));
        double multiplier = Math.max(1.0, booster.multiplier);
        show(activity, tier, multiplier, booster.baseInt(), booster.bonusInt(), booster.finalInt());
        return true;
    }

    public static void show(@Nullable Activity activity,
                            int tier,
                            double multiplier,
                            int base,
                            int bonus,
                            int finalCoins) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must contain every id looked up below, because the views are used without
        // null checks.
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

        int tierLabel;
        if (tier == 1) {
            tierLabel = R.string.country_booster_tier_prime;
        } else if (tier == 2) {
            tierLabel = R.string.country_booster_tier_plus;
        } else {
            tierLabel = R.string.country_booster_tier_standard;
        }
        tierView.setText(activity.getString(tierLabel));
        multiplierView.setText(formatMultiplier(multiplier));

        baseView.setText(activity.getString(R.string.country_booster_reward_base_format, base));
        bonusView.setText(activity.getString(R.string.country_booster_reward_bonus_format, bonus));
        finalView.setText(activity.getString(R.string.country_booster_reward_final_format, finalCoins));

        dialog.findViewById(R.id.boosterRewardClose).setOnClickListener(v -> dialog.dismiss());

        // The layout is applied again when the dialog appears. The card then fades in and grows
        // from 78% over 420 ms, while the multiplier starts from half size 170 ms later and runs
        // for 500 ms, so it finishes after the card.
        dialog.setOnShowListener(dlg -> {
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            card.setAlpha(0f);
            card.setScaleX(0.78f);
            card.setScaleY(0.78f);
            card.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setDuration(420L)
                    .start();

            multiplierView.setAlpha(0f);
            multiplierView.setScaleX(0.5f);
            multiplierView.setScaleY(0.5f);
            multiplierView.animate()
                    .alpha(1f)
                    .scaleX(1f)
                    .scaleY(1f)
                    .setStartDelay(170L)
                    .setDuration(500L)
                    .start();
        });

        dialog.show();
    }

    /**
     * Values within 0.001 of a whole number print without decimals and others with one. So 2.0
     * gives "2×", 1.5 gives "1.5×", and 1.99 gives "2.0×" because it is too far from 2 for the
     * first branch.
     */
    private static String formatMultiplier(double multiplier) {
        if (Math.abs(multiplier - Math.rint(multiplier)) < 0.001) {
            return String.format(Locale.US, "%.0f×", multiplier);
        }
        return String.format(Locale.US, "%.1f×", multiplier);
    }
}
