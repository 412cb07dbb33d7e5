/*
 * Opens the about screen, checks the version text, taps the update check, waits with the shared
 * looper-idling await for a toast, and expects the no-update tip.
 */
package com.calvoto.skits.common

import com.calvoto.skits.await
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutActivityTest {

    @Test
    fun checkUpdateWithNoNewerVersionShowsTheTip() {
        val activity = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        assertEquals("V3.1.231225", activity.vb.tvVersion.text.toString())
        activity.vb.btnCheckUpdates.performClick()
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("已是最新版本，暂无更新", ShadowToast.getTextOfLatestToast())
    }
}
