package image.crop

import android.app.Activity

/**
 * The task a ViewBindActivity runs while it is resumed, when the activity enables it
 * (isTaskEnabled): started on resume, stopped on pause.
 */
class ResumeTask(val activity: Activity) {
    /**
     * This starts false, and only start and stop change it.
     */
    var isRunning = false
        private set

    fun start() {
        isRunning = true
    }

    fun stop() {
        isRunning = false
    }
}
