package core

import app.manager.AppManager
import app.session.getChannel
import java.io.File

/**
 * The app's name, version and channel, read from its package.
 */
object AppInfo {
    private val context get() = AppManager.getInstance().application

    @JvmStatic
    fun appName(): String = context.applicationInfo.loadLabel(context.packageManager).toString()

    @Suppress("DEPRECATION")
    @JvmStatic
    fun versionCode(): Int = AppManager.getInstance().getPackageInfo()?.versionCode ?: 0

    @JvmStatic
    fun versionName(): String = AppManager.getInstance().getPackageInfo()?.versionName ?: ""

    /** The install channel the package carries. */
    @JvmStatic
    fun channel(): String = getChannel()

    /** Where downloaded files (an upgrade's APK) go. */
    @JvmStatic
    fun downloadDir(): File = context.getExternalFilesDir("download") ?: File(context.filesDir, "download")
}
