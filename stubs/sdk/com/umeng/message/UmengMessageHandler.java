// Stand-in for Umeng push's message handler (not served): messages reach the app through its
// UmengMessageService alone, so nothing calls a handler and its defaults do nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
  public void dealWithCustomMessage(Context context, UMessage msg) {
  }

  /**
   * Umeng's default builds and shows the notification; this one shows nothing.
   */
  public void dealWithNotificationMessage(Context context, UMessage msg) {
  }
}
