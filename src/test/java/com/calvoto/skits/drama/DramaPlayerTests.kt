package com.calvoto.skits.drama

import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import app.dialog2.EpisodeSelectDialog
import app.drama.DramaListPresenter
import com.bytedance.sdk.dp.core.vod.DPPlayerView
import com.calvoto.skits.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.BackendServer
import java.time.Duration

/** What the player tests share: the stand-in, waiting on it, opening a drama, picking an episode. */
object DramaPlayerTests {
    val server: BackendServer get() = BackendServer.shared()

    /** Waits for a value; the clock moves on as it waits, so timers and the ads' display run. */
    fun <T> await(value: () -> T?): T {
        repeat(500) {
            // Unlike the plain await, each round moves the clock 20 ms: 500 rounds give 10 s of
            // clock and at least 5 s of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer")
    }

    /** Opens drama 1 as the home feed does (no SDK id), with the drama list loaded. */
    fun open(sort: Int = 1): DramaActivity {
        DramaListPresenter().loadDramaList()
        // The list comes from the backend; the drama is opened only once drama 1 is in it.
        await { DramaListPresenter.getDramaList().firstOrNull { it.id == 1 } }
        val intent = Intent(RuntimeEnvironment.getApplication(), DramaActivity::class.java)
            .putExtra("pageSource", "首页").putExtra("dramaId", 1).putExtra("partnerId", 0).putExtra("sort", sort)
        val activity = Robolectric.buildActivity(DramaActivity::class.java, intent).setup().get()
        // Returns only once an episode plays and the episode list is filled, so every test starts
        // from playback.
        await { playing(activity)?.takeIf { activity.episodes.isNotEmpty() } }
        return activity
    }

    /** The SDK player's view while it plays. */
    fun playing(activity: DramaActivity) = activity.findViewById<DPPlayerView>(R.id.ttdp_draw_item_player)?.takeIf { it.i() }

    /** Picks the episode at position in the episode picker. */
    fun pick(activity: DramaActivity, position: Int) {
        activity.mRoot.btnSelect.performClick()
        val dialog = ShadowDialog.getLatestDialog() as EpisodeSelectDialog
        val grid = dialog.findViewById<RecyclerView>(R.id.rv_select)
        // The grid is filled after the dialog lays out, so the holder is waited for.
        await { grid.findViewHolderForAdapterPosition(position) }.itemView.performClick()
    }
}
