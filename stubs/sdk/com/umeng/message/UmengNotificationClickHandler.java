// Stand-in for Umeng push's notification click handler (not served): opens the app, the named
// activity or the URL of the tapped message.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
  public void launchApp(Context context, UMessage msg) {
    Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    if (intent != null) context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  public void openActivity(Context context, UMessage msg) {
    context.startActivity(new Intent().setClassName(context, msg.activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  public void openUrl(Context context, UMessage msg) {
    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
  }

  public void dealWithCustomAction(Context context, UMessage msg) {
  }
}
