/*
 * Static UI helpers for activities: window and system-bar styling, transition and view animations,
 * toast wrappers, and a blocking error dialog that can restart the app at its splash screen. They
 * also cover shimmer placeholder toggles, duration formatting, a cached currency lookup and a
 * product info dialog builder. The only shared state is the currency kept in Const.currency. Most
 * methods take an Activity because they load resources, animations or strings from it, or change
 * its window.
 */
package com.gallafen.hq.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.fragment.app.FragmentActivity;

import com.gallafen.hq.App;
import com.gallafen.hq.R;
import com.gallafen.hq.databinding.LayoutProductInfoBinding;
import com.gallafen.hq.listener.BtnListener;
import com.gallafen.hq.ui.SplashActivity;
import com.gallafen.hq.ui.fragdialog.NoInternetFragment;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.techappinnovation.lib.widgets.Toasty;

import java.util.Objects;

public class Ui {

    /**
     * Call right after startActivity or finish; overridePendingTransition applies to the
     * transition just requested, sliding the new screen in from the right and the old one out to
     * the left.
     */
    public static void activityAnim(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Night mode is read from the uiMode night bits each time this is called, so icon shading
     * follows the current theme; both bar colours come from resources.
     */
    public static void statusBar(Activity activity) {

        // Let the window fit the system bars
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), true);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());

        // Check if current theme is dark
        boolean isDarkTheme = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;

        // Use light icons if in dark mode, otherwise use dark icons for contrast
        controller.setAppearanceLightStatusBars(!isDarkTheme);
        controller.setAppearanceLightNavigationBars(!isDarkTheme);

        // Set status bar color
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.statusBarColor));

        // Set navigation bar color (the bar at the bottom of the screen)
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, R.color.background));
    }

    /**
     * Unlike statusBar, this always requests light icons on both bars regardless of night mode,
     * colours only the status bar with colorPrimaryDark, and leaves the navigation bar colour
     * unchanged.
     */
    public static void statusBarColor(Activity activity) {
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), true);
        WindowInsetsControllerCompat windowInsetsController =
                WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView());
        windowInsetsController.setAppearanceLightStatusBars(false);
        windowInsetsController.setAppearanceLightNavigationBars(false);
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
    }

    /**
     * Only loads the bounce animation; the caller starts it on a view with startAnimation.
     */
    public static Animation viewAnimation(Activity activity) {
        return AnimationUtils.loadAnimation(activity, R.anim.bounce);
    }

    /**
     * The heading is the success string plus "!", and the title argument becomes the toast's
     * message text.
     */
    public static void toastSuccess(Activity activity, String title) {
        Toasty.show(
                activity,
                activity.getString(R.string.success) + "!",
                title,
                Toasty.Type.SUCCESS
        );
    }

    /**
     * Same layout as toastSuccess, with the info string as the heading.
     */
    public static void toastInfo(Activity activity, String title) {
        Toasty.show(
                activity,
                activity.getString(R.string.info) + "!",
                title,
                Toasty.Type.INFO
        );
    }

    /**
     * Same layout, with the oops string as the heading and msg as the message body.
     */
    public static void toastError(Activity activity, String msg) {
        Toasty.show(
                activity,
                activity.getString(R.string.oops) + "!",
                msg,
                Toasty.Type.ERROR
        );
    }

    /**
     * context must be a FragmentActivity, since it is cast to one to reach the support fragment
     * manager; any other Context throws ClassCastException. The dialog cannot be cancelled, so it
     * closes only through its own buttons, which report to btnListener.
     */
    public static void noInternet(Context context, String title, String message, BtnListener btnListener) {
        NoInternetFragment dialogFragment = NoInternetFragment.newInstance(title, message, btnListener);
        dialogFragment.setCancelable(false);
        dialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "my_dialog");
    }

    /**
     * Server-error dialog whose button restarts the app at SplashActivity and finishes the current
     * activity. Its close callback does nothing, and any exception while starting the splash
     * screen is ignored.
     */
    public static void apiResponseError(Activity activity, String message) {
        noInternet(
                activity,
                activity.getString(R.string.server_error),
                message,
                new BtnListener() {
                    @Override
                    public void onClick() {
                        try {
                            Intent intent = new Intent(activity, SplashActivity.class);
                            activity.startActivity(intent);
                            activity.finish();
                        } catch (Exception ignore) {
                        }
                    }

                    @Override
                    public void onClose() {
                    }
                }
        );
    }

    /**
     * Starts the shimmer and shows its overlay but does not change the layout's own visibility, so
     * a layout set to GONE by hideShimmer stays hidden until the caller makes it visible.
     */
    public static void shoShimmer(ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.showShimmer(true);
    }

    /**
     * Stops the animation, hides the overlay and sets the layout to GONE so it takes no space.
     */
    public static void hideShimmer(ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.stopShimmer();
        shimmerFrameLayout.hideShimmer();
        shimmerFrameLayout.setVisibility(View.GONE);
    }

    /**
     * Slides the view up into place from five of its own heights below over duration ms. fillAfter
     * keeps the final position, and the view is made visible as the animation begins.
     */
    public static void SlideToAbove(View view, int duration) {
        TranslateAnimation animate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 5.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animate.setDuration(duration);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animate.setFillEnabled(true);
        view.startAnimation(animate);
    }

    /**
     * Same as SlideToAbove, but the view starts 1.5 of its own heights below, a shorter travel.
     */
    public static void SlideToAbove30(View view, int duration) {
        TranslateAnimation animate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.5f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animate.setDuration(duration);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animate.setFillEnabled(true);
        view.startAnimation(animate);
    }

    /**
     * Calls startAnimation with zoom_in and then with the slide up from 1.5 heights below. When
     * the slide ends, a freshly loaded zoom_out is started and its end state is kept.
     */
    public static void SlideToAbove20(Activity activity, View view, int duration) {
        Animation animation1 = AnimationUtils.loadAnimation(activity, R.anim.zoom_in);
        animation1.setFillAfter(true);
        view.startAnimation(animation1);

        TranslateAnimation animate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.5f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animate.setDuration(duration);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Animation animation1 = AnimationUtils.loadAnimation(activity, R.anim.zoom_out);
                animation1.setFillAfter(true);
                view.startAnimation(animation1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animate.setFillEnabled(true);
        view.startAnimation(animate);
    }

    /**
     * Slides the view down into place from two of its own heights above, since the Y delta is
     * negative.
     */
    public static void SlideToTop(View view, int duration) {
        TranslateAnimation animate = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -2.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        animate.setDuration(duration);
        animate.setFillAfter(true);
        animate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animate.setFillEnabled(true);
        view.startAnimation(animate);
    }

    /**
     * Plays fade_in and sets the view to VISIBLE only when the animation ends, not when it starts.
     */
    public static void FadeIn(Activity activity, View view) {
        Animation fadeInAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in);
        view.startAnimation(fadeInAnimation);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Formats seconds as whole minutes or as minutes:seconds: 120 gives "2 minute", 65 gives "1:5"
     * because seconds are not zero-padded, and 30 gives "0:30".
     */
    public static String secondsToMinutes(int seconds) {
        int remainingSec = seconds % 60;
        int minutes = seconds / 60;

        if (remainingSec == 0) {
            return minutes + " minute";
        }
        return minutes + ":" + remainingSec;
    }

    /**
     * Adds a seconds unit to the colon form only: 65 gives "1:5 second", while 120 stays "2
     * minute" because that result already contains the word minute.
     */
    public static String secondsToMinutes1(int seconds) {
        String min = secondsToMinutes(seconds);
        if (!min.contains("minute")) {
            return min + " second";
        }
        return min;
    }

    /**
     * Reads the currency from preferences on first use and keeps it in the shared Const.currency,
     * so later calls return the cached value. If the preference lookup yields null the field stays
     * unset, and the next call reads again.
     */
    public static String getCurrency() {
        if (Const.currency == null) {
            Const.currency = App.getPrefs().getString("app_currency");
        }
        return Const.currency;
    }

    /**
     * Builds the dialog but does not show it; the caller calls show(). Because Back and outside
     * touches cannot cancel it, the product layout must provide the way to dismiss it. The
     * binding's root becomes the content view, so it should not already have a parent.
     */
    public static AlertDialog showProductInfoDialog(Context context, LayoutProductInfoBinding binding) {
        // Create the AlertDialog
        AlertDialog alertDialog = new AlertDialog
                .Builder(context)
                .setView(binding.getRoot())
                .create();

        // Remove the default window background
        Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawableResource(R.color.transparent);

        // Apply animation styles
        alertDialog.getWindow().setWindowAnimations(R.style.Dialoganimation);

        // Set dialog properties
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        // Draw system bar backgrounds and change navigation bar color
        Window window = alertDialog.getWindow();
        // Drawing system bar backgrounds is what lets the navigation bar colour set below take
        // effect while the dialog is up.
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }

        return alertDialog;
    }

}
