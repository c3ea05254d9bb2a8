/*
 * Keeps at most one progress dialog in the static dialog field. Each public show variant calls
 * open, which first dismisses the current dialog, then builds a white rounded box in code with a
 * ProgressBar and an optional text line. It shows the box in a non-cancelable Dialog and only then
 * stores it. dismiss clears the field before closing the old dialog, so a failed dismiss never
 * leaves a stale reference. activityOf unwraps ContextWrapper layers to find the Activity a dialog
 * needs.
 */
package com.gallafen.hq.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One progress dialog for the whole app: a plain spinner, a spinner with its text in a row, or a
 * larger animated spinner. A new show replaces the one on screen; dismiss is safe when nothing
 * shows or the activity is finishing.
 */
public final class LoadingDialog {
    /**
     * The dialog on screen, or null; only open sets it and only dismiss clears it.
     */
    private static Dialog dialog;

    private LoadingDialog() {}

    public static void show(Context context, String msg) { open(context, msg, LinearLayout.VERTICAL, false); }

    public static void showHorizontal(Context context, String msg) { open(context, msg, LinearLayout.HORIZONTAL, false); }

    public static void showAnimationDialog(Context context, String msg) { open(context, msg, LinearLayout.VERTICAL, true); }

    /**
     * The context argument is not used; the stored dialog's own context is checked.
     */
    public static void dismiss(Context context) {
        Dialog d = dialog;
        dialog = null;
        if (d == null) return;
        try {
            Activity owner = activityOf(d.getContext());
            // A dialog whose activity is already destroyed is not dismissed, and any exception
            // from dismiss is swallowed.
            if (d.isShowing() && (owner == null || !owner.isDestroyed())) d.dismiss();
        } catch (Exception ignored) {
        }
    }

    private static void open(Context context, String msg, int orientation, boolean large) {
        // Any dialog already on screen is closed before the new one is built.
        dismiss(context);
        Activity activity = activityOf(context);
        // A context with no Activity behind it, such as the application context, shows nothing.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
        float density = activity.getResources().getDisplayMetrics().density;
        // Padding is 20 dp in pixels; at density 3.0 that is 60 px.
        int pad = Math.round(20 * density);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(orientation);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(16 * density);
        box.setBackground(bg);
        // Only showAnimationDialog passes large, which gives the large spinner style.
        ProgressBar bar = new ProgressBar(activity, null, large ? android.R.attr.progressBarStyleLarge : android.R.attr.progressBarStyle);
        box.addView(bar);
        if (msg != null && !msg.isEmpty()) {
            TextView text = new TextView(activity);
            text.setText(msg);
            text.setTextColor(Color.rgb(33, 33, 33));
            // Half padding on three sides spaces the text from the spinner, with no extra at the
            // bottom.
            text.setPadding(pad / 2, pad / 2, pad / 2, 0);
            box.addView(text);
        }
        Dialog d = new Dialog(activity);
        d.setContentView(box);
        d.setCancelable(false);
        // The transparent window leaves only the rounded white box visible.
        if (d.getWindow() != null) d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.show();
        // The dialog is stored only once shown, so a failed open leaves the field null.
        dialog = d;
    }

    private static Activity activityOf(Context context) {
        // Walks base contexts until it hits an Activity; a context that is not a wrapper ends the
        // walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
