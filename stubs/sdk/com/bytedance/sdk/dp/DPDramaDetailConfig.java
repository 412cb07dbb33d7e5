// Stand-in for the drama SDK's DPDramaDetailConfig (not served).
package com.bytedance.sdk.dp;

import android.content.Context;

public class DPDramaDetailConfig {
  /** Told when the user enters the full drama from a feed page. */
  public interface EnterDelegate {
    void onEnter(Context context, DPDrama drama, int index);
  }

  public EnterDelegate enterDelegate;
  public IDPDramaListener listener;

  public static DPDramaDetailConfig obtain(String mode) {
    return new DPDramaDetailConfig();
  }

  public DPDramaDetailConfig bottomOffset(int dp) {
    return this;
  }

  public DPDramaDetailConfig setEnterDelegate(EnterDelegate delegate) {
    enterDelegate = delegate;
    return this;
  }

  public DPDramaDetailConfig listener(IDPDramaListener listener) {
    this.listener = listener;
    return this;
  }
}
