// Part of the drama SDK stand-in: the drama detail widget, the episodes of one drama played one
// after another from the asked one. A locked episode (isNeedBlock) waits for the app's unlock
// (showAdIfNeeded's callback) before it plays.
package com.bytedance.sdk.dp.host;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bytedance.pangrowthsdk.R;
import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.IDPDramaListener;
import com.bytedance.sdk.dp.core.business.view.DPErrorView;
import com.bytedance.sdk.dp.core.business.view.VerticalViewPager;

import java.util.Map;

public class DramaDetailFragment extends Fragment implements Playback.Events {
  DPWidgetDramaDetailParams params = DPWidgetDramaDetailParams.obtain();
  private VerticalViewPager pager;
  private DPDrama drama;
  private Playback playback;
  private boolean blocked;

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
    pager = new VerticalViewPager(inflater.getContext());
    pager.setId(R.id.ttdp_drama_pager);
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
      if (list != null) {
        for (DPDrama item : list) {
          if (item.id == params.id) drama = item;
        }
      }
      if (drama == null) {
        pager.removeAllViews();
        DPErrorView errorView = new DPErrorView(pager.getContext());
        errorView.setRetryListener(v -> load());
        pager.addView(errorView, new FrameLayout.LayoutParams(-1, -1));
        return;
      }
      showEpisode(Math.max(1, Math.min(params.index, Math.max(1, drama.total))));
    });
  }

  private IDPDramaListener listener() {
    DPDramaDetailConfig config = params.detailConfig;
    return config != null && config.listener != null ? config.listener : new IDPDramaListener() {};
  }

  private void showEpisode(int index) {
    if (playback != null) playback.player.pause();
    Playback current = new Playback(pager.getContext(), drama, index, this);
    playback = current;
    pager.removeAllViews();
    pager.addView(current.page, new FrameLayout.LayoutParams(-1, -1));
    listener().onDPPageChange(index, current.map());
    blocked = listener().isNeedBlock(drama, index, current.map());
    if (blocked) {
      current.player.setTitle(drama.title + "\n第" + index + "集 未解锁");
      listener().showAdIfNeeded(drama, () -> {
        if (playback != current || !blocked) return;
        blocked = false;
        current.player.setTitle(drama.title + "\n第" + index + "集");
        if (isResumed()) play();
      }, current.map());
    } else if (isResumed()) {
      play();
    }
  }

  private void play() {
    Playback current = playback;
    current.started = true;
    current.player.play(Playback.CLIP_SECONDS * 1000L, () -> {
      listener().onDPVideoOver(current.map());
      if (playback == current && current.index < drama.total) showEpisode(current.index + 1);
    });
    listener().onDPVideoPlay(current.map());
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
    if (playback == null || blocked) return;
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

  @Override
  public void onDestroy() {
    super.onDestroy();
    listener().onDPClose();
  }
}
