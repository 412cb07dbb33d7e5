// Stand-in for the drama SDK's DPWidgetDramaDetailParams (not served): which drama and episode
// the detail widget opens at.
package com.bytedance.sdk.dp;

public class DPWidgetDramaDetailParams {
  public long id;
  public int index = 1;
  public long currentDuration;
  public boolean fromCard;
  public String cardName;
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
    currentDuration = ms;
    return this;
  }

  public DPWidgetDramaDetailParams fromCard(boolean fromCard, String cardName) {
    this.fromCard = fromCard;
    this.cardName = cardName;
    return this;
  }

  public DPWidgetDramaDetailParams detailConfig(DPDramaDetailConfig config) {
    detailConfig = config;
    return this;
  }
}
