// Stand-in for Umeng push's notification click handler (not served): taps reach the app through
// its own notifications and MfrMessageActivity, so nothing calls a handler and its defaults do
// nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
  /**
   * Umeng's defaults launch the app or open the activity or URL; these do nothing.
   */
  public void launchApp(Context context, UMessage msg) {
  }

  public void openActivity(Context context, UMessage msg) {
  }

  public void openUrl(Context context, UMessage msg) {
  }

  public void dealWithCustomAction(Context context, UMessage msg) {
  }
}
