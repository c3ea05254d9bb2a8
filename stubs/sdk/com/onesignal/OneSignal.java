// Stand-in for the OneSignal SDK (v5)'s OneSignal: keeps what the app registers (app id, external user id, click
// listeners) and gives the device a push subscription id once initialised. No push service is reached.
// Test hooks: deliverNotificationClick(data) delivers a notification click to the registered click listeners;
// reset() forgets everything (the state is process-wide).
package com.onesignal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.onesignal.debug.LogLevel;
import com.onesignal.notifications.INotification;
import com.onesignal.notifications.INotificationClickEvent;
import com.onesignal.notifications.INotificationClickListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class OneSignal {
    private static final DebugManager DEBUG = new DebugManager();
    private static final NotificationsManager NOTIFICATIONS = new NotificationsManager();
    private static final UserManager USER = new UserManager();
    private static volatile Context context;
    private static volatile String appId;

    private OneSignal() {
    }

    public static void initWithContext(Context ctx, String oneSignalAppId) {
        context = ctx.getApplicationContext();
        appId = oneSignalAppId;
        // The id is a random UUID made here when the app id is non-blank; the real SDK gets the
        // subscription id from OneSignal's servers after registering the device.
        if (USER.subscription.id == null && oneSignalAppId != null && !oneSignalAppId.trim().isEmpty())
            USER.subscription.id = UUID.randomUUID().toString();
    }

    public static void login(String externalId) {
        // Only stored here; the real SDK also switches to that user and syncs it with its servers.
        USER.externalId = externalId;
    }

    public static void logout() {
        USER.externalId = null;
    }

    public static DebugManager getDebug() {
        return DEBUG;
    }

    public static NotificationsManager getNotifications() {
        return NOTIFICATIONS;
    }

    public static UserManager getUser() {
        return USER;
    }

    /** Test hook: a user tapped a notification carrying this data; returns how many listeners got it. */
    public static int deliverNotificationClick(JSONObject additionalData) {
        INotification notification = () -> additionalData;
        INotificationClickEvent event = () -> notification;
        List<INotificationClickListener> targets = new ArrayList<>(NOTIFICATIONS.clickListeners);
        for (INotificationClickListener l : targets) l.onClick(event);
        return targets.size();
    }

    /** Test hook: forgets the app id, the login, the subscription and the click listeners. */
    public static void reset() {
        context = null;
        appId = null;
        USER.externalId = null;
        USER.subscription.id = null;
        NOTIFICATIONS.clickListeners.clear();
        DEBUG.logLevel = LogLevel.WARN;
    }

    private static boolean permissionGranted() {
        Context ctx = context;
        if (ctx == null) return false;
        return Build.VERSION.SDK_INT < 33
                || ctx.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED;
    }

    public static final class DebugManager {
        volatile LogLevel logLevel = LogLevel.WARN;

        /**
         * The level is only stored and nothing in this stub logs, unlike the SDK, which changes
         * how much it writes to logcat.
         */
        public void setLogLevel(LogLevel level) {
            logLevel = level;
        }
    }

    public static final class NotificationsManager {
        final List<INotificationClickListener> clickListeners = new CopyOnWriteArrayList<>();

        public void addClickListener(INotificationClickListener listener) {
            clickListeners.add(listener);
        }

        /** No prompt is shown here: the answer is whether the app holds the notification permission. */
        public void requestPermission(boolean fallbackToSettings, Continue.Continuation<? super Boolean> continuation) {
            if (context == null) continuation.resumeWithException(new IllegalStateException("initWithContext has not been called"));
            else continuation.resume(permissionGranted());
        }
    }

    public static final class UserManager {
        final PushSubscription subscription = new PushSubscription();
        volatile String externalId;

        public PushSubscription getPushSubscription() {
            return subscription;
        }

        public String getExternalId() {
            return externalId;
        }
    }

    public static final class PushSubscription {
        volatile String id;

        public String getId() {
            return id;
        }

        public boolean getOptedIn() {
            return id != null && permissionGranted();
        }
    }
}
