// Stand-in for Umeng share's platform keys (not served): the text share needs none, so they are
// not kept.
package com.umeng.socialize;

public class PlatformConfig {
  public static void setWeixin(String id, String secret) {
  }

  public static void setQQZone(String id, String secret) {
  }
}
