// Stand-in for Umeng push's PushAgent (not served): registration gives this install's device
// token (made once, kept in prefs), on a worker thread; messages reach the handlers through UmengMessageService.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.message.api.UPushRegisterCallback;

import java.util.UUID;

public class PushAgent {
  private static PushAgent instance;
  private final Context context;
  private int notificationPlaySound;
  private UmengMessageHandler messageHandler = new UmengMessageHandler();
  private UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler();

  private PushAgent(Context context) {
    this.context = context.getApplicationContext();
  }

  public static synchronized PushAgent getInstance(Context context) {
    if (instance == null) instance = new PushAgent(context);
    return instance;
  }

  public void register(UPushRegisterCallback callback) {
    SharedPreferences prefs = context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    String token = prefs.getString("device_token", null);
    if (token == null) {
      // A random id kept locally takes the place of the token Umeng's server would issue, and
      // onFailure is never called.
      token = UUID.randomUUID().toString().replace("-", "");
      prefs.edit().putString("device_token", token).apply();
    }
    String deviceToken = token;
    // a push SDK answers on a worker thread of its own
    new Thread(() -> callback.onSuccess(deviceToken), "umeng-register").start();
  }

  public void onAppStart() {
  }

  public int getNotificationPlaySound() {
    return notificationPlaySound;
  }

  public void setNotificationPlaySound(int mode) {
    notificationPlaySound = mode;
  }

  public UmengMessageHandler getMessageHandler() {
    return messageHandler;
  }

  public void setMessageHandler(UmengMessageHandler handler) {
    messageHandler = handler;
  }

  public UmengNotificationClickHandler getNotificationClickHandler() {
    return notificationClickHandler;
  }

  public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    notificationClickHandler = handler;
  }
}
