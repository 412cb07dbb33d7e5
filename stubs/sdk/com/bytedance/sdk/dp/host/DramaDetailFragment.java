// Part of the drama SDK stand-in: the drama detail widget, the episodes of one drama played one
// after another from the asked one. A locked episode (isNeedBlock) waits for the app's unlock
// (showAdIfNeeded's callback) before it plays.
package com.bytedance.sdk.dp.host;

import androidx.annotation.Nullable;

import com.bytedance.pangrowthsdk.R;
import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.DPDramaDetailConfig;
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams;
import com.bytedance.sdk.dp.IDPDramaListener;

import java.util.List;
import java.util.Map;

/**
 * In this stub no video plays: each episode is a timed clip of Playback.CLIP_SECONDS that shows
 * its title, and the drama is looked up by id in the whole catalogue, so a drama missing from it
 * gets the retry view.
 */
public class DramaDetailFragment extends PagerFragment {
  DPWidgetDramaDetailParams params = DPWidgetDramaDetailParams.obtain();
  private DPDrama drama;

  public DramaDetailFragment() {
    super(R.id.ttdp_drama_pager);
  }

  @Override
  boolean onLoaded(@Nullable List<DPDrama> list) {
    if (list != null) {
      for (DPDrama item : list) {
        if (item.id == params.id) drama = item;
      }
    }
    if (drama == null) return false;
    showEpisode(Math.max(1, Math.min(params.index, Math.max(1, drama.total))));
    return true;
  }

  private IDPDramaListener listener() {
    DPDramaDetailConfig config = params.detailConfig;
    return config != null && config.listener != null ? config.listener : new IDPDramaListener() {};
  }

  private void showEpisode(int index) {
    Playback current = new Playback(pager.getContext(), drama, index, this);
    show(current);
    listener().onDPPageChange(index, current.map());
    current.blocked = listener().isNeedBlock(drama, index, current.map());
    if (current.blocked) {
      current.player.setTitle(drama.title + "\n第" + index + "集 未解锁");
      listener().showAdIfNeeded(drama, () -> {
        if (playback != current || !current.blocked) return;
        current.blocked = false;
        current.player.setTitle(drama.title + "\n第" + index + "集");
        if (isResumed()) play();
      }, current.map());
    } else if (isResumed()) {
      play();
    }
  }

  @Override
  void onPlay(Map<String, Object> map) {
    listener().onDPVideoPlay(map);
  }

  @Override
  void onOver(Playback ended) {
    listener().onDPVideoOver(ended.map());
    if (playback == ended && ended.index < drama.total) showEpisode(ended.index + 1);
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
  public void onDestroy() {
    super.onDestroy();
    listener().onDPClose();
  }
}
