// Stand-in for Umeng push's honor vendor channel (not served): no vendor push service here, so
// registering does nothing; messages come through Umeng's own channel.
package org.android.agoo.honor;

import android.content.Context;

public class HonorRegister {
  public static void register(Context context) {
  }
}
