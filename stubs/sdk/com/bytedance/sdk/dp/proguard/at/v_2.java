// Stand-in for the drama SDK's toast helper (not served).
package com.bytedance.sdk.dp.proguard.at;

import android.content.Context;
import android.widget.Toast;

public class v_2 {
  public static void a(Context context, String message) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }
}
