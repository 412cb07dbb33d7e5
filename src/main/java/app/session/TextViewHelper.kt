package app.session

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

/**
 * Touch helpers for views: a tap sent to a view as a user's would be, and a larger touch area.
 */
object TextViewHelper {

    /** Sends a tap (down then up) at (x, y) of the view, e.g. to toggle a player it holds. */
    @JvmStatic
    fun simulateClick(view: View, x: Int, y: Int) {
        val time = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x.toFloat(), y.toFloat(), 0)
        // Same down time ties both events into one gesture; up 50 ms later reads as a short tap.
        val up = MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0)
        view.dispatchTouchEvent(down)
        view.dispatchTouchEvent(up)
        // Both events come from a pool and go back once dispatched.
        down.recycle()
        up.recycle()
    }

    @JvmStatic
    fun clickAt(view: View, x: Int, y: Int) = simulateClick(view, x, y)

    /** Lets the view take touches up to [horizontal] px left and right of it and [vertical] px above and below. */
    @JvmStatic
    fun expandClickArea(view: View, horizontal: Int, vertical: Int) {
        // Without a View parent nothing changes. The parent holds one TouchDelegate, so a later
        // call for a sibling replaces this one.
        val parent = view.parent as? View ?: return
        // Posted so the hit rect is read after layout.
        parent.post {
            val rect = Rect()
            view.getHitRect(rect)
            // A negative inset grows the rect: horizontal 20 adds 20 px on each side.
            rect.inset(-horizontal, -vertical)
            parent.touchDelegate = TouchDelegate(rect, view)
        }
    }
}
