// Stand-in for the drama SDK's DPDrama (not served): one drama of its catalogue.
package com.bytedance.sdk.dp;

public class DPDrama {
  public long id;
  public String title, desc, type, coverImage;
  /** The episode it is at (1-based), its episode count, and 0 when complete. */
  public int index = 1, total, status;
}
