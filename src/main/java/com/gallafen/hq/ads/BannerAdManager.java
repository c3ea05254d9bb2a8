/*
 * Keeps at most one BannerAd alive in a static field, replacing it on each attach and releasing it
 * on detach or when the attaching activity is destroyed. When consent already allows ad requests
 * the banner is built at once; otherwise a consent listener builds it later, but only if consent
 * was granted, the activity is still alive and no newer attach has replaced it.
 */
package com.gallafen.hq.ads;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gallafen.hq.listener.SimpleActivityLifecycleListener;

import java.lang.ref.WeakReference;

public class BannerAdManager {
    /**
     * Also serves as an identity token: callbacks compare it with the banner they created to
     * detect that a newer attach took over.
     */
    private static BannerAd bannerAd;

    public static void attach(Activity activity,
                              RelativeLayout bannerContainer,
                              RelativeLayout customLyt,
                              ImageView customImage) {
        // The previous banner's views and timer are released before anything new is created.
        detach();

        // Only activities whose class is in the com.gallafen.hq.ui.task package show banners; any
        // other activity, or a null one, gets its views hidden.
        if (!isContextualTaskPlacement(activity)) {
            bannerContainer.setVisibility(View.GONE);
            if (customLyt != null) {
                customLyt.setVisibility(View.GONE);
            }
            return;
        }

        BannerAd pendingBanner = new BannerAd();
        // Stored before the consent check so detach and the identity checks below see it while
        // consent is still pending.
        bannerAd = pendingBanner;

        AdsConsentManager consentManager = AdsConsentManager.getInstance(activity);
        if (consentManager.canRequestAds()) {
            pendingBanner.buildAd(activity, bannerContainer, customLyt, customImage);
        } else {
            bannerContainer.setVisibility(View.GONE);
            if (customLyt != null) {
                customLyt.setVisibility(View.GONE);
            }
            // The listener holds the activity only weakly, and the checks below skip building for
            // a collected, finishing or destroyed activity.
            WeakReference<Activity> activityRef = new WeakReference<>(activity);
            consentManager.addConsentResolvedListener(canRequestAds -> {
                Activity currentActivity = activityRef.get();
                // If activity A attaches, then activity B attaches before consent resolves, A's
                // listener finds bannerAd pointing at B's banner and returns without building.
                if (!canRequestAds
                        || currentActivity == null
                        || currentActivity.isFinishing()
                        || currentActivity.isDestroyed()
                        || bannerAd != pendingBanner) {
                    return;
                }
                pendingBanner.buildAd(currentActivity, bannerContainer, customLyt, customImage);
            });
        }

        // When this activity is destroyed, its banner is released if it is still the current one,
        // and this callback unregisters itself.
        activity.getApplication().registerActivityLifecycleCallbacks(new SimpleActivityLifecycleListener() {
            @Override
            public void onActivityDestroyed(Activity destroyedActivity) {
                if (destroyedActivity == activity) {
                    // Prevents a later attach's banner from being released when an earlier
                    // activity is destroyed.
                    if (bannerAd == pendingBanner) {
                        BannerAdManager.detach();
                    }
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    /**
     * The trailing dot requires the class to be in that package or a subpackage, so a class in a
     * package such as com.gallafen.hq.ui.taskboard does not match.
     */
    private static boolean isContextualTaskPlacement(Activity activity) {
        if (activity == null) {
            return false;
        }

        return activity.getClass().getName().startsWith("com.gallafen.hq.ui.task.");
    }

    /**
     * After a call the field is null, so a repeated call does nothing.
     */
    public static void detach() {
        if (bannerAd != null) {
            bannerAd.release();
            bannerAd = null;
        }
    }
}
