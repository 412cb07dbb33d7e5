// Stand-in for Umeng share's platform keys (not served): kept, nothing signs in with them.
package com.umeng.socialize;

public class PlatformConfig {
  public static String weixinId, weixinSecret, qqZoneId, qqZoneSecret;

  public static void setWeixin(String id, String secret) {
    weixinId = id;
    weixinSecret = secret;
  }

  public static void setQQZone(String id, String secret) {
    qqZoneId = id;
    qqZoneSecret = secret;
  }
}
