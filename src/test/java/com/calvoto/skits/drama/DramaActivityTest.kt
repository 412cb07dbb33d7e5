/*
 * Drives the drama player screen with the DramaPlayerTests helpers, whose await advances the
 * main-looper clock in 20 ms steps so timers and playback progress while waiting. Tests check the
 * shown episode title, progress and like flags stored under keys built from withUserId, the retain
 * overlay on back, player release on rebinding, and the daily watch time that pauses add up.
 */
package com.calvoto.skits.drama

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.drama.DramaListPresenter
import app.drama2.AdDramaAdapter
import app.drama2.EpisodeAdapter
import app.session.getPrefs
import app.session.withUserId
import com.calvoto.skits.R
import com.calvoto.skits.drama.DramaPlayerTests.await
import com.calvoto.skits.drama.DramaPlayerTests.open
import com.calvoto.skits.drama.DramaPlayerTests.pick
import com.calvoto.skits.drama.DramaPlayerTests.playing
import com.google.android.exoplayer2.Player
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DramaActivityTest {

    @Test
    fun openingADramaPlaysItsFirstEpisodeAndKeepsTheProgress() {
        val activity = open()
        assertEquals("归来的继承人", activity.mRoot.tvName.text)
        assertEquals("第1集", activity.mRoot.tvEpisodes.text)
        // the progress the history reads: episode 1 of the drama
        assertEquals(1, getPrefs(activity).getInt(withUserId("drama_episodes") + "_1_1001", 0))
        // The presenter's in-memory episodeKeyMap must agree with the value stored in preferences
        // above.
        assertEquals(1, DramaListPresenter.episodeKeyMap[withUserId("drama_episodes") + "_1_1001"]!!.index)
    }

    @Test
    fun aDramaTheCatalogueDoesNotKnowPlaysInTheAppsOwnPlayer() {
        // With both presenter lists emptied drama 2 is unknown to the catalogue; the test then
        // expects the recycler to carry an EpisodeAdapter whose player starts.
        DramaListPresenter.getDramaList().clear()
        DramaListPresenter.getDramaByPartnerId().clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), DramaActivity::class.java).putExtra("dramaId", 2)
        val activity = Robolectric.buildActivity(DramaActivity::class.java, intent).setup().get()
        val list = await { activity.findViewById<RecyclerView>(R.id.recycler)?.adapter as EpisodeAdapter? }
        await { list.getPlayer()?.takeIf { it.playWhenReady } }
        assertEquals("第1集", activity.mRoot.tvEpisodes.text)
    }

    @Test
    fun pickingAnotherEpisodePlaysIt() {
        val activity = open()
        // Position 2 in the picker is the third episode, hence the wait for the third-episode
        // title.
        pick(activity, 2)
        await { playing(activity)?.takeIf { activity.mRoot.tvEpisodes.text == "第3集" } }
    }

    @Test
    fun backShowsTheRetainOverlayAndItsExitFinishes() {
        val activity = open()
        activity.onBackPressedDispatcher.onBackPressed()
        val retain = await { activity.supportFragmentManager.findFragmentByTag("DramaRetain") as DramaRetainFragment? }
        val dramas = await { (retain.mRoot.rvDrama.adapter as AdDramaAdapter).items.takeIf { it.isNotEmpty() } }
        // the same type first, three at most
        assertEquals("都市", dramas[0].type)
        assertTrue(dramas.size <= 3)
        assertFalse(activity.isFinishing)
        retain.mRoot.btnExit.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aLikeTogglesAndStaysForTheNextOpening() {
        val first = open()
        val key = withUserId("drama_likes") + "_1_1001"
        first.mRoot.btnLike.performClick()
        assertTrue(getPrefs(first).getBoolean(key, false))
        first.finish()
        // liked when it opens again, so a click takes the like back
        val again = open()
        again.mRoot.btnLike.performClick()
        assertFalse(getPrefs(again).getBoolean(key, true))
    }

    @Test
    fun anEpisodeRowBoundAgainReleasesThePlayerItHad() {
        DramaListPresenter.getDramaList().clear()
        DramaListPresenter.getDramaByPartnerId().clear()
        val intent = Intent(RuntimeEnvironment.getApplication(), DramaActivity::class.java).putExtra("dramaId", 2)
        val activity = Robolectric.buildActivity(DramaActivity::class.java, intent).setup().get()
        val list = await { activity.findViewById<RecyclerView>(R.id.recycler)?.adapter as EpisodeAdapter? }
        val former = await { list.getPlayer()?.takeIf { it.playWhenReady } }
        // The former player is checked to be active first, so the idle state after the change can
        // only come from the rebinding.
        assertNotEquals(Player.STATE_IDLE, former.playbackState)
        // an item change the row takes in place, without leaving the window, well before the
        // one-second clip ends
        list.notifyItemChanged(0, "refresh")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(Player.STATE_IDLE, former.playbackState)
    }

    @Test
    fun anEpisodeOfTheNextDramaReportedBeforeItsListComesIsShown() {
        val activity = open()
        // drama 4 has nine episodes, the list still holds drama 1's eight
        activity.onDramaChanged(DramaListPresenter.getDramaList().first { it.id == 4 })
        activity.onEpisodeSelected(8)
        assertEquals("第9集", activity.mRoot.tvEpisodes.text)
    }

    /**
     * Reads the seconds stored for today's Calendar DAY_OF_WEEK (1 to 7), or 0 when nothing is
     * stored.
     */
    private fun watched(activity: DramaActivity) =
        getPrefs(activity).getLong("watch_duration_" + Calendar.getInstance()[Calendar.DAY_OF_WEEK], 0L)

    @Test
    fun eachPauseCountsTheTimeSinceTheLastOne() {
        val activity = open()
        val before = watched(activity)
        // pauses of one episode at 30, 60 and 90 seconds
        listOf(30L, 60L, 90L).forEach { activity.onProgress(2, 0, 120, it) }
        assertEquals(before + 90, watched(activity))
    }

    @Test
    fun aPauseAfterPickingAnEpisodeCountsThatEpisodesTime() {
        val activity = open()
        // Ten seconds pass on episode 1 before the pick, so a count that did not restart on the
        // new episode would exceed the second episode's own time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        pick(activity, 1)
        val player = await { playing(activity)?.takeIf { activity.mRoot.tvEpisodes.text == "第2集" } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        val before = watched(activity)
        // The expected increment is the new episode's watched milliseconds in whole seconds, the
        // division dropping any remainder.
        val seconds = player.watchedDuration / 1000
        // a tap on the page pauses it
        (player.parent as View).performClick()
        assertEquals(before + seconds, watched(activity))
    }
}
