// Stand-in for Umeng share's ShareAction (not served): the link goes to the platform's app as a
// plain text share when that app is installed, and the listener hears the result; without the
// app the share fails.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
  private final Activity activity;
  private UMWeb web;
  private SHARE_MEDIA platform;
  private UMShareListener listener;

  public ShareAction(Activity activity) {
    this.activity = activity;
  }

  public ShareAction withMedia(UMWeb web) {
    this.web = web;
    return this;
  }

  public ShareAction setPlatform(SHARE_MEDIA platform) {
    this.platform = platform;
    return this;
  }

  public ShareAction setCallback(UMShareListener listener) {
    this.listener = listener;
    return this;
  }

  public void share() {
    listener.onStart(platform);
    Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").setPackage(platform.packageName)
        .putExtra(Intent.EXTRA_SUBJECT, web.getTitle())
        .putExtra(Intent.EXTRA_TEXT, web.getTitle() + "\n" + web.getDescription() + "\n" + web.url);
    if (activity.getPackageManager().resolveActivity(send, 0) == null) {
      listener.onError(platform, new IllegalStateException(platform.packageName + " is not installed"));
      return;
    }
    activity.startActivity(send);
    // Success is reported as soon as the app's share screen opens, not when the platform confirms
    // the share as with Umeng.
    listener.onResult(platform);
  }
}
