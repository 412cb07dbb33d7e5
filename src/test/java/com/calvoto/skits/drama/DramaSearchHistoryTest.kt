/*
 * Tests the search screen and the watch history: a keyword search appends the matching dramas to
 * the shown list while an empty keyword changes nothing, and the history screen lists saved
 * progress with unfinished dramas first.
 */
package com.calvoto.skits.drama

import android.content.Intent
import android.os.Looper
import app.drama.DramaListPresenter
import app.drama2.AdDramaAdapter
import app.drama2.DramaCardAdapter
import com.calvoto.skits.await
import com.calvoto.skits.data.Drama
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DramaSearchHistoryTest {
    @Test
    fun aKeywordFindsTheMatchingDramasAndAnEmptyOneIsRefused() {
        val intent = Intent(RuntimeEnvironment.getApplication(), DramaSearchActivity::class.java).putExtra("keyword", "咖啡")
        val activity = Robolectric.buildActivity(DramaSearchActivity::class.java, intent).setup().get()
        val results = activity.mRoot.rvSearch.adapter as AdDramaAdapter
        await { results.items.isNotEmpty() }
        val all = results.items.size

        activity.mRoot.btnSearch.performClick()
        // Hits are added after the existing items, so only the items past the first count are the
        // search results.
        await { results.items.size > all }
        assertEquals(listOf("咖啡馆的夏天"), results.items.drop(all).map { it.title })

        // clearing the box shows the list again; an empty keyword sends no search
        activity.mRoot.etSearch.setText("")
        val shown = results.items.size
        activity.mRoot.btnSearch.performClick()
        // No condition can show that nothing happened, so the looper is idled a fixed 50 times
        // with short sleeps, giving any search that was sent time to arrive.
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(shown, results.items.size)
    }

    @Test
    fun aWatchedDramaShowsFirstInHistoryWhileUnfinished() {
        // the player saves each finished episode's next index through the presenter (on a catalogue of two)
        DramaListPresenter.getCache().clear()
        DramaListPresenter.getDramaList().clear()
        DramaListPresenter.getDramaList().addAll(listOf(Drama(0, 1, "归来的继承人", "", "都市", "", 1, 8, 1), Drama(0, 2, "咖啡馆的夏天", "", "都市", "", 1, 6, 1)))
        val presenter = DramaListPresenter()
        // Drama 2 is saved at 6, its last of six episodes, and drama 1 at 7 of eight; the history
        // must put drama 1 first despite this order.
        presenter.saveWatchProgress(6, 2, 0)
        presenter.saveWatchProgress(7, 1, 0)

        // the finished one (6 of 6) is saved first and has the lower index, yet comes last
        val activity = Robolectric.buildActivity(DramaHistoryActivity::class.java).setup().get()
        val cards = (activity.mRoot.rvHistory.adapter as DramaCardAdapter).items
        assertEquals(listOf("归来的继承人", "咖啡馆的夏天"), cards.map { it.title })
        assertEquals(7, cards[0].index)
        DramaListPresenter.getDramaList().clear()
        DramaListPresenter.getCache().clear()
    }
}
