// Stand-in for Umeng push's notification channel helper (not served).
package com.umeng.message.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public class UPushNotificationChannel {
  public static NotificationChannel getDefaultMode(Context context) {
    NotificationChannel channel = new NotificationChannel("upush_default", "Push", NotificationManager.IMPORTANCE_DEFAULT);
    ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
    return channel;
  }
}
