/*
 * Posts a local notification when a welcome gift is claimed, unless notifications are off for the
 * app or the device has an opted-in OneSignal push subscription with a non-blank id. On Android 8
 * and later it first creates its notification channel. Tapping the notification opens MainActivity
 * with a history destination extra. Failures are logged, not thrown.
 */
package com.gallafen.hq.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.MainActivity;
import com.onesignal.OneSignal;

/**
 * Local notification for a claimed welcome gift, shown only when the device
 * has no opted-in OneSignal push subscription.
 */
public final class WelcomeGiftLocalNotifier {

    /**
     * Channel id; because the id stays the same, creating the channel on every claim updates it
     * rather than adding another channel.
     */
    private static final String CHANNEL_ID = "gallafen_gift_rewards";

    private WelcomeGiftLocalNotifier() {
    }

    public static void onClaimed(Context context) {
        if (context == null || !NotificationUtils.areNotificationsEnabled(context)) return;

        // Any error while reading the OneSignal subscription state falls through to the local
        // notification, so a failed check results in notifying.
        try {
            String pushId = OneSignal.getUser().getPushSubscription().getId();
            boolean subscribed = OneSignal.getUser().getPushSubscription().getOptedIn();
            if (subscribed && pushId != null && !pushId.trim().isEmpty()) {
                // Subscribed to OneSignal push; skip the local notification.
                return;
            }
        } catch (Throwable ignored) {
        }

        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm == null) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        CHANNEL_ID,
                        context.getString(R.string.av_welcome_notify_channel),
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                channel.setDescription(context.getString(R.string.av_welcome_notify_channel_desc));
                nm.createNotificationChannel(channel);
            }

            // SINGLE_TOP with CLEAR_TOP reuses an existing MainActivity, clearing the activities
            // above it, and delivers this intent to onNewIntent instead of creating a new
            // instance.
            Intent open = new Intent(context, MainActivity.class);
            open.putExtra("deep_link_destination", "activity_history");
            open.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with request
            // code 9111, and FLAG_IMMUTABLE is required on Android 12 and later.
            PendingIntent pi = PendingIntent.getActivity(
                    context,
                    9111,
                    open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
            );

            NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_gift_fill)
                    .setContentTitle(context.getString(R.string.av_welcome_notify_claimed_title))
                    .setContentText(context.getString(R.string.av_welcome_notify_claimed_body))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(context.getString(R.string.av_welcome_notify_claimed_body)))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setContentIntent(pi);

            // The tag and id 9111 identify the notification together, so a second claim replaces
            // the earlier notification instead of adding another.
            NotificationManagerCompat.from(context).notify("welcome_gift_claimed", 9111, b.build());
        } catch (SecurityException sx) {
            // Reached when the platform refuses to post, e.g. because notification permission is
            // not granted; other errors are logged with their stack trace below.
            Log.w("GallafenGiftNotify", "Notifications are disabled for this app");
        } catch (Exception e) {
            Log.w("GallafenGiftNotify", "Unable to show local gift notification", e);
        }
    }
}
