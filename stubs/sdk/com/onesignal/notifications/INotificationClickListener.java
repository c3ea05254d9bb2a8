// Stand-in for the OneSignal SDK's INotificationClickListener: called when the user taps a notification.
package com.onesignal.notifications;

public interface INotificationClickListener {
    void onClick(INotificationClickEvent event);
}
