// Stand-in for the drama SDK's DPDrawSeekLayout (not served): a layout holding one SeekBar.
package com.bytedance.sdk.dp.core.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class DPDrawSeekLayout extends FrameLayout {
  private final SeekBar seekBar;

  public DPDrawSeekLayout(Context context) {
    this(context, null);
  }

  public DPDrawSeekLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public DPDrawSeekLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    seekBar = new SeekBar(context);
    addView(seekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
  }

  public void setProgress(int progress) {
    seekBar.setProgress(progress);
  }

  public void setMax(int max) {
    seekBar.setMax(max);
  }

  public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
    seekBar.setOnSeekBarChangeListener(listener);
  }

  public void setSeekEnabled(boolean enabled) {
    seekBar.setEnabled(enabled);
  }
}
