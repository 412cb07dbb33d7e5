// Stand-in for the drama SDK's DPDramaDetailConfig (not served).
package com.bytedance.sdk.dp;

import android.content.Context;

public class DPDramaDetailConfig {
  /** Told when the user enters the full drama from a feed page. */
  public interface EnterDelegate {
    void onEnter(Context context, DPDrama drama, int index);
  }

  public final String mode;
  public int bottomOffset;
  public EnterDelegate enterDelegate;
  public IDPDramaListener listener;

  private DPDramaDetailConfig(String mode) {
    this.mode = mode;
  }

  public static DPDramaDetailConfig obtain(String mode) {
    return new DPDramaDetailConfig(mode);
  }

  public DPDramaDetailConfig bottomOffset(int dp) {
    bottomOffset = dp;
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
