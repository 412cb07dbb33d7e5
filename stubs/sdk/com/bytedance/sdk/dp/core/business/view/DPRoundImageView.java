// Stand-in for the drama SDK's DPRoundImageView (not served): a plain ImageView, corners left square.
package com.bytedance.sdk.dp.core.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DPRoundImageView extends ImageView {
  public DPRoundImageView(Context context) {
    this(context, null);
  }

  public DPRoundImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
