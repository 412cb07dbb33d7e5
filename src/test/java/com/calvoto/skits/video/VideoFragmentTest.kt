/*
 * Robolectric test of the video tab. It opens the tab in MainActivity, waits for the draw feed's
 * enter link and clicks it, then checks that DramaActivity was started for drama 1001. It then
 * moves the clock 31 seconds ahead and expects a second start for the same drama with sort 2.
 */
package com.calvoto.skits.video

import android.os.Looper
import android.widget.TextView
import androidx.core.view.allViews
import com.calvoto.skits.MainActivity
import com.calvoto.skits.R
import com.calvoto.skits.await
import com.calvoto.skits.openTab
import com.calvoto.skits.drama.DramaActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest {
    @Test
    fun showsTheDrawFeedAndOpensTheDramaEnteredOrCompleted() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val video = activity.openTab<VideoFragment>(R.string.tab_video)
        var enter: TextView? = null
        await {
            // The link has no id to look it up by, so it is found by its text suffix. The block
            // reports whether a link exists yet, since the feed draws after the tab opens.
            enter = video.view!!.allViews.filterIsInstance<TextView>().firstOrNull { it.text.endsWith("集 >") }
            enter != null
        }
        // the feed's first page is the stand-in's first drama
        assertEquals("归来的继承人 · 共8集 >", enter!!.text.toString())

        enter!!.performClick()
        // nextStartedActivity removes the intent it returns, so the later call sees only what was
        // started after this click.
        val entered = shadowOf(activity).nextStartedActivity
        assertEquals(DramaActivity::class.java.name, entered.component!!.className)
        assertEquals(1001, entered.getIntExtra("partnerId", 0))

        // The main looper is paused under Robolectric; idling for 31 seconds runs every task
        // posted within that span, and the feed's completion is among them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        val completed = shadowOf(activity).nextStartedActivity
        assertEquals(1001, completed.getIntExtra("partnerId", 0))
        assertEquals(2, completed.getIntExtra("sort", 0))
    }
}
