// Part of the drama SDK stand-in: what its two widgets share, a pager showing one Playback page at
// a time over the catalogue DramaSource loads, with a retry view when that fails, paused and
// continued with the host's lifecycle.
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

import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.core.business.view.DPErrorView;
import com.bytedance.sdk.dp.core.business.view.VerticalViewPager;

import java.util.List;
import java.util.Map;

abstract class PagerFragment extends Fragment implements Playback.Events {
  private final int pagerId;
  VerticalViewPager pager;
  Playback playback;

  PagerFragment(int pagerId) {
    this.pagerId = pagerId;
  }

  /** Shows the loaded catalogue (null when it failed); false puts up the retry view instead. */
  abstract boolean onLoaded(@Nullable List<DPDrama> list);

  /** Tells the listener that the current page's episode started. */
  abstract void onPlay(Map<String, Object> map);

  /** The episode of ended has been watched to its end. */
  abstract void onOver(Playback ended);

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle state) {
    pager = new VerticalViewPager(inflater.getContext());
    pager.setId(pagerId);
    pager.setBackgroundColor(Color.BLACK);
    return pager;
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle state) {
    load();
  }

  private void load() {
    DramaSource.load((list, error) -> {
      if (pager == null || onLoaded(list)) return;
      pager.removeAllViews();
      DPErrorView errorView = new DPErrorView(pager.getContext());
      errorView.setRetryListener(v -> load());
      pager.addView(errorView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    });
  }

  /** Puts next's page in place of the current one, which stops. */
  void show(Playback next) {
    if (playback != null) playback.player.pause();
    playback = next;
    pager.removeAllViews();
    pager.addView(next.page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
  }

  void play() {
    Playback current = playback;
    current.started = true;
    current.player.play(Playback.CLIP_SECONDS * 1000L, () -> onOver(current));
    onPlay(current.map());
  }

  @Override
  public void onResume() {
    super.onResume();
    if (playback == null || playback.blocked) return;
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
