// Stand-in for the drama SDK's DPWidgetDramaDetailParams (not served): which drama and episode
// the detail widget opens at; it always starts an episode from its beginning.
package com.bytedance.sdk.dp;

public class DPWidgetDramaDetailParams {
  public long id;
  public int index = 1;
  public DPDramaDetailConfig detailConfig;

  public static DPWidgetDramaDetailParams obtain() {
    return new DPWidgetDramaDetailParams();
  }

  public DPWidgetDramaDetailParams id(int id) {
    this.id = id;
    return this;
  }

  public DPWidgetDramaDetailParams index(int index) {
    this.index = index;
    return this;
  }

  public DPWidgetDramaDetailParams currentDuration(long ms) {
    return this;
  }

  public DPWidgetDramaDetailParams fromCard(boolean fromCard, String cardName) {
    return this;
  }

  public DPWidgetDramaDetailParams detailConfig(DPDramaDetailConfig config) {
    detailConfig = config;
    return this;
  }
}
