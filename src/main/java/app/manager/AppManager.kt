/*
 * Keeps the application given to init and a weakly held list of activities in creation order,
 * which the lifecycle callbacks that init registers fill and prune. init must run before
 * application, getContext or getPackageInfo are used, because the lateinit field throws until it
 * is set. The topmost unfinished activity answers the current-activity queries, and exitApp
 * finishes them all.
 */
package app.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import com.calvoto.skits.common.trackLifecycle
import java.lang.ref.WeakReference

/**
 * Holds the application and the stack of live activities (registered by App); the class that
 * the AppContextHolder and AppStack callers use.
 */
class AppManager private constructor() : Application.ActivityLifecycleCallbacks {
    lateinit var application: Application
        private set

    /**
     * Weak references let a destroyed activity be collected even before its destroy callback
     * removes it, and readers skip entries that have been cleared.
     */
    private val activities = ArrayList<WeakReference<Activity>>()

    fun init(app: Application) {
        application = app
        app.registerActivityLifecycleCallbacks(this)
    }

    fun getContext(): Context = application

    /**
     * Null when the lookup throws.
     */
    fun getPackageInfo(): PackageInfo? =
        runCatching { application.packageManager.getPackageInfo(application.packageName, 0) }.getOrNull()

    /** The most recently created activity still alive, or null. */
    fun topActivity(): Activity? = activities.lastOrNull { it.get()?.isFinishing == false }?.get()

    fun getCurrentActivity(): Activity? = topActivity()

    fun currentActivity(): Activity? = topActivity()

    /** Finishes every activity. */
    fun exitApp() {
        // Finishes from the newest down, so the top screen goes first, and skips entries already
        // collected.
        activities.mapNotNull { it.get() }.reversed().forEach { it.finish() }
        activities.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(WeakReference(activity))
        // every screen reports its page start and end
        (activity as? LifecycleOwner)?.trackLifecycle()
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Also drops references that are already cleared, so dead entries do not pile up.
        activities.removeAll { it.get() == null || it.get() === activity }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val INSTANCE = AppManager()

        @JvmStatic
        fun getInstance(): AppManager = INSTANCE

        @JvmStatic
        fun instance(): AppManager = INSTANCE
    }
}
