// Stand-in for the drama SDK's DPInterceptLinearLayout (not served): its touch-intercepting layout, a plain LinearLayout.
package com.bytedance.sdk.dp.core.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DPInterceptLinearLayout extends LinearLayout {
  public DPInterceptLinearLayout(Context context) {
    this(context, null);
  }

  public DPInterceptLinearLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
