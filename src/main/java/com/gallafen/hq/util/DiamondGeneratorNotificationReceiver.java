/*
 * Posts a local reminder notification when an alarm broadcast arrives. The boolean extra
 * "coin_generator" picks the coin generator variant; without it the diamond generator variant is
 * used. Each variant has its own channel, notification id and strings, so one variant never
 * replaces the other's notification. On API 26 and later the channel is created before posting,
 * and tapping the notification opens MainActivity with the "generator" destination. Nothing is
 * posted when NotificationUtils reports notifications as disabled.
 */
package com.gallafen.hq.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.gallafen.hq.R;
import com.gallafen.hq.ui.MainActivity;

public class DiamondGeneratorNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NotificationUtils.areNotificationsEnabled(context)) {
            return;
        }

        // A null intent or a missing extra selects the diamond variant; the alarms set by
        // DiamondGeneratorNotificationScheduler carry no extras, so they always get this variant.
        boolean useCoinGenerator = intent != null && intent.getBooleanExtra("coin_generator", false);
        String channelId = useCoinGenerator ? "coin_generator_ready" : "diamond_generator_ready";
        String channelName = useCoinGenerator ? "Coin Generator" : "Diamond Generator";
        int notificationId = useCoinGenerator ? 48110 : 48109;
        String title = context.getString(useCoinGenerator
                ? R.string.home_coin_generator_notification_title
                : R.string.home_generator_notification_title);
        String text = context.getString(useCoinGenerator
                ? R.string.home_coin_generator_notification_body
                : R.string.home_generator_notification_body);

        // Channels exist only from API 26. Creating a channel that already exists updates only its
        // name and description and keeps the user's importance choice, so doing this on every
        // broadcast does not reset that choice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            if (manager != null) {
                NotificationChannel channel = new NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                channel.setDescription(useCoinGenerator
                        ? "A reminder when generated Coins are ready to collect."
                        : "A reminder when utility Diamonds are ready to collect.");
                manager.createNotificationChannel(channel);
            }
        }

        Intent openApp = new Intent(context, MainActivity.class)
                .putExtra(DeepLinkRouter.EXTRA_DESTINATION, "generator")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The notification id doubles as the request code, so each variant keeps its own
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras. A mutability flag is
        // required for PendingIntents from API 31.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context,
                notificationId,
                openApp,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );

        // Auto-cancel removes the notification once it is tapped; BigTextStyle shows the full body
        // when the notification is expanded.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);

        try {
            NotificationManagerCompat.from(context).notify(notificationId, builder.build());
        } catch (SecurityException ignored) {
            // The system may reject local notifications when the app notification permission is not granted.
        }
    }
}
