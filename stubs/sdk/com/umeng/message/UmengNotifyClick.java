// Stand-in for Umeng push's vendor-channel click helper (not served): the message JSON comes in
// the starting intent's "body" extra.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UmengNotifyClick {
  protected abstract void onMessage(UMessage msg);

  public void onCreate(Activity activity, Intent intent) {
    onNewIntent(intent);
  }

  public void onNewIntent(Intent intent) {
    String body = intent == null ? null : intent.getStringExtra("body");
    if (body == null) return;
    try {
      onMessage(new UMessage(new JSONObject(body)));
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
