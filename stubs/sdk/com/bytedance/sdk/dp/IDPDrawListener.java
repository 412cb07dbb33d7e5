// Stand-in for the drama SDK's draw feed listener (not served). Each map holds "drama_id" (Long),
// "index" (Integer, the episode) and "video_duration" (Integer, seconds).
package com.bytedance.sdk.dp;

import java.util.Map;

public abstract class IDPDrawListener {
  public void onDPVideoPlay(Map<String, Object> map) {
  }

  public void onDPVideoPause(Map<String, Object> map) {
  }

  public void onDPVideoContinue(Map<String, Object> map) {
  }

  public void onDPVideoCompletion(Map<String, Object> map) {
  }
}
