package com.calvoto.skits.drama

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.AdManager
import app.drama2.AdDramaAdapter
import app.drama2.ClassifyAdapter
import app.session.putValue
import com.calvoto.ad.ADCode
import com.calvoto.ad.bean.AD
import com.calvoto.ad.loader.NativeAdCache
import com.calvoto.skits.App
import com.calvoto.skits.MainActivity
import com.calvoto.skits.R
import com.calvoto.skits.await
import com.calvoto.skits.data.Drama
import com.calvoto.skits.drama.DramaPlayerTests.server
import com.calvoto.skits.openTab
import com.google.gson.JsonArray
import com.syvaren.sdk.NativeAd
import event.AdPlacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.Backend
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DramaFragmentTest {
    @Test
    fun showsTheCategoriesWithTheirDramasAndOpensThem() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val theater = activity.openTab<DramaFragment>(R.string.tab_drama)
        val pager = theater.mRoot.rvPager
        // Waits until the first page is attached and every item on it has an id above 0.
        await { pager.childCount > 0 && ((pager.getChildAt(0) as RecyclerView).adapter as AdDramaAdapter).items.all { it.id > 0 } }

        assertEquals(listOf("都市", "古装"), (0 until theater.mRoot.tab.tabCount).map { theater.mRoot.tab.getTabAt(it)!!.text })
        assertEquals(View.GONE, theater.mRoot.layoutEmpty.root.visibility)
        val list = pager.getChildAt(0) as RecyclerView
        val dramas = (list.adapter as AdDramaAdapter).items
        assertEquals(listOf("都市"), dramas.map { it.type }.distinct())
        assertEquals(3, dramas.size)

        val position = 1
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.layout_container).performClick()
        // nextStartedActivity removes the recorded intent, so each call returns the next activity
        // started.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(DramaActivity::class.java.name, intent.component!!.className)
        assertEquals(dramas[position].id, intent.getIntExtra("dramaId", 0))

        theater.mRoot.etSearch.setText("律师")
        theater.mRoot.etSearch.performClick()
        val search = shadowOf(activity).nextStartedActivity
        assertEquals(DramaSearchActivity::class.java.name, search.component!!.className)
        assertEquals("律师", search.getStringExtra("keyword"))
    }

    private fun theater(): DramaFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity.openTab<DramaFragment>(R.string.tab_drama).also { t -> await { t.mRoot.tab.tabCount > 0 } }
    }

    private fun tabs(theater: DramaFragment) = (0 until theater.mRoot.tab.tabCount).map { theater.mRoot.tab.getTabAt(it)!!.text }

    @Test
    fun aDramaWithoutATypeIsLeftOutOfTheCategories() {
        val dramas = Backend::class.java.getDeclaredField("dramas").apply { isAccessible = true }.get(server.backend) as JsonArray
        val drama = dramas[5].asJsonObject
        // JsonObject.remove returns the removed element, which finally puts back so later tests
        // see the full list.
        val type = drama.remove("type")
        try {
            assertEquals(listOf("都市", "古装"), tabs(theater()))
        } finally {
            drama.add("type", type)
        }
    }

    @Test
    fun aLaterVisitorLoginLoadsTheCategoriesAgain() {
        val theater = theater()
        val pages = theater.mRoot.rvPager.adapter as ClassifyAdapter
        val old = pages.items.toList()
        AdManager.instance.post(AdPlacement.visitorLogin)
        // Compares by identity: the wait ends only when every page object has been replaced,
        // proving the categories were rebuilt even though their types match.
        await { pages.items.none { page -> old.any { it === page } } }
        assertEquals(listOf("都市", "古装"), pages.items.map { it.type })
    }

    @Test
    fun aCastDramaOpensAtTheRequestedEpisode() {
        // drama 4 has nine episodes, every drama listed before it fewer
        App.globalConfig!!.delivery.apply { dramaId = 4; index = 9 }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.openTab<DramaFragment>(R.string.tab_drama)
        var intent: Intent? = null
        // the home feed may open a drama of its own first
        await { intent = shadowOf(activity).nextStartedActivity?.takeIf { it.getStringExtra("pageSource") == "投放" }; intent != null }
        assertEquals(4, intent!!.getIntExtra("dramaId", 0))
        assertEquals(9, intent!!.getIntExtra("sort", 0))
    }

    @Test
    fun aRowAnAdLeavesShowsTheDramaItIsBoundTo() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        RuntimeEnvironment.getApplication().putValue("switch_ad", true)
        val plain = Class.forName("com.syvaren.sdk.api.PlainAds\$Native").getDeclaredConstructor(Int::class.java, Int::class.java)
            .apply { isAccessible = true }
        // one for each ad the rows take, and one more so that ads stay on
        repeat(3) {
            NativeAdCache.getInstance().cacheAd(AD().apply { adCode = ADCode.NATIVE_THEATER.code }, plain.newInstance(3, 100) as NativeAd, 600_000)
        }
        try {
            // a list one row high, whose rows go straight back to the pool
            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); setItemViewCacheSize(0) }
            val adapter = AdDramaAdapter()
            list.adapter = adapter
            activity.addContentView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100))
            // Six dramas titled by their number 1 to 6, so position p shows the title with number
            // p + 1.
            adapter.replaceItems((1..6).map { Drama(0, it, "剧$it", "", "都市", "", 1, 6, 1) })
            // Scrolls to a position, runs the pending layout and returns its holder; a missing
            // holder fails with a null-pointer error.
            fun show(position: Int): RecyclerView.ViewHolder {
                list.scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idle()
                return list.findViewHolderForAdapterPosition(position)!!
            }
            fun title(row: RecyclerView.ViewHolder) = row.itemView.findViewById<TextView>(R.id.tv_title).text.toString()

            val row = show(1)
            assertEquals("广告", title(row))
            // with only it in the pool, the row is bound to drama 5 while the ad is up
            list.recycledViewPool.clear()
            show(2)
            assertSame(row, show(4))
            // the ad's end leaves drama 5 there
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            assertEquals("剧5", title(row))
            // a second holder bound to position 1 while its ad is up shows drama 2
            val adRow = show(1)
            assertEquals("广告", title(adRow))
            // The change makes the list bind a different holder to position 1, which must show
            // drama 2 rather than the ad.
            adapter.notifyItemChanged(1)
            shadowOf(Looper.getMainLooper()).idle()
            val other = list.findViewHolderForAdapterPosition(1)!!
            assertNotSame(adRow, other)
            assertEquals("剧2", title(other))
        } finally {
            // Empties the theater ad cache so cached ads do not carry into other tests; takeCached
            // gives null once none is left.
            while (NativeAdCache.getInstance().takeCached(ADCode.NATIVE_THEATER.code) != null) Unit
        }
    }
}
