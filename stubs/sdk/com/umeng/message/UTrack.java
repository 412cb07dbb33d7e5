// Stand-in for Umeng push's UTrack (not served): the show, click and dismiss reports are kept
// here, as "show:", "click:" or "dismiss:" and the message id, instead of being sent to Umeng.
package com.umeng.message;

import android.app.Notification;

import com.umeng.message.entity.UMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UTrack {
  private static final UTrack instance = new UTrack();
  public final List<String> reports = new CopyOnWriteArrayList<>();

  public static UTrack getInstance() {
    return instance;
  }

  public void trackMsgShow(UMessage msg, Notification notification) {
    reports.add("show:" + msg.msg_id);
  }

  public void trackMsgClick(UMessage msg) {
    reports.add("click:" + msg.msg_id);
  }

  public void trackMsgDismissed(UMessage msg) {
    reports.add("dismiss:" + msg.msg_id);
  }
}
