// Stand-in for Umeng push's huawei vendor channel (not served): no vendor push service here, so
// registering does nothing; messages come through Umeng's own channel.
package org.android.agoo.huawei;

import android.content.Context;

public class HuaWeiRegister {
  public static void register(Context context) {
  }
}
