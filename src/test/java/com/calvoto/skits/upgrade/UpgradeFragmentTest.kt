package com.calvoto.skits.upgrade

import android.app.DownloadManager
import android.os.Looper
import android.view.View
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
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class UpgradeFragmentTest {

    private val server = BackendServer.shared()

    /** Publishes a newer version, checks for it from the about page and returns the dialog offered. */
    private fun offer(force: Boolean): Pair<AboutActivity, UpgradeFragment> {
        server.backend.release(231226, "3.1.231226", "修复播放卡顿;新增青少年模式", force)
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        activity.vb.btnCheckUpdates.performClick()
        await { activity.supportFragmentManager.findFragmentByTag("Upgrade")?.view != null }
        return activity to activity.supportFragmentManager.findFragmentByTag("Upgrade") as UpgradeFragment
    }

    @After
    fun unpublish() = server.backend.release(1, "1.0.0", "当前已是最新版本", false)

    @Test
    fun aNewerVersionIsOfferedWithItsNotesAndCancelClosesIt() {
        val (activity, dialog) = offer(false)
        val ui = dialog.mRoot
        assertEquals("3.1.231226", ui.tvVersion.text.toString())
        assertEquals("修复播放卡顿\n新增青少年模式", ui.tvContent.text.toString())
        assertEquals(View.VISIBLE, ui.btnCancel.visibility)

        ui.btnCancel.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("Upgrade"))
    }

    @Test
    fun aForcedUpdateHidesCancelAndDownloadsTheApk() {
        val (activity, dialog) = offer(true)
        assertEquals(View.GONE, dialog.mRoot.btnCancel.visibility)
        dialog.mRoot.btnUpdate.performClick()
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        val apk = "${server.address()}/app/appVersion/download"
        assertEquals(apk, shadowOf(downloads.getRequest(DownloadHelper.getInstance().findId(apk))).uri.toString())
    }
}
