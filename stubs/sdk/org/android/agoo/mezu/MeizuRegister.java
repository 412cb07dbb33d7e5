// Stand-in for Umeng push's mezu vendor channel (not served): no vendor push service here, so
// registering does nothing; messages come through Umeng's own channel.
package org.android.agoo.mezu;

import android.content.Context;

public class MeizuRegister {
  public static void register(Context context, String appId, String appKey) {
  }
}
