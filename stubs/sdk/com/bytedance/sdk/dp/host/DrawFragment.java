// Part of the drama SDK stand-in: the draw feed widget, one page per drama of the catalogue, each
// playing the drama's current episode with a bar to enter the whole drama; at the end of an
// episode the feed moves on to the next drama.
package com.bytedance.sdk.dp.host;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.pangrowthsdk.R;
import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.core.business.view.DPDrawSeekLayout;

import java.util.List;
import java.util.Map;

public class DrawFragment extends PagerFragment {
  DPWidgetDrawParams params = DPWidgetDrawParams.obtain();
  private List<DPDrama> dramas;
  private int position;

  public DrawFragment() {
    super(R.id.ttdp_draw_pager);
  }

  @Override
  boolean onLoaded(@Nullable List<DPDrama> list) {
    if (list == null || list.isEmpty()) return false;
    dramas = list;
    showPage(0);
    return true;
  }

  private void showPage(int position) {
    this.position = position;
    DPDrama drama = dramas.get(position);
    Playback next = new Playback(pager.getContext(), drama, drama.index, this);
    float density = getResources().getDisplayMetrics().density;

    DPDrawSeekLayout seek = new DPDrawSeekLayout(pager.getContext());
    seek.setId(R.id.ttdp_draw_item_seek_layout);
    seek.setMax(Playback.CLIP_SECONDS);
    FrameLayout.LayoutParams seekParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    seekParams.bottomMargin = (int) (params.bottomOffset * density);
    next.page.addView(seek, seekParams);

    TextView enter = new TextView(pager.getContext());
    enter.setText(drama.title + " · 共" + drama.total + "集 >");
    enter.setTextColor(Color.WHITE);
    enter.setBackgroundColor(0x80333333);
    enter.setPadding(24, 24, 24, 24);
    enter.setOnClickListener(v -> {
      if (params.dramaDetailConfig != null && params.dramaDetailConfig.enterDelegate != null) {
        params.dramaDetailConfig.enterDelegate.onEnter(v.getContext(), drama, playback.index);
      }
    });
    FrameLayout.LayoutParams enterParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    enterParams.bottomMargin = seekParams.bottomMargin + (int) (24 * density);
    next.page.addView(enter, enterParams);

    show(next);
    if (isResumed()) play();
  }

  private IDPDrawListener listener() {
    return params.listener != null ? params.listener : new IDPDrawListener() {};
  }

  @Override
  void onPlay(Map<String, Object> map) {
    listener().onDPVideoPlay(map);
  }

  @Override
  void onOver(Playback ended) {
    listener().onDPVideoCompletion(ended.map());
    // In this stub the feed cannot be swiped as the SDK's can; it moves on only when an episode
    // ends and wraps after the last drama, so with three dramas position 2 goes back to 0.
    if (playback == ended) showPage((position + 1) % dramas.size());
  }

  @Override
  public void onPause(Map<String, Object> map) {
    listener().onDPVideoPause(map);
  }

  @Override
  public void onContinue(Map<String, Object> map) {
    listener().onDPVideoContinue(map);
  }
}
