/*
 * Handles taps on push notifications. onClick reads the notification's additional data and tries
 * DeepLinkRouter first. When the router is not tried or returns false, it starts MainActivity and
 * passes the action along as a destination extra.
 */
package com.gallafen.hq.util;

import android.content.Context;
import android.content.Intent;

import com.gallafen.hq.ui.MainActivity;
import com.onesignal.notifications.INotificationClickEvent;
import com.onesignal.notifications.INotificationClickListener;

import org.json.JSONObject;

/**
 * Opens the screen a tapped push notification names: its additional data "action" or
 * "deep_link" goes through DeepLinkRouter, anything else opens home.
 */
public class NotificationHandler implements INotificationClickListener {
    private final Context context;

    public NotificationHandler(Context context) {
        // Keeps the application context so the listener holds no activity; starting an activity
        // from it is why FLAG_ACTIVITY_NEW_TASK is set below.
        this.context = context.getApplicationContext();
    }

    @Override
    public void onClick(INotificationClickEvent event) {
        JSONObject data = event.getNotification().getAdditionalData();
        String action = data == null ? "" : data.optString("action", "");
        String deepLink = data == null ? "" : data.optString("deep_link", "");
        // Missing additional data gives empty strings, so the router is only tried when one of the
        // two keys is non-empty; a false return from it falls through to MainActivity.
        if ((!action.isEmpty() || !deepLink.isEmpty()) && DeepLinkRouter.open(context, action, deepLink)) return;
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!action.isEmpty()) intent.putExtra(DeepLinkRouter.EXTRA_DESTINATION, action);
        context.startActivity(intent);
    }
}
