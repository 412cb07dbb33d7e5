package com.calvoto.skits.drama

import android.os.Looper
import app.drama2.AdDramaAdapter
import com.calvoto.skits.App
import com.calvoto.skits.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class DramaDeliveryFragmentTest {

    @Test
    fun theDeliveryListShowsTheConfiguredDramasOnceUntilDismissed() {
        BackendServer.shared()
        App.globalConfig!!.delivery.dramaIds = "4,2"
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = first.supportFragmentManager.findFragmentByTag("投放列表") as DramaDeliveryFragment
        val adapter = list.binding!!.rvDrama.adapter as AdDramaAdapter
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (adapter.itemCount == 0) Thread.sleep(10)
        }
        assertEquals(listOf(4, 2), adapter.getAllItems().map { it.id })
        assertEquals("投放列表", adapter.pageSource)

        list.binding!!.btnClose.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(first.supportFragmentManager.findFragmentByTag("投放列表"))
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(second.supportFragmentManager.findFragmentByTag("投放列表"))
    }
}
