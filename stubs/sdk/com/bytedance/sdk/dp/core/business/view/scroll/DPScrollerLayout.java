// Stand-in for the drama SDK's DPScrollerLayout (not served): its scrolling layout, a plain LinearLayout.
package com.bytedance.sdk.dp.core.business.view.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DPScrollerLayout extends LinearLayout {
  public DPScrollerLayout(Context context) {
    this(context, null);
  }

  public DPScrollerLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
