// Stand-in for the drama SDK's IDPWidgetFactory (not served).
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public interface IDPWidgetFactory {
  interface DramaCallback {
    void onError(int code, String message);

    void onSuccess(List<DPDrama> dramas, Map<String, Object> extra);
  }

  IDPWidget createDraw(DPWidgetDrawParams params);

  IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);

  /** The dramas whose title holds the keyword. */
  void searchDrama(String keyword, boolean fuzzy, int page, int count, DramaCallback callback);

  void requestAllDrama(int page, int count, boolean desc, DramaCallback callback);
}
