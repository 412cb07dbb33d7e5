// Stand-in for the drama SDK's DPRefreshLayout2 (not served): its pull-to-refresh layout, a plain FrameLayout.
package com.bytedance.sdk.dp.core.business.view.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DPRefreshLayout2 extends FrameLayout {
  public DPRefreshLayout2(Context context) {
    this(context, null);
  }

  public DPRefreshLayout2(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
