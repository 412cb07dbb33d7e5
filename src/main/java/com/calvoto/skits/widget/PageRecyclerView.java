/*
 * A RecyclerView that keeps horizontal drags for itself while handing mostly vertical drags back
 * to its parent.
 */
package com.calvoto.skits.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class PageRecyclerView extends RecyclerView {

  public PageRecyclerView(@NonNull Context context) {
    super(context);
  }

  public int lastX, lastY;

  @Override
  public boolean onInterceptTouchEvent(MotionEvent e) {
    int x = (int)e.getX();
    int y = (int)e.getY();
    switch (e.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // On touch-down the parent is told not to intercept, so the first move reaches the
        // direction check below before the parent can take the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        break;
      case MotionEvent.ACTION_MOVE:
        int deltaX = x - lastX;
        int deltaY = y - lastY;
        // When the move since the stored point is more vertical than horizontal, e.g. dx=5 and
        // dy=20, the parent may intercept again and this view declines; lastX and lastY stay
        // unchanged on that path.
        if (Math.abs(deltaX) < Math.abs(deltaY)) {
          getParent().requestDisallowInterceptTouchEvent(false);
          return false;
        }
      default:
        break;
    }

    lastX = x;
    lastY = y;
    return super.onInterceptTouchEvent(e);
  }

  public PageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public PageRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
