/*
 * Shows one banner in a given container, choosing the source from two stored preferences: an ad
 * unit string and a numeric type that selects AppLovin MAX (5), AdMob (2) or a server-configured
 * image banner (7). buildAd hides and empties the container first, and the container becomes
 * visible again only when an SDK callback reports a loaded ad. The custom path fetches ad configs
 * over Retrofit, loads the first one's image with Glide into the supplied image view, and wires a
 * click that opens its URL. The instance holds the live ad view and a countdown timer, which
 * release destroys and cancels.
 */
package com.gallafen.hq.ads;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.util.Fun;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.techappinnovation.lib.auth.User;
import com.techappinnovation.lib.req.Api;
import com.techappinnovation.lib.req.Request;
import com.techappinnovation.lib.req.AdPaths;
import com.techappinnovation.lib.req.call.AdConfigModal;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BannerAd {

    private static final String TAG = "AdNetwork__Banner";
    /**
     * Bound to the main looper, so the delayed timer start runs on the UI thread; release also
     * removes pending work from it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Reset to false at the start of each custom load and read when the countdown finishes.
     */
    private boolean clicked;
    /**
     * At most one of these two views is set by a single buildAd; release destroys whichever exists
     * and nulls it.
     */
    private AdView admobView;
    private MaxAdView maxView;
    private CountDownTimer countDownTimer;

    /**
     * container must be non-null because it is hidden and cleared before any check; customLyt and
     * customImage are read only by type 7.
     */
    public void buildAd(Activity activity, RelativeLayout container, RelativeLayout customLyt, ImageView customImage) {

        String adUnit = App.getPrefs().getString("banner_id");
        int type = App.getPrefs().getInt("banner_s");

        // Hiding first keeps an old banner from staying visible while the new one loads or when
        // the banner is switched off.
        setVisibilityOnUi(activity, container, View.GONE);
        container.removeAllViews();

        // Even type 7, which never reads adUnit, is skipped when banner_id is empty.
        if (TextUtils.isEmpty(adUnit) || type == 0) {
            log("BANNER OFF or empty adUnit");
            return;
        }

        switch (type) {
            case 5:
                loadApplovinBanner(activity, adUnit, container);
                break;

            case 2:
                loadAdMobBannerAd(activity, adUnit, container);
                break;

            case 7:
                loadCustomAd(activity, customLyt, customImage);
                break;

            // Any other type only logs, leaving the container hidden and empty.
            default:
                log("Unknown banner_type: " + type);
        }
    }

    /**
     * Each step checks for null and clears its field, so a second call does nothing.
     */
    public void release() {
        destroyTimer();

        if (admobView != null) {
            admobView.destroy();
            admobView = null;
        }

        if (maxView != null) {
            maxView.destroy();
            maxView = null;
        }

        if (customTimeoutRunnable != null) {
            mainHandler.removeCallbacks(customTimeoutRunnable);
            customTimeoutRunnable = null;
        }
    }

    /* ---------------- CUSTOM ---------------- */

    private void loadCustomAd(Activity activity, RelativeLayout customLyt, ImageView imageView) {

        // A timer left from an earlier custom load is cancelled before the new request starts.
        clicked = false;
        destroyTimer();

        Request ir = Api.bridge().create(Request.class);
        // Asks for ads of kind "BNR" using the values from User.tok and User.getCc; the reply
        // arrives asynchronously in one of the two callbacks below.
        ir.getAd(User.tok(activity), User.getCc(activity), "BNR")
                .enqueue(new Callback<List<AdConfigModal>>() {

                    @Override
                    public void onResponse(Call<List<AdConfigModal>> call,
                                           Response<List<AdConfigModal>> res) {

                        // Any exception while handling the response is logged here instead of
                        // escaping the callback.
                        try {

                            if (!res.isSuccessful() || res.body() == null || res.body().isEmpty()) {
                                log("CUSTOM_BANNER empty/no data");
                                return;
                            }

                            // Only the first config in the list is used; any further items are
                            // ignored.
                            AdConfigModal item = res.body().get(0);

                            if (item == null || TextUtils.isEmpty(item.getMedia())) {
                                log("CUSTOM_BANNER invalid media");
                                return;
                            }


                            // The image address is the AdPaths.ads_image prefix with the item's
                            // media path appended.
                            log("CUSTOM_BANNER  " + AdPaths.ads_image + item.getMedia());

                            // The layout is shown before Glide finishes, so until the image
                            // arrives it displays whatever the image view already holds.
                            showCustom(customLyt);

                            Glide.with(imageView)
                                    .load(AdPaths.ads_image + item.getMedia())
                                    .addListener(new RequestListener<Drawable>() {

                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model,
                                                                    Target<Drawable> target, boolean isFirstResource) {
                                            log("CUSTOM_BANNER glide fail: " + (e != null ? e.getMessage() : "unknown"));
                                            return false; // let Glide show error/placeholder
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model,
                                                                       Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                                            log("CUSTOM_BANNER onResourceReady " + AdPaths.ads_image + item.getMedia());
                                            // image is ready -> now start timer

                                            mainHandler.postDelayed(() -> {
                                                // Runs 1500 ms after the image is ready; startTimer
                                                // then replaces any running timer with a fresh
                                                // 5-second one.
                                                startTimer(activity, String.valueOf(item.getId()));
                                            }, 1500);


                                            // Returning false lets Glide place the drawable into
                                            // the image view itself.
                                            return false;
                                        }
                                    }).into(imageView);

                            // A click cancels the countdown and reports the click through
                            // Fun.adLog with the ad id, "1" and "BNR" before acting on the URL.
                            customLyt.setOnClickListener(v -> {
                                destroyTimer();
                                Fun.adLog(activity, String.valueOf(item.getId()), "1", "BNR");
                                String url = item.getUrl();
                                // The check only needs "http" somewhere in the string, so a value
                                // without it, such as a bare path, shows the toast and no activity
                                // is started.
                                if (url != null && url.contains("http"))
                                    activity.startActivity(
                                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

                                else
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(activity, "Broken Url", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                            });

                        } catch (Exception e) {
                            log("CUSTOM_BANNER exception: " + e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<AdConfigModal>> call, Throwable t) {
                        // A network failure is only logged; the custom layout's visibility is left
                        // as it was.
                        log("CUSTOM_BANNER onFailure: " + t.getMessage());
                    }
                });
    }

    /**
     * Posting to the view's queue runs the changes on the UI thread even when called from a
     * network callback; bringToFront raises the layout above its siblings.
     */
    private void showCustom(RelativeLayout customLyt) {
        if (customLyt == null) return;

        customLyt.post(() -> {
            customLyt.setVisibility(View.VISIBLE);
            customLyt.bringToFront();
            customLyt.requestLayout();
            customLyt.invalidate();
        });
    }

    /**
     * Counts down 5000 ms in 1000 ms ticks; a click cancels it through destroyTimer, and any
     * exception while creating it is swallowed.
     */
    private void startTimer(Activity activity, String id) {
        try {
            destroyTimer(); // safety
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (!clicked) {
                    }
                }
            }.start();
        } catch (Exception ignored) {
        }
    }

    /**
     * Cancelling and nulling together make repeated calls harmless.
     */
    private void destroyTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /* ---------------- APPLOVIN ---------------- */

    private void loadApplovinBanner(Activity activity, String adUnit, RelativeLayout container) {
        maxView = new MaxAdView(adUnit, activity);

        // Height comes from the banner_height dimension resource while the width fills the parent.
        int h = activity.getResources().getDimensionPixelSize(R.dimen.banner_height);
        maxView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));

        maxView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Only a successful load reveals the container; a failure is logged and the
                // container stays hidden.
                setVisibilityOnUi(activity, container, View.VISIBLE);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                log("APPLOVIN_BANNER load fail: " + error.getCode() + " " + error.getMessage());
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }

            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }
        });

        // The view is placed in the container before loadAd starts.
        addToContainer(container, maxView);
        maxView.loadAd();
    }

    /* ---------------- ADMOB ---------------- */

    private void loadAdMobBannerAd(Activity activity, String adUnit, RelativeLayout container) {

        admobView = new AdView(activity);
        admobView.setAdUnitId(adUnit);
        // The adaptive size is fixed here from the container's current width.
        admobView.setAdSize(getAdSize(activity, container));

        admobView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                setVisibilityOnUi(activity, container, View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                log("ADMOB_BANNER fail: " + loadAdError.getCode() + " " + loadAdError.getMessage());
            }
        });

        addToContainer(container, admobView);
        admobView.loadAd(new AdRequest.Builder().build());
    }

    /* ---------------- UI HELPERS ---------------- */

    private void addToContainer(RelativeLayout container, View view) {
        // A view that already has a parent cannot be added to another one, so it is detached
        // first; clearing the container then leaves this view as its only child.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
    }

    /**
     * SDK and network callbacks may arrive off the main thread, so the change is applied directly
     * on the main looper and posted with runOnUiThread otherwise; a null activity or view is
     * ignored.
     */
    private void setVisibilityOnUi(Activity activity, View v, int visibility) {
        if (activity == null || v == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            v.setVisibility(visibility);
        } else {
            activity.runOnUiThread(() -> v.setVisibility(visibility));
        }
    }

    /**
     * Converts the available width from pixels to dp for the anchored adaptive size, e.g. an
     * unmeasured container (width 0) on a 1080 px screen at density 2.625 gives 1080 / 2.625 ≈ 411
     * dp after truncation.
     */
    private static AdSize getAdSize(Activity activity, RelativeLayout adContainerView) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();
        if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * release removes this from mainHandler and clears it.
     */
    private Runnable customTimeoutRunnable;

    /**
     * Every message goes to logcat at debug level under TAG.
     */
    private void log(String msg) {
        Log.d(TAG, msg);
    }
}
