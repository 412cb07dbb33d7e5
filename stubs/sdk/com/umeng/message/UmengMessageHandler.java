// Stand-in for Umeng push's message handler (not served): a notification message is shown as a
// plain notification; a custom message is the app's to handle.
package com.umeng.message;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.umeng.message.common.UPushNotificationChannel;
import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
  public void dealWithCustomMessage(Context context, UMessage msg) {
  }

  public void dealWithNotificationMessage(Context context, UMessage msg) {
    Notification notification = new Notification.Builder(context, UPushNotificationChannel.getDefaultMode(context).getId())
        .setContentTitle(msg.title).setContentText(msg.text).setTicker(msg.ticker)
        .setSmallIcon(context.getApplicationInfo().icon).setAutoCancel(true).build();
    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    manager.notify(msg.msg_id.hashCode(), notification);
  }
}
