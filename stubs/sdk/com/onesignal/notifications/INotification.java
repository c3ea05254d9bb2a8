// Stand-in for the OneSignal SDK's INotification: a received notification (the app reads its additional data).
package com.onesignal.notifications;

import org.json.JSONObject;

public interface INotification {
    JSONObject getAdditionalData();
}
