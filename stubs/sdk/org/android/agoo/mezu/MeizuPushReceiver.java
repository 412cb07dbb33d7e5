// Stand-in for Umeng push's Meizu vendor receiver (not served): there is no Meizu push service
// here, so it receives nothing to act on.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
  }
}
