/*
 * Presses back on the main screen and checks that the exit dialog appears under its tag while the
 * activity keeps running, and that its exit button finishes the activity.
 */
package com.calvoto.skits.common

import android.os.Looper
import com.calvoto.skits.MainActivity
import com.common.utils.SpUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExitFragmentTest {

    @Test
    fun backOnMainActivityShowsTheExitDialogWhoseExitFinishesTheApp() {
        // Stored before the activity is built, so the setting is already present during its setup.
        SpUtils.put("switch_ad", true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.onBackPressedDispatcher.onBackPressed()
        // Work posted to the main looper, such as a fragment transaction, runs here before the tag
        // lookup.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("退出弹窗") as ExitFragment
        assertFalse(activity.isFinishing)

        dialog.binding!!.btnExit.performClick()
        assertTrue(activity.isFinishing)
    }
}
