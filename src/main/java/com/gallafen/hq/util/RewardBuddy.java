/*
 * Shows reward feedback either as a banner view added on top of the activity's content or as a
 * dialog. The showTask methods build title, value and detail strings from string resources. They
 * fill in the stored user name, or a generic friend string when it is missing or blank, plus the
 * task name, then hand the strings to showCompact or showCelebration. Both of those wait for the
 * activity's window to gain focus by re-posting themselves on the shared main-thread handler, then
 * build the UI on the UI thread. Blank strings are replaced by resource defaults at display time,
 * and a banner removes itself after a fixed delay.
 */
package com.gallafen.hq.util;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gallafen.hq.App;
import com.gallafen.hq.R;

/**
 * Small facade for reward feedback: a compact top banner or a larger celebration dialog.
 */
public final class RewardBuddy {
    /**
     * Static-only class; the private constructor keeps it from being instantiated.
     */
    private RewardBuddy() {
    }

    /**
     * Main-looper handler shared by the focus retries and the banner auto-dismiss, so all delayed
     * work lands on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Tag put on each banner so the next banner can find and replace it, keeping at most one
     * banner in the content view.
     */
    private static final String COMPACT_TAG = "gallafen_reward_buddy_compact";

    /** Dialog celebration for a completed task. */
    public static void showTaskComplete(Activity activity, int taskNameRes, String rewardText) {
        // Returns silently when the activity is null, finishing or destroyed, so callers may
        // invoke it from late callbacks.
        if (!usable(activity)) return;

        String name = "";
        // Any exception from the preference lookup leaves name as the empty string, which the next
        // check turns into the friend fallback; a whitespace-only stored name is replaced the same
        // way.
        try {
            name = App.getPrefs().getString("name");
        } catch (Exception ignored) {
        }
        if (empty(name)) {
            name = activity.getString(R.string.reward_buddy_friend);
        }

        String taskName = activity.getString(taskNameRes);
        String title = activity.getString(R.string.reward_buddy_task_complete_title);

        // A null or blank rewardText shows the generic saved string instead.
        String reward = empty(rewardText)
                ? activity.getString(R.string.reward_buddy_saved)
                : rewardText;

        // The thanks format receives its arguments in order: user name first, then task name.
        String detail = activity.getString(R.string.reward_buddy_task_thanks, name, taskName);
        showCelebration(activity, title, reward, detail);
    }

    /**
     * Dialog for a whole day of a task; unlike showTaskComplete it takes no reward text and uses
     * fixed title and value resources, with the same name fallback.
     */
    public static void showTaskDayComplete(Activity activity, int taskNameRes) {
        if (!usable(activity)) return;

        String name = "";
        try {
            name = App.getPrefs().getString("name");
        } catch (Exception ignored) {
        }
        if (empty(name)) {
            name = activity.getString(R.string.reward_buddy_friend);
        }

        String title = activity.getString(R.string.reward_buddy_day_complete_title);
        String value = activity.getString(R.string.reward_buddy_day_complete_value);
        String detail = activity.getString(R.string.reward_buddy_day_complete_detail,
                name, activity.getString(taskNameRes));
        showCelebration(activity, title, value, detail);
    }

    /** Small top banner for a completed task. */
    public static void showTaskCompleteCompact(Activity activity, int taskNameRes, String rewardText) {
        if (!usable(activity)) return;

        String name = "";
        try {
            name = App.getPrefs().getString("name");
        } catch (Exception ignored) {
        }
        if (empty(name)) {
            name = activity.getString(R.string.reward_buddy_friend);
        }

        String taskName = activity.getString(taskNameRes);
        String title = activity.getString(R.string.reward_buddy_task_complete_title);

        String reward = empty(rewardText)
                ? activity.getString(R.string.reward_buddy_saved)
                : rewardText;

        String detail = activity.getString(R.string.reward_buddy_task_thanks, name, taskName);
        // Same strings as showTaskComplete, routed to the banner rather than the dialog.
        showCompact(activity, title, reward, detail);
    }

    /**
     * Dialog saying a task can be tried again; the retry detail receives the name, then the task
     * name.
     */
    public static void showTaskRetryReady(Activity activity, int taskNameRes) {
        if (!usable(activity)) return;

        String name = "";
        try {
            name = App.getPrefs().getString("name");
        } catch (Exception ignored) {
        }
        if (empty(name)) {
            name = activity.getString(R.string.reward_buddy_friend);
        }

        String taskName = activity.getString(taskNameRes);
        showCelebration(
                activity,
                activity.getString(R.string.reward_buddy_retry_title),
                activity.getString(R.string.reward_buddy_retry_ready),
                activity.getString(R.string.reward_buddy_retry_detail, name, taskName)
        );
    }

    /**
     * Banner for a task failure; unlike the other task methods it does not look up the user name,
     * and the detail is formatted with the task name only.
     */
    public static void showTaskError(Activity activity, int taskNameRes) {
        if (!usable(activity)) return;

        String taskName = activity.getString(taskNameRes);
        String detail = activity.getString(R.string.reward_buddy_issue_detail, taskName);

        showCompact(
                activity,
                activity.getString(R.string.reward_buddy_issue_title),
                activity.getString(R.string.reward_buddy_issue_value),
                detail
        );
    }

    /**
     * Entry point for a banner with caller-supplied text; starts the focus wait at attempt 0.
     */
    public static void showCompact(Activity activity, String title, String value, String detail) {
        showCompactWhenFocused(activity, title, value, detail, 0);
    }

    /**
     * Shows the banner only once the activity's window has focus, so it is not drawn behind
     * something that currently holds focus.
     */
    private static void showCompactWhenFocused(Activity activity, String title, String value, String detail, int attempt) {
        if (!usable(activity)) return;

        // Without focus it re-posts itself every 400 ms: attempts 1 to 50 run 400 ms to 20 000 ms
        // after the first call, and if attempt 50 still finds no focus the banner is dropped
        // without notice. Each pending retry keeps a reference to the activity until it runs.
        if (!activity.hasWindowFocus()) {
            if (attempt < 50) {
                MAIN.postDelayed(
                        () -> showCompactWhenFocused(activity, title, value, detail, attempt + 1),
                        400
                );
            }
            return;
        }

        // The retry lambdas already run on the main looper; runOnUiThread also covers a first call
        // made from a background thread.
        activity.runOnUiThread(() -> {
            // Checked again because the activity may have started finishing between the focus
            // check and this runnable.
            if (!usable(activity)) return;

            ViewGroup root = activity.findViewById(android.R.id.content);
            if (root == null) return;

            // Removing the earlier banner first means a quick second call replaces the first one
            // instead of stacking them.
            View old = root.findViewWithTag(COMPACT_TAG);
            if (old != null) {
                root.removeView(old);
            }

            // Inflated against root for its layout parameters but not attached, so the FrameLayout
            // params built below control placement.
            View banner = LayoutInflater.from(activity).inflate(
                    R.layout.view_reward_buddy_banner,
                    root,
                    false
            );
            banner.setTag(COMPACT_TAG);

            set(banner, R.id.reward_buddy_banner_title,
                    empty(title) ? activity.getString(R.string.reward_buddy_default_title) : title);

            set(banner, R.id.reward_buddy_banner_value,
                    empty(value) ? activity.getString(R.string.reward_buddy_saved) : value);

            // A blank detail hides its row with GONE rather than showing a default, unlike the
            // dialog, which falls back to a default detail string.
            TextView detailView = banner.findViewById(R.id.reward_buddy_banner_detail);
            if (detailView != null) {
                if (empty(detail)) {
                    detailView.setVisibility(View.GONE);
                } else {
                    detailView.setVisibility(View.VISIBLE);
                    detailView.setText(detail);
                }
            }

            // 16 dp side and top margins, e.g. 44 px at density 2.75; there is no bottom margin
            // because the banner is pinned to the top.
            int margin = dp(activity, 16);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            lp.setMargins(margin, margin, margin, 0);
            lp.gravity = Gravity.TOP;

            root.addView(banner, lp);

            // Starts transparent and 18 dp above its resting place, then fades in and slides down
            // over 220 ms.
            banner.setAlpha(0f);
            banner.setTranslationY(-dp(activity, 18));
            banner.animate()
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(220)
                    .start();

            // Auto-hide after 2800 ms; if a newer banner has replaced this one, dismissCompact
            // finds it detached and does nothing.
            MAIN.postDelayed(() -> dismissCompact(root, banner), 2800);
        });
    }

    /**
     * Entry point for the dialog; it uses the same focus wait as showCompact.
     */
    public static void showCelebration(Activity activity, String title, String value, String detail) {
        showCelebrationWhenFocused(activity, title, value, detail, 0);
    }

    /**
     * Same 400 ms, 50-attempt focus wait as the banner path, so an unfocused activity gets the
     * dialog within about 20 s or not at all.
     */
    private static void showCelebrationWhenFocused(Activity activity, String title, String value, String detail, int attempt) {
        if (!usable(activity)) return;

        if (!activity.hasWindowFocus()) {
            if (attempt < 50) {
                MAIN.postDelayed(
                        () -> showCelebrationWhenFocused(activity, title, value, detail, attempt + 1),
                        400
                );
            }
            return;
        }

        activity.runOnUiThread(() -> {
            if (!usable(activity)) return;

            // Inflated with a null parent because the Dialog's setContentView supplies the
            // container.
            View content = LayoutInflater.from(activity).inflate(
                    R.layout.dialog_reward_buddy,
                    null,
                    false
            );

            set(content, R.id.reward_buddy_dialog_title,
                    empty(title) ? activity.getString(R.string.reward_buddy_default_title) : title);

            set(content, R.id.reward_buddy_dialog_value,
                    empty(value) ? activity.getString(R.string.reward_buddy_saved) : value);

            set(content, R.id.reward_buddy_dialog_detail,
                    empty(detail) ? activity.getString(R.string.reward_buddy_default_detail) : detail);

            // Untitled dialog that Back or a tap outside can close, in addition to the done
            // button.
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(content);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            // If the layout has no done view, the dialog can still be closed by Back or by
            // touching outside.
            View ok = content.findViewById(R.id.reward_buddy_dialog_done);
            if (ok != null) {
                ok.setOnClickListener(v -> safeDismiss(dialog));
            }

            // Any exception while showing, sizing or animating dismisses the dialog if it got
            // shown, so a half-set-up dialog is not left on screen.
            try {
                dialog.show();

                Window w = dialog.getWindow();
                if (w != null) {
                    // A transparent window background leaves only the inflated layout's own
                    // drawing visible.
                    w.setBackgroundDrawableResource(android.R.color.transparent);

                    // Copies the window's current attributes and overrides only width and height,
                    // so every other attribute keeps its value.
                    WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                    lp.copyFrom(w.getAttributes());

                    // Width is 92% of the screen, capped at 520 dp: a 1080 px screen at density
                    // 2.75 gives min(993, 1430) = 993 px, while a 2560 px screen at density 2
                    // gives min(2355, 1040) = 1040 px.
                    int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
                    lp.width = Math.min(
                            (int) (screenWidth * 0.92f),
                            dp(activity, 520)
                    );
                    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    w.setAttributes(lp);
                }

                // The reveal group, if present, grows from 92% scale and full transparency to full
                // size over 260 ms, starting after a 120 ms delay.
                View card = content.findViewById(R.id.reward_buddy_reveal_group);
                if (card != null) {
                    card.setAlpha(0f);
                    card.setScaleX(0.92f);
                    card.setScaleY(0.92f);
                    card.animate()
                            .alpha(1f)
                            .scaleX(1f)
                            .scaleY(1f)
                            .setStartDelay(120)
                            .setDuration(260)
                            .start();
                }
            } catch (Exception ignored) {
                safeDismiss(dialog);
            }
        });
    }

    /**
     * Fades the banner out while moving it 12 dp up over 180 ms, then detaches it.
     */
    private static void dismissCompact(ViewGroup root, View banner) {
        // Skips a banner that has already been removed or replaced.
        if (banner.getParent() != root) return;

        banner.animate()
                .alpha(0f)
                .translationY(-dp(banner, 12))
                .setDuration(180)
                .withEndAction(() -> {
                    // The parent is checked again at the end because another call may have removed
                    // the banner during the 180 ms fade.
                    try {
                        if (banner.getParent() == root) {
                            root.removeView(banner);
                        }
                    } catch (Exception ignored) {
                    }
                })
                .start();
    }

    /**
     * Sets text on a TextView by id and ignores ids the layout does not contain.
     */
    private static void set(View root, int id, String value) {
        TextView view = root.findViewById(id);
        if (view != null) {
            view.setText(value);
        }
    }

    /**
     * True only for a non-null activity that is neither finishing nor destroyed; every UI step
     * checks it before touching views or windows.
     */
    private static boolean usable(Activity activity) {
        return activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    /**
     * Null, empty and whitespace-only strings all count as empty, so "  " selects the fallback.
     */
    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Dismisses only a dialog that is showing, and swallows any exception dismiss throws.
     */
    private static void safeDismiss(Dialog dialog) {
        if (dialog == null) return;
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Converts dp to pixels with the current display density, rounded to the nearest pixel: 18 dp
     * at density 2.625 is 47.25, which gives 47.
     */
    private static int dp(Activity activity, int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * View overload used by dismissCompact, where only the banner is at hand; it rounds the same
     * way.
     */
    private static int dp(View view, int value) {
        return Math.round(value * view.getResources().getDisplayMetrics().density);
    }
}
