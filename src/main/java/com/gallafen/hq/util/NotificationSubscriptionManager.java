/*
 * sync passes the stored user id, trimmed, to OneSignal.login and skips a null or blank id, so
 * calling it before sign-in does nothing; logout only calls OneSignal.logout.
 */
package com.gallafen.hq.util;

import android.content.Context;

import com.onesignal.OneSignal;
import com.techappinnovation.lib.auth.User;

/**
 * Keeps the push subscription tied to the signed-in user, and detaches it on sign-out before the
 * saved session is cleared.
 */
public final class NotificationSubscriptionManager {
    private NotificationSubscriptionManager() {}

    public static void sync(Context context) {
        String uid = User.getUserId(context);
        if (uid != null && !uid.trim().isEmpty()) OneSignal.login(uid.trim());
    }

    public static void logout() {
        OneSignal.logout();
    }
}
