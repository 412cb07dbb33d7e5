// Stand-in for the drama SDK's like-button listener (not served): a() may take the click before
// the toggle (true stops it); b() hears a like, c() an unlike.
package com.bytedance.sdk.dp.core.business.view.like;

public interface b_2 {
  boolean a(DPLikeButton button);

  void b(DPLikeButton button);

  void c(DPLikeButton button);
}
