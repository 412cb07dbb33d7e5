package download

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import app.manager.AppManager

/**
 * The app's downloads over the platform DownloadManager: request(url) gives a [DownloadTask],
 * and the id each URL was enqueued under is kept here (the task's DownloadHistory), so a URL that
 * is running or done is not fetched twice.
 */
class DownloadHelper private constructor(context: Context) {
    private val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    private val ids = HashMap<String, Long>()

    @Synchronized
    fun findId(url: String?): Long = ids[url] ?: -1

    @Synchronized
    fun record(url: String?, id: Long) {
        ids[url ?: return] = id
    }

    /** Forgets the URL and drops its download. */
    @Synchronized
    fun remove(url: String?) {
        ids.remove(url)?.let { manager.remove(it) }
    }

    @Synchronized
    fun remove(id: Long) {
        ids.values.remove(id)
        manager.remove(id)
    }

    fun isSuccessful(id: Long) = getStatus(id) == DownloadManager.STATUS_SUCCESSFUL

    /** Hands a finished download (an apk) to the package installer. */
    fun installIntent(id: Long): Intent = Intent(Intent.ACTION_VIEW)
        .setDataAndType(manager.getUriForDownloadedFile(id), "application/vnd.android.package-archive")
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    fun isRunning(id: Long) = getStatus(id).let {
        it == DownloadManager.STATUS_RUNNING || it == DownloadManager.STATUS_PENDING || it == DownloadManager.STATUS_PAUSED
    }

    /** The download's status; one the manager no longer knows counts as failed. */
    fun getStatus(id: Long): Int = query(id, DownloadManager.COLUMN_STATUS)?.toInt() ?: DownloadManager.STATUS_FAILED

    fun getTotalSize(id: Long): Long = query(id, DownloadManager.COLUMN_TOTAL_SIZE_BYTES) ?: -1

    fun getDownloadedSize(id: Long): Long = query(id, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR) ?: 0

    fun getReason(id: Long): Int = query(id, DownloadManager.COLUMN_REASON)?.toInt() ?: 0

    private fun query(id: Long, column: String): Long? =
        manager.query(DownloadManager.Query().setFilterById(id))?.use {
            val index = it.getColumnIndex(column)
            if (it.moveToFirst() && index >= 0) it.getLong(index) else null
        }

    companion object {
        @get:JvmName("instanceProperty")
        val instance: DownloadHelper by lazy { DownloadHelper(AppManager.getInstance().application) }

        @JvmStatic
        fun getInstance() = instance

        @JvmStatic
        fun request(url: String) = DownloadTask(instance.manager, url)
    }
}

/** The name DownloadTask keeps its URL records under. */
typealias DownloadHistory = DownloadHelper
