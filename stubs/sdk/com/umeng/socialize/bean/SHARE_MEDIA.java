// Stand-in for Umeng share's platforms (not served), each with the package of its app.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
  WEIXIN("com.tencent.mm"),
  WEIXIN_CIRCLE("com.tencent.mm"),
  QQ("com.tencent.mobileqq"),
  QZONE("com.qzone"),
  SINA("com.sina.weibo");

  public final String packageName;

  SHARE_MEDIA(String packageName) {
    this.packageName = packageName;
  }
}
