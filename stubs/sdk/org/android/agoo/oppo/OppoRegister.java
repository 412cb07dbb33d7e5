// Stand-in for Umeng push's oppo vendor channel (not served): no vendor push service here, so
// registering does nothing; messages come through Umeng's own channel.
package org.android.agoo.oppo;

import android.content.Context;

public class OppoRegister {
  public static void register(Context context, String appKey, String appSecret) {
  }
}
