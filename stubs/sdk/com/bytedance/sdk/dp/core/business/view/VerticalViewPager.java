// Stand-in for the drama SDK's VerticalViewPager (not served): the pager of its feeds; the stand-in shows one page at a time, a plain FrameLayout.
package com.bytedance.sdk.dp.core.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class VerticalViewPager extends FrameLayout {
  public VerticalViewPager(Context context) {
    this(context, null);
  }

  public VerticalViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
