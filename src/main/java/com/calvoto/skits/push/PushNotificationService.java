/*
 * Shows each incoming push message as a system notification and reports show, click and dismiss
 * events to the push tracker. onStartCommand parses the JSON from the intent, reports any message
 * still held as current as dismissed, then calls showNotification, which cancels existing
 * notifications, posts the new one and makes it current. Tapping the notification fires a
 * broadcast to PushNotificationBroadcast carrying the raw message, which clears currentMessage.
 * The static currentMessage is the state shared between the two classes.
 */
package com.calvoto.skits.push;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.umeng.message.UTrack;
import com.umeng.message.common.UPushNotificationChannel;
import com.umeng.message.entity.UMessage;

import java.util.Random;

import org.json.JSONObject;

public class PushNotificationService extends Service {

  public static final String MESSAGE = "MSG";
  public static final String ACTION = "ACTION";
  public static final String PUSH_MESSAGE = "push-message";

  public static final int ACTION_CLICK = 10;
  public static final int ACTION_DISMISS = 11;

  /**
   * Message of the notification now on screen; null after a click, so onStartCommand knows whether
   * to report a dismissal.
   */
  public static UMessage currentMessage;

  /**
   * 自己处理填充notification后的事件
   */
  @SuppressLint("UnspecifiedImmutableFlag")
  public PendingIntent createContentIntent(Context context, UMessage msg) {
    Intent intent = new Intent();

    intent.setClass(context, PushNotificationBroadcast.class);
    intent.putExtra(MESSAGE, msg.getRaw().toString());
    intent.putExtra(ACTION, PushNotificationService.ACTION_CLICK);
    // The request code is the current time truncated to int, so each call usually gets its own
    // PendingIntent; FLAG_CANCEL_CURRENT replaces one that happens to share the code.
    return PendingIntent.getBroadcast(context, (int) System.currentTimeMillis(),
        intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  public final void showNotification(UMessage uMessage) {
    int id = new Random(System.nanoTime()).nextInt();
    PushNotificationService.currentMessage = uMessage;

    NotificationManager manager = (NotificationManager) this
        .getSystemService(Context.NOTIFICATION_SERVICE);
    try {
      // Cancelling everything keeps at most one of this app's notifications visible, matching the
      // single currentMessage.
      manager.cancelAll();
    } catch (Exception e) {
    }
    Notification.Builder builder;
    // From Android O a notification needs a channel id; the push library's default channel
    // supplies it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel channel = UPushNotificationChannel.getDefaultMode(this);
      builder = new Notification.Builder(this, channel.getId());
    } else {
      builder = new Notification.Builder(this);
    }
    builder.setContentTitle(uMessage.title)
        .setContentText(uMessage.text)
        .setTicker(uMessage.ticker)
        .setWhen(System.currentTimeMillis())
        .setSmallIcon(2131231052)
        .setAutoCancel(true);

    Notification notification = builder.getNotification();
    notification.contentIntent = createContentIntent(this, uMessage);
    manager.notify(id, notification);

    UTrack.getInstance().trackMsgShow(uMessage, notification);
  }


  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    if (null != intent) {
      String msg = intent.getStringExtra(PUSH_MESSAGE);
      try {
        JSONObject message = new JSONObject(msg);
        UMessage umMess = new UMessage(message);
        if (null != currentMessage) {
          UTrack.getInstance().trackMsgDismissed(currentMessage);
        }
        showNotification(umMess);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }
}
