// Stand-in for the drama SDK's DPPlayerView (not served): there is no video here, so it plays a
// clip of a given length on the clock, shows its title, and ends when that time has been watched.
package com.bytedance.sdk.dp.core.vod;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DPPlayerView extends FrameLayout {
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final TextView titleView;
  private long durationMs, watchedMs, startedAt = -1;
  private Runnable onEnd;
  private final Runnable end = () -> {
    Runnable ended = onEnd;
    pause();
    onEnd = null;
    ended.run();
  };

  public DPPlayerView(Context context) {
    this(context, null);
  }

  public DPPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setBackgroundColor(Color.BLACK);
    titleView = new TextView(context);
    titleView.setTextColor(Color.WHITE);
    titleView.setTextSize(20);
    titleView.setGravity(Gravity.CENTER);
    addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
  }

  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }

  /** Starts a clip of durationMs from its beginning; onEnd runs when it has all been watched. */
  public void play(long durationMs, Runnable onEnd) {
    pause();
    this.durationMs = durationMs;
    this.onEnd = onEnd;
    watchedMs = 0;
    resume();
  }

  public void pause() {
    if (startedAt < 0) return;
    watchedMs += SystemClock.uptimeMillis() - startedAt;
    startedAt = -1;
    handler.removeCallbacks(end);
  }

  public void resume() {
    if (startedAt >= 0 || onEnd == null) return;
    startedAt = SystemClock.uptimeMillis();
    handler.postDelayed(end, Math.max(0, durationMs - watchedMs));
  }

  /** Whether it is playing. */
  public boolean i() {
    return startedAt >= 0;
  }

  /** The time watched of the current clip, in ms. */
  public long getWatchedDuration() {
    return watchedMs + (startedAt >= 0 ? SystemClock.uptimeMillis() - startedAt : 0);
  }
}
