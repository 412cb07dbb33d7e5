/*
 * Wraps one DownloadManager request and, with DownloadHistory's help, enqueues it at most once per
 * URL. enqueue reuses a recorded download that is running or has succeeded. Otherwise it drops the
 * old record, applies the settings made on this task, enqueues the request and records the new id.
 * Any exception yields -1.
 */
package download

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import java.io.File

class DownloadTask(val manager: DownloadManager, url: String) {
    var url: String? = url
    /**
     * Built from the constructor URL; later changes to url affect only the history lookup and
     * record, not what is downloaded.
     */
    val request: DownloadManager.Request = DownloadManager.Request(Uri.parse(url))
    /**
     * Text after the last slash, so a URL ending in /files/app.apk gives app.apk; with no slash
     * the whole URL is used.
     */
    val fileName: String = url.substring(url.lastIndexOf("/") + 1)
    var title: String? = null
    var description: String? = null
    var notificationVisibility = DownloadManager.Request.VISIBILITY_VISIBLE
    /**
     * 0 leaves the network types unset, so DownloadManager's default applies.
     */
    var allowedNetworkTypes = 0
    var destination: File? = null

    fun enqueue(): Long {
        var id = -1L
        try {
            DownloadHistory.instance.run {
                id = findId(url)
                if (id > 0) {
                    if (isSuccessful(id) || isRunning(id)) {
                        return id
                    }
                }
                remove(url)
                request.setNotificationVisibility(notificationVisibility)
                if (!TextUtils.isEmpty(title)) {
                    request.setTitle(title)
                }
                if (!TextUtils.isEmpty(description)) {
                    request.setDescription(description)
                }
                if (allowedNetworkTypes > 0) {
                    request.setAllowedNetworkTypes(allowedNetworkTypes)
                }
                // With no destination file, the download goes to the public Downloads folder under
                // fileName.
                destination?.let {
                    request.setDestinationUri(Uri.fromFile(it))
                } ?: request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
                id = manager.enqueue(request)
                record(url, id)
            }
        } catch (e: Exception) {
            id = -1
        }
        return id
    }

    /**
     * Returns this so settings can be chained before enqueue.
     */
    fun setNotificationTitle(title: String?): DownloadTask {
        this.title = title
        return this
    }
}
