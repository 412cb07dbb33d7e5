// Stand-in for the drama SDK's DPLikeButton (not served): a heart, red when liked and grey when
// not; a click toggles it and tells the listener.
package com.bytedance.sdk.dp.core.business.view.like;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class DPLikeButton extends TextView {
  private boolean liked;
  private b_2 listener;

  public DPLikeButton(Context context) {
    this(context, null);
  }

  public DPLikeButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    setGravity(Gravity.CENTER);
    setText("\u2665");
    setTextSize(24);
    setLiked(false);
    setOnClickListener(v -> {
      if (listener != null && listener.a(this)) return;
      setLiked(!liked);
      if (listener != null) {
        if (liked) listener.b(this);
        else listener.c(this);
      }
    });
  }

  public void setOnLikeListener(b_2 listener) {
    this.listener = listener;
  }

  public void setLiked(boolean liked) {
    this.liked = liked;
    setTextColor(liked ? Color.RED : Color.LTGRAY);
  }
}
