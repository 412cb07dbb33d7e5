package com.calvoto.skits.common

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun checkUpdateWithNoNewerVersionShowsTheTip() {
        BackendServer.shared()
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("V3.1.231225", activity.vb.tvVersion.text.toString())
        activity.vb.btnCheckUpdates.performClick()
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            ShadowToast.getTextOfLatestToast()?.let { return assertEquals("已是最新版本，暂无更新", it) }
            Thread.sleep(10)
        }
        throw AssertionError("no tip")
    }
}
