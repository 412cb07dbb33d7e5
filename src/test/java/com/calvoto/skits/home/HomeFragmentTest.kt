/*
 * Runs MainActivity's home tab against the shared BackendServer. One test checks the recommended
 * feed and that the next button opens DramaActivity for the drama whose name ends the shown
 * description. The other points the backend property at a local address and waits for the empty
 * view in place of the list.
 */
package com.calvoto.skits.home

import android.view.View
import app.drama2.EpisodeAdapter
import com.calvoto.skits.MainActivity
import com.calvoto.skits.await
import com.calvoto.skits.drama.DramaActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    private val server = BackendServer.shared()

    private fun open(): Pair<MainActivity, HomeFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single() fails the test unless MainActivity holds exactly one HomeFragment.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
    }

    @Test
    fun listsTheRecommendedEpisodesAndOpensTheShownDrama() {
        val (activity, home) = open()
        await { home.mRoot.tvSort.text.isNotEmpty() }
        val feed = home.mRoot.rvRecommend.adapter as EpisodeAdapter
        assertEquals(6, feed.itemCount)
        assertEquals(View.GONE, home.mRoot.layoutEmpty.root.visibility)
        // The item on show is found by its dramaName following " · " at the end of the
        // description; single() also fails if two items match.
        val shown = feed.items.single { home.mRoot.tvDescription.text.endsWith(" · " + it.dramaName) }

        home.mRoot.btnNext.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DramaActivity::class.java.name, intent.component!!.className)
        assertEquals(shown.dramaId, intent.getIntExtra("dramaId", 0))
        // The sort extra is one more than the item's sort, so an item with sort 0 is sent as 1.
        assertEquals(shown.sort + 1, intent.getIntExtra("sort", 0))
    }

    @Test
    fun noRecommendationShowsTheEmptyView() {
        System.setProperty(BackendServer.SERVER_PROPERTY, "http://127.0.0.1:1")
        try {
            val (_, home) = open()
            await { home.mRoot.layoutEmpty.root.visibility == View.VISIBLE && home.mRoot.rvRecommend.visibility == View.GONE }
        } finally {
            BackendServer.shared()
        }
    }
}
