/*
 * Static helper around the PubScale offerwall SDK: extractAppId reads the app ID from the server's
 * JSON config, and launch starts a session. launch cleans the signed-in user ID, destroys any
 * earlier session and builds a non-fullscreen, non-sandbox config. The wall itself opens only
 * after SDK init succeeds. Progress and results reach the caller through Listener, whose methods
 * all default to doing nothing, so callers override only what they need.
 */
package com.gallafen.hq.ui.offers;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gallafen.hq.util.Fun;
import com.pubscale.sdkone.offerwall.OfferWall;
import com.pubscale.sdkone.offerwall.OfferWallConfig;
import com.pubscale.sdkone.offerwall.models.OfferWallInitListener;
import com.pubscale.sdkone.offerwall.models.OfferWallListener;
import com.pubscale.sdkone.offerwall.models.Reward;
import com.pubscale.sdkone.offerwall.models.errors.InitError;
import com.techappinnovation.lib.auth.User;

import org.json.JSONArray;

public final class PubScaleOfferwallLauncher {
    private static final String TAG = "SamplePubScale";

    public interface Listener {
        default void onPreparing() {
        }

        default void onShown() {
        }

        default void onClosed() {
        }

        default void onRewardPendingVerification() {
        }

        default void onError(@NonNull String message) {
        }
    }

    /**
     * A private constructor keeps this class static-only.
     */
    private PubScaleOfferwallLauncher() {
    }

    @Nullable
    public static String extractAppId(@Nullable String jsonData) {
        if (TextUtils.isEmpty(jsonData)) return null;
        try {
            JSONArray array = new JSONArray(jsonData);
            for (int i = 0; i < array.length(); i++) {
                String slug = array.getJSONObject(i).optString("slug", "");
                String key = array.getJSONObject(i).optString("key", "");
                if ("appid".equalsIgnoreCase(slug) || "App ID".equalsIgnoreCase(key)) {
                    String value = array.getJSONObject(i).optString("value", "").trim();
                    return value.isEmpty() ? null : value;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Invalid PubScale config", e);
        }
        return null;
    }

    public static void launch(@NonNull Activity activity, @NonNull String appId,
                              @NonNull Listener listener) {
        String rawUserId = User.getUserId(activity);
        if (TextUtils.isEmpty(rawUserId)) {
            listener.onError("Your account ID is unavailable. Please sign in again.");
            return;
        }

        // Each character other than letters, digits, underscore, @, dot and hyphen becomes an
        // underscore, so "a b#1" turns into "a_b_1" with the same length.
        String publicUserId = rawUserId.replaceAll("[^A-Za-z0-9_@.\\-]", "_");
        if (publicUserId.isEmpty()) {
            listener.onError("Unable to prepare your offer identity.");
            return;
        }

        // onPreparing fires before any SDK call so the caller can show progress right away.
        listener.onPreparing();
        try {
            OfferWall.destroy();
        } catch (Throwable ignored) {
            // A previous session may not exist; failures are ignored.
        }

        OfferWallConfig config = new OfferWallConfig.Builder(activity, appId.trim())
                .setUniqueId(publicUserId)
                .setFullscreenEnabled(false)
                .setSandboxEnabled(false)
                .build();

        OfferWall.init(config, new OfferWallInitListener() {
            @Override
            public void onInitSuccess() {
                OfferWall.launch(activity, new OfferWallListener() {
                    @Override
                    public void onOfferWallShowed() {
                        listener.onShown();
                    }

                    @Override
                    public void onOfferWallClosed() {
                        // The balance is refreshed on every close, whether or not a reward was
                        // claimed, before the caller is told.
                        Fun.refreshBalance(activity);
                        listener.onClosed();
                    }

                    @Override
                    public void onRewardClaimed(@NonNull Reward reward) {
                        // The reward is not granted locally; it is only reported as pending.
                        listener.onRewardPendingVerification();
                    }

                    @Override
                    public void onFailed(String message) {
                        listener.onError(message);
                    }
                });
            }

            @Override
            public void onInitFailed(@NonNull InitError error) {
                // The InitError detail isn't passed on; the caller always gets this fixed message.
                listener.onError("Offers are temporarily unavailable. Please try again shortly.");
            }
        });
    }
}
