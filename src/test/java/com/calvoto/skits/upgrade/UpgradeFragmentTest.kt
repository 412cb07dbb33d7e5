/*
 * Tests the upgrade dialog shown from AboutActivity after BackendServer publishes a newer release.
 * It covers notes split into lines, cancel removing the dialog, a forced release hiding cancel and
 * enqueuing the APK with DownloadManager, and a failed download that is retried and then
 * installed. retryAndInstall drives the download by setting the status on the shadow request that
 * DownloadHelper's id points to, and it runs on both this app's dialog and com.common's. unpublish
 * puts back version 1 after each test.
 */
package com.calvoto.skits.upgrade

import android.app.DownloadManager
import android.content.Intent
import android.database.Cursor
import android.database.CursorWrapper
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.calvoto.skits.data.Upgrade
import com.calvoto.skits.await
import com.calvoto.skits.common.AboutActivity
import download.DownloadHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDownloadManager
import server.BackendServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UpgradeFragmentTest {

    private val server = BackendServer.shared()

    /** Publishes a newer version, checks for it from the about page and returns the dialog offered. */
    private fun offer(force: Boolean): Pair<AboutActivity, UpgradeFragment> {
        // Version code 231226 with two notes joined by a semicolon; force decides whether cancel
        // is offered.
        server.backend.release(231226, "3.1.231226", "修复播放卡顿;新增青少年模式", force)
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        activity.vb.btnCheckUpdates.performClick()
        // Waits until the tagged fragment has a view, so its views can be read once it is
        // returned.
        await { activity.supportFragmentManager.findFragmentByTag("Upgrade")?.view != null }
        return activity to activity.supportFragmentManager.findFragmentByTag("Upgrade") as UpgradeFragment
    }

    /** Fails the download that [update] starts, retries it, lets it finish, taps install and gives what that started. */
    private fun retryAndInstall(activity: AboutActivity, update: TextView): Intent? {
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        val apk = "${server.address()}/app/appVersion/download"
        fun end(status: Int) {
            // DownloadHelper's id for the APK URL finds the shadow request. Setting its status and
            // idling a second of main-looper time lets the button pick up the new state.
            shadowOf(downloads.getRequest(DownloadHelper.getInstance().findId(apk))).status = status
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        update.performClick()
        end(DownloadManager.STATUS_FAILED)
        // A failure shows the retry label, and success shows the install label checked below.
        assertEquals("重新下载", update.text.toString())
        update.performClick()
        end(DownloadManager.STATUS_SUCCESSFUL)
        assertEquals("立即安装", update.text.toString())
        update.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @After
    fun unpublish() = server.backend.release(1, "1.0.0", "当前已是最新版本", false)

    @Test
    fun aNewerVersionIsOfferedWithItsNotesAndCancelClosesIt() {
        val (activity, dialog) = offer(false)
        val ui = dialog.mRoot
        assertEquals("3.1.231226", ui.tvVersion.text.toString())
        // Each semicolon in the notes becomes a line break.
        assertEquals("修复播放卡顿\n新增青少年模式", ui.tvContent.text.toString())
        assertEquals(View.VISIBLE, ui.btnCancel.visibility)

        ui.btnCancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Cancel removes the fragment once the looper has run its transaction.
        assertNull(activity.supportFragmentManager.findFragmentByTag("Upgrade"))
    }

    @Test
    fun aForcedUpdateHidesCancelAndDownloadsTheApk() {
        val (activity, dialog) = offer(true)
        assertEquals(View.GONE, dialog.mRoot.btnCancel.visibility)
        dialog.mRoot.btnUpdate.performClick()
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        val apk = "${server.address()}/app/appVersion/download"
        // The request enqueued for the APK points at the backend's download URL.
        assertEquals(apk, shadowOf(downloads.getRequest(DownloadHelper.getInstance().findId(apk))).uri.toString())
    }

    /** Robolectric's download cursor gives the status through getInt alone; DownloadHelper reads it with getLong. */
    @Implements(DownloadManager::class)
    class StatusDownloads : ShadowDownloadManager() {
        @Implementation
        public override fun query(query: DownloadManager.Query): Cursor = object : CursorWrapper(super.query(query)) {
            // Reads the status column through getInt and widens it; every other column goes to the
            // wrapped cursor.
            override fun getLong(column: Int) = if (column == getColumnIndex(DownloadManager.COLUMN_STATUS)) getInt(column).toLong() else super.getLong(column)
        }
    }

    @Test
    @Config(shadows = [StatusDownloads::class])
    fun aFailedDownloadIsRetriedAndTheFinishedApkIsInstalled() {
        val (activity, dialog) = offer(false)
        // Robolectric numbers downloads from 0, the platform from 1
        activity.getSystemService(DownloadManager::class.java).enqueue(DownloadManager.Request(Uri.parse(server.address())))
        // Both dialogs must end in the same install intent: ACTION_VIEW with the APK MIME type.
        for (install in listOf(retryAndInstall(activity, dialog.mRoot.btnUpdate), common(activity))) {
            assertEquals(Intent.ACTION_VIEW, install?.action)
            assertEquals("application/vnd.android.package-archive", install?.type)
        }
    }

    /** The same steps on the com.common dialog, shown for the same release. */
    private fun common(activity: AboutActivity): Intent? {
        val dialog = com.common.upgrade.UpgradeFragment()
        // Shown with the same version name and download URL as the published release.
        dialog.showUpgrade(Upgrade(0, 0, 231226, "3.1.231226", "修复播放卡顿", "${server.address()}/app/appVersion/download"))
        await { dialog.view != null }
        return retryAndInstall(activity, dialog.binding!!.btnUpdate)
    }
}
