// Part of the drama SDK stand-in: the draw feed widget, one page per drama of the catalogue, each
// playing the drama's current episode with a bar to enter the whole drama; at the end of an
// episode the feed moves on to the next drama.
package com.bytedance.sdk.dp.host;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.pangrowthsdk.R;
import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPWidgetDrawParams;
import com.bytedance.sdk.dp.IDPDrawListener;
import com.bytedance.sdk.dp.core.business.view.DPDrawSeekLayout;
import com.bytedance.sdk.dp.core.business.view.DPErrorView;
import com.bytedance.sdk.dp.core.business.view.VerticalViewPager;

import java.util.List;
import java.util.Map;

public class DrawFragment extends Fragment implements Playback.Events {
  DPWidgetDrawParams params = DPWidgetDrawParams.obtain();
  private VerticalViewPager pager;
  private List<DPDrama> dramas;
  private Playback playback;
  private int position;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
    pager = new VerticalViewPager(inflater.getContext());
    pager.setId(R.id.ttdp_draw_pager);
    pager.setBackgroundColor(Color.BLACK);
    return pager;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
    load();
  }

  private void load() {
    DramaSource.load((list, error) -> {
      if (pager == null) return;
      if (list == null || list.isEmpty()) {
        pager.removeAllViews();
        DPErrorView errorView = new DPErrorView(pager.getContext());
        errorView.setRetryListener(v -> load());
        pager.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
        return;
      }
      dramas = list;
      showPage(0);
    });
  }

  private void showPage(int position) {
    if (playback != null) playback.player.pause();
    this.position = position;
    DPDrama drama = dramas.get(position);
    playback = new Playback(pager.getContext(), drama, drama.index, this);
    float density = getResources().getDisplayMetrics().density;

    DPDrawSeekLayout seek = new DPDrawSeekLayout(pager.getContext());
    seek.setId(R.id.ttdp_draw_item_seek_layout);
    seek.setMax(Playback.CLIP_SECONDS);
    FrameLayout.LayoutParams seekParams = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
    seekParams.bottomMargin = (int) (params.bottomOffset * density);
    playback.page.addView(seek, seekParams);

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
    FrameLayout.LayoutParams enterParams = new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM);
    enterParams.bottomMargin = seekParams.bottomMargin + (int) (24 * density);
    playback.page.addView(enter, enterParams);

    pager.removeAllViews();
    pager.addView(playback.page, new FrameLayout.LayoutParams(-1, -1));
    if (isResumed()) play();
  }

  private void play() {
    Playback current = playback;
    current.started = true;
    current.player.play(Playback.CLIP_SECONDS * 1000L, () -> {
      listener().onDPVideoCompletion(current.map());
      if (playback == current) showPage((position + 1) % dramas.size());
    });
    listener().onDPVideoPlay(current.map());
  }

  private IDPDrawListener listener() {
    return params.listener != null ? params.listener : new IDPDrawListener() {};
  }

  @Override
  public void onPause(Map<String, Object> map) {
    listener().onDPVideoPause(map);
  }

  @Override
  public void onContinue(Map<String, Object> map) {
    listener().onDPVideoContinue(map);
  }

  @Override
  public void onResume() {
    super.onResume();
    if (playback == null) return;
    if (!playback.started) play();
    else if (playback.lifecyclePaused) playback.resume();
  }

  @Override
  public void onPause() {
    super.onPause();
    if (playback != null) playback.lifecyclePause();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (playback != null) playback.player.pause();
    pager = null;
  }
}
