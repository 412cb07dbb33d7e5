// Stand-in for the drama SDK's DPDmtLoadingLayout (not served): a centred spinner.
package com.bytedance.sdk.dp.core.business.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class DPDmtLoadingLayout extends FrameLayout {
  public DPDmtLoadingLayout(Context context) {
    this(context, null);
  }

  public DPDmtLoadingLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    addView(new ProgressBar(context), new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
  }
}
