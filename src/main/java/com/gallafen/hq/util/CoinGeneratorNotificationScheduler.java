/*
 * Sets or clears a single wall-clock alarm that broadcasts to DiamondGeneratorNotificationReceiver
 * with the coin_generator extra set to true. Both methods build the same PendingIntent, so cancel
 * finds exactly what schedule registered.
 */
package com.gallafen.hq.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

/**
 * Schedules a local alarm that triggers DiamondGeneratorNotificationReceiver.
 */
public final class CoinGeneratorNotificationScheduler {

    /**
     * The same request code and the same target component make each schedule call replace the
     * previous alarm instead of adding a second one.
     */
    private static final int REQUEST_CODE = 48110;

    private CoinGeneratorNotificationScheduler() {
    }

    public static void schedule(@Nullable Context context, long delaySeconds) {
        // A null context or a delay of zero or less does nothing and leaves any earlier alarm in
        // place.
        if (context == null || delaySeconds <= 0L) {
            return;
        }
        Context app = context.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(app, DiamondGeneratorNotificationReceiver.class)
                .putExtra("coin_generator", true);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                app,
                REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The delay is in seconds, so 90 becomes now plus 90 000 ms. setAndAllowWhileIdle lets the
        // alarm fire during Doze, though not at an exact moment.
        long triggerAt = System.currentTimeMillis() + delaySeconds * 1000L;
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
    }

    public static void cancel(@Nullable Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(app, DiamondGeneratorNotificationReceiver.class)
                .putExtra("coin_generator", true);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(
                app,
                REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        // Cancelling the PendingIntent as well removes it even when no AlarmManager was available.
        pendingIntent.cancel();
    }
}
