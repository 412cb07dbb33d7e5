// Stand-in for the drama SDK's DPSwitchButton (not served): a plain Switch with the SDK's
// listener type.
package com.bytedance.sdk.dp.core.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class DPSwitchButton extends Switch {
  public interface OnCheckedChangeListener {
    void onCheckedChanged(DPSwitchButton button, boolean isChecked);
  }

  public DPSwitchButton(Context context) {
    this(context, null);
  }

  public DPSwitchButton(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    super.setOnCheckedChangeListener(listener == null ? null : (button, checked) -> listener.onCheckedChanged(this, checked));
  }
}
