// Stand-in for the drama SDK's widget factory (not served): its widgets are plain fragments over
// the catalogue that DramaSource loads.
package com.bytedance.sdk.dp.host;

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPWidget;
import com.bytedance.sdk.dp.IDPWidgetFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * In this stub searchDrama and requestAllDrama ignore page, count, fuzzy and desc and answer with
 * the whole matching catalogue in one call, where the SDK pages and orders by them.
 */
public class DPWidgetFactory implements IDPWidgetFactory {
  @Override
  public IDPWidget createDraw(DPWidgetDrawParams params) {
    DrawFragment fragment = new DrawFragment();
    fragment.params = params;
    return () -> fragment;
  }

  @Override
  public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
    DramaDetailFragment fragment = new DramaDetailFragment();
    fragment.params = params;
    return () -> fragment;
  }

  @Override
  public void searchDrama(String keyword, boolean fuzzy, int page, int count, DramaCallback callback) {
    DramaSource.load((dramas, error) -> {
      if (dramas == null) {
        callback.onError(-1, error);
        return;
      }
      List<DPDrama> found = new ArrayList<>();
      for (DPDrama drama : dramas) {
        // by title and type, as the app's fuzzy search asks
        if (drama.title != null && drama.title.contains(keyword) || drama.type != null && drama.type.contains(keyword)) found.add(drama);
      }
      callback.onSuccess(found, new HashMap<>());
    });
  }

  @Override
  public void requestAllDrama(int page, int count, boolean desc, DramaCallback callback) {
    DramaSource.load((dramas, error) -> {
      if (dramas == null) callback.onError(-1, error);
      else callback.onSuccess(dramas, new HashMap<>());
    });
  }
}
