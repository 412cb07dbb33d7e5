// Stand-in for the drama SDK's DPWidgetDrawParams (not served): the draw feed's settings; the
// stand-in uses the listener, the detail config and the bottom offset, and its feed has no ads,
// channels, close or follow buttons for the other settings.
package com.bytedance.sdk.dp;

import android.view.View;

public class DPWidgetDrawParams {
  public int bottomOffset;
  public IDPDrawListener listener;
  public DPDramaDetailConfig dramaDetailConfig;

  public static DPWidgetDrawParams obtain() {
    return new DPWidgetDrawParams();
  }

  public DPWidgetDrawParams adOffset(int dp) {
    return this;
  }

  public DPWidgetDrawParams drawContentType(int type) {
    return this;
  }

  public DPWidgetDrawParams drawChannelType(int type) {
    return this;
  }

  public DPWidgetDrawParams hideClose(boolean hide, View.OnClickListener listener) {
    return this;
  }

  public DPWidgetDrawParams hideFollow(boolean hide) {
    return this;
  }

  public DPWidgetDrawParams hideChannelName(boolean hide) {
    return this;
  }

  public DPWidgetDrawParams bottomOffset(int dp) {
    bottomOffset = dp;
    return this;
  }

  public DPWidgetDrawParams listener(IDPDrawListener listener) {
    this.listener = listener;
    return this;
  }

  public DPWidgetDrawParams dramaDetailConfig(DPDramaDetailConfig config) {
    dramaDetailConfig = config;
    return this;
  }
}
