// Stand-in for the drama SDK's entry point DPSdk (not served): see host/ for what it does.
package com.bytedance.sdk.dp;

import com.bytedance.sdk.dp.host.DPWidgetFactory;

public final class DPSdk {
  private static final IDPWidgetFactory factory = new DPWidgetFactory();

  public static IDPWidgetFactory factory() {
    return factory;
  }
}
