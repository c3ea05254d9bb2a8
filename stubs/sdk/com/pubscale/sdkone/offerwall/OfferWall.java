// Stand-in for the PubScale offerwall SDK's OfferWall: initialises with a non-empty app id; a launched offerwall
// opens and closes through the listener (no offer is completed here). Callbacks are posted to the main Looper.
package com.pubscale.sdkone.offerwall;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pubscale.sdkone.offerwall.models.OfferWallInitListener;
import com.pubscale.sdkone.offerwall.models.OfferWallListener;
import com.pubscale.sdkone.offerwall.models.errors.InitError;

public final class OfferWall {
    private static volatile OfferWallConfig config;

    private OfferWall() {
    }

    public static void init(OfferWallConfig offerWallConfig, OfferWallInitListener listener) {
        post(() -> {
            if (offerWallConfig == null || offerWallConfig.appKey == null || offerWallConfig.appKey.trim().isEmpty()) {
                listener.onInitFailed(new InitError("App id is missing"));
                return;
            }
            config = offerWallConfig;
            listener.onInitSuccess();
        });
    }

    public static void launch(Activity activity, OfferWallListener listener) {
        if (config == null || activity == null || activity.isFinishing()) {
            String why = config == null ? "OfferWall is not initialised" : "Activity is not usable";
            post(() -> listener.onFailed(why));
            return;
        }
        // No offerwall screen opens and onRewardClaimed is never called: showed and closed are
        // posted back to back, while the SDK opens its offerwall screen.
        post(listener::onOfferWallShowed);
        post(listener::onOfferWallClosed);
    }

    public static void destroy() {
        config = null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
