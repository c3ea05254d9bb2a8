/*
 * A static helper that tells whether posted notifications can appear, combining the app-level
 * notification switch with the runtime permission.
 */
package com.gallafen.hq.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

public final class NotificationUtils {
    private NotificationUtils() {}

    /** True when the app's notifications are on and, from API 33, POST_NOTIFICATIONS is granted. */
    public static boolean areNotificationsEnabled(Context context) {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false;
        // Below API 33 POST_NOTIFICATIONS is not a runtime permission, so the switch checked above
        // decides alone; from 33 both must hold.
        return Build.VERSION.SDK_INT < 33
                || ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }
}
