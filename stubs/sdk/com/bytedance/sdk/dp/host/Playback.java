// Part of the drama SDK stand-in: the page both widgets show, one episode of one drama played on
// a DPPlayerView; a tap pauses or continues it.
package com.bytedance.sdk.dp.host;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.pangrowthsdk.R;
import com.bytedance.sdk.dp.DPDrama;
import com.bytedance.sdk.dp.core.vod.DPPlayerView;

import java.util.HashMap;
import java.util.Map;

class Playback {
  /** The length of every episode: there is no video, so each plays for this long. */
  static final int CLIP_SECONDS = 30;

  interface Events {
    void onPause(Map<String, Object> map);

    void onContinue(Map<String, Object> map);
  }

  final DPDrama drama;
  final int index;
  final FrameLayout page;
  final DPPlayerView player;
  private final Events events;
  boolean started, lifecyclePaused;
  /** The episode is locked and waits for its unlock before it plays. */
  boolean blocked;

  Playback(Context context, DPDrama drama, int index, Events events) {
    this.drama = drama;
    this.index = index;
    this.events = events;
    page = new FrameLayout(context);
    player = new DPPlayerView(context);
    player.setId(R.id.ttdp_draw_item_player);
    player.setTitle(drama.title + "\n第" + index + "集");
    page.addView(player, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    page.setOnClickListener(v -> {
      if (player.i()) pause();
      else resume();
    });
  }

  void pause() {
    if (!player.i()) return;
    player.pause();
    events.onPause(map());
  }

  void resume() {
    lifecyclePaused = false;
    player.resume();
    if (player.i()) events.onContinue(map());
  }

  /** Pauses for the host's lifecycle; resume() takes it up again. */
  void lifecyclePause() {
    if (!player.i()) return;
    pause();
    lifecyclePaused = true;
  }

  Map<String, Object> map() {
    Map<String, Object> map = new HashMap<>();
    map.put("drama_id", drama.id);
    map.put("index", index);
    map.put("video_duration", CLIP_SECONDS);
    map.put("title", drama.title);
    return map;
  }
}
