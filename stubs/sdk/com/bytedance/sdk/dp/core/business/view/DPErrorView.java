// Stand-in for the drama SDK's DPErrorView (not served): a plain "load failed, tap to retry" text.
package com.bytedance.sdk.dp.core.business.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class DPErrorView extends TextView {
  public DPErrorView(Context context) {
    this(context, null);
  }

  public DPErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(Gravity.CENTER);
    setTextColor(Color.WHITE);
    setBackgroundColor(Color.DKGRAY);
    setText("加载失败，点击重试");
  }

  public void setRetryListener(OnClickListener listener) {
    setOnClickListener(listener);
  }
}
