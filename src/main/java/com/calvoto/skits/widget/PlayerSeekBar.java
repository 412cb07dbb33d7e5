/*
 * Adapts a seek layout to ExoPlayer's TimeBar interface so a player control can drive and read it.
 * Player position and duration go straight into the bar's progress and max as int milliseconds,
 * and user drags on the bar are relayed to every registered OnScrubListener as start, move and
 * stop events. Key increments, buffered position and ad markers are accepted but ignored.
 */
package com.calvoto.skits.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.dp.core.business.view.DPDrawSeekLayout;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Assertions;

import java.util.concurrent.CopyOnWriteArraySet;

public class PlayerSeekBar extends DPDrawSeekLayout implements TimeBar,
    SeekBar.OnSeekBarChangeListener {

  /**
   * Copy-on-write so listeners can be added or removed while a scrub event is being delivered;
   * adding the same listener twice keeps one entry.
   */
  public final CopyOnWriteArraySet<OnScrubListener> scrubListeners;

  public PlayerSeekBar(@NonNull Context context) {
    this(context, null);
  }

  public PlayerSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public PlayerSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    scrubListeners = new CopyOnWriteArraySet<>();
    setSeekBarChangeListener(this);
  }

  @Override
  public void setKeyTimeIncrement(long timeMs) {

  }

  @Override
  public void setKeyCountIncrement(int count) {

  }

  @Override
  public void setPosition(long positionMs) {
    // Progress and max share milliseconds, e.g. setDuration(90000) then setPosition(45000) puts
    // the thumb at the middle.
    setProgress((int) positionMs);
  }

  @Override
  public void setBufferedPosition(long bufferedPositionMs) {

  }

  @Override
  public void setDuration(long durationMs) {
    setMax((int) durationMs);
  }

  @Override
  public void addListener(OnScrubListener listener) {
    Assertions.checkNotNull(listener);
    scrubListeners.add(listener);
  }

  @Override
  public void removeListener(OnScrubListener listener) {
    scrubListeners.remove(listener);
  }

  @Override
  public void setAdGroupTimesMs(@Nullable long[] adGroupTimesMs, @Nullable boolean[] playedAdGroups,
      int adGroupCount) {

  }

  @Override
  public long getPreferredUpdateDelay() {
    return 0;
  }

  @Override
  public void setEnabled(boolean enabled) {
    setSeekEnabled(enabled);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Only user drags are relayed, so progress set by setPosition does not echo back as a scrub.
    if (fromUser) {
      for (OnScrubListener listener : scrubListeners) {
        listener.onScrubMove(this, progress);
      }
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
    for (OnScrubListener listener : scrubListeners) {
      listener.onScrubStart(this, seekBar.getProgress());
    }
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    for (OnScrubListener listener : scrubListeners) {
      listener.onScrubStop(this, seekBar.getProgress(), false);
    }
  }
}
