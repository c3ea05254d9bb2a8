// Stand-in for the OneSignal SDK's INotificationClickEvent: the tapped notification.
package com.onesignal.notifications;

public interface INotificationClickEvent {
    INotification getNotification();
}
