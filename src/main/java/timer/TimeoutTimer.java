package timer;

import android.os.Handler;
import android.os.Looper;

/**
 * Calls its listener on the main thread once the time is up, unless cancelled first; a new start
 * replaces the running one.
 */
public class TimeoutTimer {
    public interface TimeoutListener {
        void onTimeout();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void start(int ms, final TimeoutListener listener) {
        cancel();
        // The listener runs once, on the main looper, after ms.
        handler.postDelayed(listener::onTimeout, ms);
    }

    public void cancel() {
        // A null token removes everything on this handler, and only this timer posts to it.
        handler.removeCallbacksAndMessages(null);
    }
}
