/*
 * Lists the share targets the app offers, tying each to the social library's SHARE_MEDIA value,
 * the Android package name of the app that handles it, a display label and an icon resource.
 * WECHAT and WECHAT_CIRCLE carry the same package name, so the package alone cannot tell those two
 * targets apart.
 */
package com.calvoto.skits.share;

import com.calvoto.skits.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * @desc share channel
 */
public enum SharePlatform {
  /**
   * 微信
   */
  WECHAT(SHARE_MEDIA.WEIXIN, "com.tencent.mm", "微信", R.drawable.icon_wx),
  /**
   * 微信朋友圈
   */
  WECHAT_CIRCLE(SHARE_MEDIA.WEIXIN_CIRCLE, "com.tencent.mm", "朋友圈",
      R.drawable.icon_pyq),
  /**
   * QQ
   */
  QQ(SHARE_MEDIA.QQ, "com.tencent.mobileqq", "QQ", R.drawable.icon_qq_one),
  /**
   * QQ空间
   */
  Q_ZONE(SHARE_MEDIA.QZONE, "com.qzone", "QQ空间", 2131231072),
  /**
   * 新浪微博
   */
  SINA(SHARE_MEDIA.SINA, "com.sina.weibo", "微博", R.drawable.icon_wb);

  private final SHARE_MEDIA mThirdParty;
  private final String mPackageName;
  private final String mName;
  private final int mIcon;

  SharePlatform(SHARE_MEDIA thirdParty, String packageName, String name, int icon) {
    mThirdParty = thirdParty;
    mPackageName = packageName;
    mName = name;
    mIcon =icon;
  }

  public int getIcon() {
    return mIcon;
  }

  public String getName() {
    return mName;
  }

  public String getPackageName() {
    return mPackageName;
  }

  public SHARE_MEDIA getThirdParty() {
    return mThirdParty;
  }
}
