/*
 * Builds the app under Robolectric, checks that its application object and global config exist,
 * then builds MainActivity and checks that its tab bar is visible and holds exactly four tabs.
 */
package com.calvoto.skits

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun appStartsAndMainActivityShowsItsTabBar() {
        assertNotNull(App.globalConfig?.tabSelect)
        assertEquals(RuntimeEnvironment.getApplication(), App.instance)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.mRoot.tab.visibility)
        assertEquals(4, activity.mRoot.tab.tabCount)
    }
}
