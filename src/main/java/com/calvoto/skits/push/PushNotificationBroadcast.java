/*
 * Turns a tapped or dismissed push notification back into a message from its raw JSON extra and
 * reports that action to the push tracker. A click clears the service's current message, so the
 * next push does not report it as dismissed.
 */
package com.calvoto.skits.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calvoto.wheel.utils.LogUtils;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class PushNotificationBroadcast extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String msg = intent.getStringExtra(PushNotificationService.MESSAGE);
    // Defaults to -1 when the extra is missing; that matches no case, so nothing is tracked.
    int action = intent.getIntExtra(PushNotificationService.ACTION, -1);
    try {
      JSONObject message = new JSONObject(msg);
      UMessage umMess = new UMessage(message);
      switch (action) {
        case PushNotificationService.ACTION_CLICK:
          LogUtils.log("#onReceive: ACTION_CLICK");
          PushNotificationService.currentMessage = null;
          UTrack.getInstance().trackMsgClick(umMess);
          break;

        case PushNotificationService.ACTION_DISMISS:
          LogUtils.log("#onReceive: ACTION_DISMISS");
          UTrack.getInstance().trackMsgDismissed(umMess);
          break;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
