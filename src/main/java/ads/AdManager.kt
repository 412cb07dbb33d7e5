package ads

import android.os.Handler
import android.os.Looper
import com.calvoto.ad.loader.StrategyConfig
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's event hub and scheduler: screens post int events ([event.AdPlacement]) now or after a
 * delay, once or repeating, and every registered [PlayerListener] receives them on the main thread.
 * The post and schedule methods are one under the names the screens call them by.
 */
class AdManager private constructor() {

    /** Receives every event; a listener overrides the one method it knows. */
    interface PlayerListener {
        fun onEvent(type: Int, data: Any?) {}
        fun onPlayerEvent(type: Int, data: Any?) {}
        fun onBusEvent(code: Int, data: Any?) {}
        fun onAdEvent(event: Int, data: Any?) {}
        fun onDownloadEvent(placement: Int, payload: Any?) {}
    }

    /**
     * One Task per scheduled id; a repeating task re-posts this same object, so removeCallbacks
     * with it stops the chain.
     */
    private inner class Task(val id: Int, val delay: Long, val repeat: Boolean, val data: Any?) : Runnable {
        override fun run() {
            // Re-posting or removing comes before dispatch, so a listener that cancels or
            // reschedules this id inside the event is not undone. A repeat with delay <= 0 fires
            // once and is dropped.
            if (repeat && delay > 0) handler.postDelayed(this, delay) else tasks.remove(id)
            dispatch(id, data)
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Copy-on-write lets a listener register or unregister while dispatch is iterating.
     */
    private val listeners = CopyOnWriteArrayList<PlayerListener>()
    /**
     * No lock guards these and Task.run changes them on the main thread, so schedule, cancel,
     * pause and resume belong on the main thread too.
     */
    private val tasks = HashMap<Int, Task>()
    private val paused = HashSet<Int>()

    /**
     * Each listener gets all five callbacks for every id, in this order; the ones it does not
     * override do nothing.
     */
    private fun dispatch(id: Int, data: Any?) {
        for (l in listeners) {
            l.onEvent(id, data)
            l.onPlayerEvent(id, data)
            l.onBusEvent(id, data)
            l.onAdEvent(id, data)
            l.onDownloadEvent(id, data)
        }
    }

    fun register(listener: PlayerListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun unregister(listener: PlayerListener) {
        listeners.remove(listener)
    }

    fun addListener(listener: PlayerListener) = register(listener)
    fun addPlayerListener(listener: PlayerListener) = register(listener)
    fun removeListener(listener: PlayerListener) = unregister(listener)
    fun removePlayerListener(listener: PlayerListener) = unregister(listener)

    /** Sends the event now (on the main thread). */
    fun post(id: Int, value: Any? = null) {
        // On the main thread the event is delivered before post returns; from another thread it is
        // queued.
        if (Looper.myLooper() == Looper.getMainLooper()) dispatch(id, value) else handler.post { dispatch(id, value) }
    }

    /** Sends the event after [delay] ms, and again every [delay] ms when [repeat]; it replaces the id's earlier schedule. */
    fun schedule(id: Int, delay: Long = 0, repeat: Boolean = false, data: Any? = null) {
        tasks.remove(id)?.let { handler.removeCallbacks(it) }
        // An immediate one-shot keeps no task, so pause and cancel have nothing to act on.
        if (delay <= 0 && !repeat) return post(id, data)
        val task = Task(id, delay, repeat, data)
        tasks[id] = task
        // A paused id keeps its task stored but unposted until resume.
        if (!paused.contains(id)) handler.postDelayed(task, delay)
    }

    fun scheduleRefresh(id: Int, delay: Long, repeat: Boolean) = schedule(id, delay, repeat)
    fun trackPlacement(id: Int, delay: Long = 0, repeat: Boolean = false) = schedule(id, delay, repeat)
    fun showInterstitial(id: Int, delay: Long = 0) = schedule(id, delay)
    fun loadAndShow(id: Int, delay: Long = 0, repeat: Boolean = false) = schedule(id, delay, repeat)
    fun showAd(id: Int, delay: Long = 0, repeat: Boolean = false, data: Any? = null) = schedule(id, delay, repeat, data)
    fun autoDisplayAdVideo(id: Int, delay: Long, repeat: Boolean, data: Any?) = schedule(id, delay, repeat, data)
    fun refresh(id: Int) = post(id)
    fun requestAd(id: Int) = post(id)

    /** Drops the id's schedule. */
    fun cancel(id: Int) {
        tasks.remove(id)?.let { handler.removeCallbacks(it) }
        // Clearing the pause too means a later schedule of this id posts at once.
        paused.remove(id)
    }

    fun unregister(id: Int) = cancel(id)
    fun stopAd(id: Int) = cancel(id)
    fun cancelPlacement(id: Int) = cancel(id)

    /** Holds the id's schedule until [resume], which starts its delay again. */
    fun pause(id: Int) {
        paused.add(id)
        tasks[id]?.let { handler.removeCallbacks(it) }
    }

    fun resume(id: Int) {
        // Resume only acts on a paused id and waits the full delay again, not the time left.
        if (paused.remove(id)) tasks[id]?.let { handler.postDelayed(it, it.delay) }
    }

    companion object {
        /**
         * Renames the property getter, which would otherwise clash with getInstance() below.
         */
        @get:JvmName("instanceProperty")
        val instance: AdManager by lazy { AdManager() }

        @JvmStatic
        fun getInstance(): AdManager = instance
        fun instance(): AdManager = instance
        fun get(): AdManager = instance

        /** Whether the ad place may show now: the strategy has not switched ads off. */
        @JvmStatic
        fun isReady(adCode: String): Boolean = StrategyConfig.getInstance().isEnabled
    }
}
