// Stand-in for Umeng push's vivo vendor channel (not served): no vendor push service here, so
// registering does nothing; messages come through Umeng's own channel.
package org.android.agoo.vivo;

import android.content.Context;

public class VivoRegister {
  public static void register(Context context) {
  }
}
