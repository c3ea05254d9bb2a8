/*
 * Schedules and cancels a single one-shot alarm that later delivers a broadcast to
 * DiamondGeneratorNotificationReceiver. Both public methods build the PendingIntent the same way
 * with one fixed request code, so a new schedule replaces any pending alarm and cancel finds the
 * alarm that schedule set.
 */
package com.gallafen.hq.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class DiamondGeneratorNotificationScheduler {
    private static final int REQUEST_CODE = 48109;

    private DiamondGeneratorNotificationScheduler() {
    }

    /**
     * Does nothing for a null context or a delay of zero or less. The delay is converted to
     * milliseconds and added to the wall clock, so 90 seconds fires about 90000 ms from now.
     * setAndAllowWhileIdle lets the alarm fire during Doze, but the system may delay it.
     */
    public static void schedule(Context context, long delaySeconds) {
        if (context == null || delaySeconds <= 0) {
            return;
        }

        Context appContext = context.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }

        PendingIntent pendingIntent = createPendingIntent(appContext);
        long triggerAt = System.currentTimeMillis() + (delaySeconds * 1000L);
        alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pendingIntent);
    }

    /**
     * Cancels the alarm and then the PendingIntent itself; the PendingIntent is cancelled even
     * when no AlarmManager is available.
     */
    public static void cancel(Context context) {
        if (context == null) {
            return;
        }

        Context appContext = context.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = createPendingIntent(appContext);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
        pendingIntent.cancel();
    }

    /**
     * The intent carries no extras, so the receiver always shows the diamond variant for these
     * alarms.
     */
    private static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, DiamondGeneratorNotificationReceiver.class);
        return PendingIntent.getBroadcast(
                context,
                REQUEST_CODE,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
    }
}
