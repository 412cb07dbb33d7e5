/*
 * Sets the delivery config to dramas 4 and 2 before building MainActivity, waits for the delivery
 * list to fill, and checks its order and the adapter's page source. After close the fragment is
 * gone, and a second MainActivity does not show it again.
 */
package com.calvoto.skits.drama

import android.os.Looper
import app.drama2.AdDramaAdapter
import com.calvoto.skits.App
import com.calvoto.skits.MainActivity
import com.calvoto.skits.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DramaDeliveryFragmentTest {

    @Test
    fun theDeliveryListShowsTheConfiguredDramasOnceUntilDismissed() {
        App.globalConfig!!.delivery.dramaIds = "4,2"
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = first.supportFragmentManager.findFragmentByTag("投放列表") as DramaDeliveryFragment
        val adapter = list.binding!!.rvDrama.adapter as AdDramaAdapter
        await { adapter.itemCount > 0 }
        assertEquals(listOf(4, 2), adapter.getAllItems().map { it.id })
        assertEquals("投放列表", adapter.pageSource)

        list.binding!!.btnClose.performClick()
        // The removal is a fragment transaction run on the main looper, so the looper is idled
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(first.supportFragmentManager.findFragmentByTag("投放列表"))
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNull(second.supportFragmentManager.findFragmentByTag("投放列表"))
    }
}
