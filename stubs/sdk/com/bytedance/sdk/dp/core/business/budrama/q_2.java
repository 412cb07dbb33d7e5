// Stand-in for the drama SDK's grid card sizing helper (not served): sizes a card to one of
// `columns` columns of `parentWidth` with `spacingDp` between them, height = width / ratio.
package com.bytedance.sdk.dp.core.business.budrama;

import android.content.res.Resources;
import android.view.ViewGroup;

public class q_2 {
  public static ViewGroup.LayoutParams a(ViewGroup.LayoutParams lp, int parentWidth, int spacingDp, int columns, float ratio) {
    float spacing = spacingDp * Resources.getSystem().getDisplayMetrics().density;
    lp.width = (int) ((parentWidth - spacing * (columns - 1)) / columns);
    lp.height = (int) (lp.width / ratio);
    return lp;
  }
}
