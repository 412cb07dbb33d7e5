// Stand-in for Umeng push's xiaomi vendor channel (not served): no vendor push service here, so
// registering does nothing; messages come through Umeng's own channel.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
  public static void register(Context context, String appId, String appKey) {
  }
}
