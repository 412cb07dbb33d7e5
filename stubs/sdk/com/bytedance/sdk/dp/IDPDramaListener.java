// Stand-in for the drama SDK's drama detail listener (not served). Each map holds "drama_id"
// (Long), "index" (Integer, the episode) and "video_duration" (Integer, seconds).
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDramaListener {
  /** Told when the app has unlocked a blocked episode. */
  public interface Callback {
    void onDramaRewardArrived();
  }

  /** Whether episode `index` (1-based) is locked; a locked one waits for showAdIfNeeded's callback. */
  public boolean isNeedBlock(DPDrama drama, int index, Map<String, Object> map) {
    return false;
  }

  public void showAdIfNeeded(DPDrama drama, Callback callback, Map<String, Object> map) {
  }

  public void onDPPageChange(int index, Map<String, Object> map) {
  }

  public void onDPVideoPlay(Map<String, Object> map) {
  }

  public void onDPVideoPause(Map<String, Object> map) {
  }

  public void onDPVideoContinue(Map<String, Object> map) {
  }

  public void onDPVideoOver(Map<String, Object> map) {
  }

  public void onDPClose() {
  }
}
