/*
 * Robolectric tests of the ad stack, run against BackendServer.shared(). They cover an
 * interstitial loaded and shown, the cold and warm splash flows, the strategy's off switch, and
 * the dispatcher's parallel, sequential and bidding rules. They also cover single answers from the
 * loaders, fallback caching and the interstitial, banner and splash timing rules. Most tests poll
 * with await, which lets main-thread posts and background work advance together. StrategyConfig,
 * InsertAdLoader and CacheHelper are shared singletons, so tests reset them in finally blocks, by
 * reflection on private fields, or in resetRules after each test.
 */
package com.calvoto.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import ad.loader.AbstractAdLoader
import ad.loader.AdCallback
import ad.loader.AdLoadListener
import ad.loader.AdRequester
import ads.AdManager
import com.calvoto.ad.bean.AD
import com.calvoto.ad.bean.ADConfig
import com.calvoto.ad.loader.AdDispatcher
import com.calvoto.ad.loader.AdLoaders
import com.calvoto.ad.loader.InsertAdLoader
import com.calvoto.ad.loader.ParallelLoader
import com.calvoto.ad.loader.RewardAdLoader
import com.calvoto.ad.loader.SequentialLoader
import com.calvoto.ad.loader.SplashAdLoader
import com.calvoto.ad.loader.StrategyConfig
import com.calvoto.skits.MainActivity
import com.calvoto.skits.splash.HotSplashFragment
import com.syvaren.sdk.IBidding
import com.syvaren.sdk.InterstitialAd
import com.syvaren.sdk.Status
import com.syvaren.sdk.OnLoadListener
import com.syvaren.sdk.OnStatusChangedListener
import com.syvaren.sdk.SplashAd
import com.syvaren.sdk.cache.CacheHelper
import event.AdPlacement
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    private val server = BackendServer.shared()

    /**
     * Each of up to 300 rounds idles the main looper 10 ms, checks the value and sleeps 10 ms of
     * real time; the first non-null value returns, otherwise an AssertionError. Callers use takeIf
     * to turn false or incomplete results into null so polling goes on.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun anInterstitialComesFromTheStrategyAndTheNetworkAndIsShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Zero clears the interstitial gap, so the load isn't refused as too frequent.
        InsertAdLoader.lastShowTime = 0
        // no low-price fallback that another screen preloaded (it would show on that screen)
        InsertAdLoader::class.java.getDeclaredField("cachedAd").apply { isAccessible = true }.set(InsertAdLoader.getInstance(), null)
        InsertAdLoader.getInstance().load(activity, ADCode.INSERT_COLD.code)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // The shown interstitial is added as the first child of the activity's content view.
        await { content.getChildAt(0) }
        // requested, filled, loaded and exposed, as the stats server heard it
        await { server.backend.adStats.filter { it["adCode"] == ADCode.INSERT_COLD.code }.map { it["type"] }.takeIf { it.containsAll(listOf("1", "3", "4", "6")) } }
    }

    /**
     * Depth-first search that returns the first shown TextView reading "AD", in child order.
     */
    private fun adIn(view: View): View? = when {
        view is TextView && view.text == "AD" && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { adIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun aColdStartShowsTheSplashAndItsAdThenMainActivity() {
        // The strategy is fetched and awaited first so the splash rules come from the server's
        // data.
        StrategyConfig.getInstance().fetchStrategy()
        await { StrategyConfig.getInstance().data }
        val closes = CopyOnWriteArrayList<Int>()
        val listener = object : AdManager.PlayerListener {
            override fun onEvent(type: Int, data: Any?) {
                if (type == AdPlacement.splashClosed()) closes += type
            }
        }
        AdManager.getInstance().register(listener)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // the splash's ad moves over the window, beside the content (whose tabs show ads of their own)
        val decor = activity.window.decorView as ViewGroup
        // Index 0 of the decor is the content and is skipped, so ads inside the tabs don't count
        // as the splash's.
        fun splashAd() = (1 until decor.childCount).firstNotNullOfOrNull { adIn(decor.getChildAt(it)) }
        await { splashAd() }
        // the page closes once its ad is on screen; the ad stays until it closes
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("ColdSplash"))
        await { decor.takeIf { splashAd() == null } }
        assertTrue(activity.mRoot.tab.isShown)
        // the page's own timeout, run out after its ad closed it, reports no second close
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(StrategyConfig.getInstance().getSplashTimeout()))
        AdManager.getInstance().unregister(listener)
        assertEquals(1, closes.size)
    }

    @Test
    fun theWarmSplashOpensOnReturnAfterTheHotSplashTime() {
        StrategyConfig.getInstance().fetchStrategy()
        await { StrategyConfig.getInstance().data }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragments = controller.get().supportFragmentManager
        val away = Duration.ofMillis(StrategyConfig.getInstance().getHotSplashTime())
        // a shorter absence opens nothing; a long one opens the splash, which closes by itself
        controller.pause().stop()
        // One second short of the hot-splash time: if that time were 30 s, 29 s away opens no
        // splash, while the full 30 s below does.
        shadowOf(Looper.getMainLooper()).idleFor(away.minusSeconds(1))
        controller.restart().resume()
        assertNull(fragments.findFragmentByTag("HotSplash"))
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(away)
        controller.restart().resume()
        assertTrue(fragments.findFragmentByTag("HotSplash") is HotSplashFragment)
        // The splash removes itself with no further input.
        await { fragments.takeIf { it.findFragmentByTag("HotSplash") == null } }
    }

    @Test
    fun strategyCode10000SwitchesAdsOff() {
        val config = StrategyConfig.getInstance()
        try {
            server.backend.strategyCode = 10000
            config.fetchStrategy()
            // Gives true only once the strategy is disabled; while it is enabled the result is
            // null and await retries.
            await { (!config.enabled).takeIf { it } }
            assertFalse(AdManager.isReady(ADCode.NATIVE_HOME.code))
        } finally {
            // Restores the normal code and the switch so later tests load ads.
            server.backend.strategyCode = 200
            config.enabled = true
        }
    }

    /**
     * Fake bidder whose ECPM is the given price; it records whether it won and the info map it was
     * given.
     */
    class Bid(private val price: Int) : IBidding {
        var won: Boolean? = null
        var info: Map<Int, Any>? = null
        override fun getECPM() = price
        override fun biddingSuccess(info: MutableMap<Int, Any>?) { won = true; this.info = info }
        override fun biddingFailed(info: MutableMap<Int, Any>?) { won = false; this.info = info }
    }

    /** Loads [ads] through the dispatcher; a network slot named "no" fills nothing, "late" waits for a bid. */
    private fun dispatch(vararg ads: AD): Pair<List<String>, Bid> {
        // Slot codes in the order handleNoCache was called; answers arrive on the main looper.
        val requested = CopyOnWriteArrayList<String>()
        var result: Bid? = null
        val loader = object : AbstractAdLoader<Bid>() {
            override fun handleNoCache(ad: AD, listener: OnLoadListener<Bid>) {
                requested += ad.slotCode
                val main = Handler(Looper.getMainLooper())
                val answer = object : Runnable {
                    override fun run() = when {
                        // "late" reposts itself every 10 ms while the loader's pendingAds is
                        // empty. A filled slot reports price × 100 as its ECPM, so 1.5 gives 150
                        // and 3.0 gives 300.
                        ad.slotCode.startsWith("no") -> listener.onLoadFailed(5000, "no fill")
                        ad.slotCode.startsWith("late") && pendingAds.isNullOrEmpty() -> { main.postDelayed(this, 10); Unit }
                        else -> listener.onLoaded(Bid((ad.price * 100).toInt()))
                    }
                }
                main.post(answer)
            }
        }
        loader.setCallback(object : AdLoadListener<Bid> {
            override fun onLoadStart(ad: AD) {}
            override fun onLoaded(ad: Bid) { result = ad }
        })
        AdDispatcher<Bid>(0).dispatch(ads.toList(), loader)
        // Returns the requested slots and the first ad the callback reported.
        return requested to await { result }
    }

    private fun ad(slot: String, deliveryType: Int, price: Double, priority: Int = 1) = AD().apply {
        // The nanoTime suffix keeps slot codes unique across calls; assertions strip it with
        // filter(Char::isLetter).
        slotCode = slot + System.nanoTime()
        this.deliveryType = deliveryType
        this.price = price
        this.priority = priority
    }

    @Test
    fun theDispatcherRunsParallelOrSequentialAdsAlongsideTheBids() {
        // parallel ads shut the sequential ones out; a higher bid beats the parallel fill
        val (requested, winner) = dispatch(ad("late", 1, 1.5), ad("seq", 2, 9.0), ad("bid", 5, 3.0))
        // Only the parallel "late" and the bid are requested; the sequential "seq" never is,
        // despite its price of 9.0.
        assertEquals(listOf("late", "bid"), requested.map { it.filter(Char::isLetter) }.sorted().reversed())
        // The bid's 300 beats the parallel fill's 150 and is told it won.
        assertEquals(300, winner.ecpm)
        assertEquals(true, winner.won)
        // sequential ads go by priority, the next one after a failure
        val (order, next) = dispatch(ad("second", 2, 2.0, 2), ad("no", 2, 5.0, 1))
        // Priority 1 ("no") is tried first; after its failure "second" loads, and its 2.0 gives
        // 200.
        assertEquals(listOf("no", "second"), order.map { it.filter(Char::isLetter) })
        assertEquals(200, next.ecpm)
        // a bid below the fill loses, and its price is the fill's second price
        val (_, fill) = dispatch(ad("late", 1, 5.0), ad("bid", 5, 3.0))
        // The fill's 500 beats the bid's 300, and the winner's info under key 2 holds that 300.
        assertEquals(500, fill.ecpm)
        assertEquals(300, fill.info?.get(2))
    }

    @Test
    fun theLoadersAnswerOnceWithoutItemsOrSelector() {
        val answers = CopyOnWriteArrayList<String>()
        val callback = object : AdCallback<AD, Bid> {
            override fun onNoAd() { answers += "none" }
            override fun onSuccess(param: AD, entry: Bid) { answers += "ad " + param.slotCode }
            override fun onFailed(code: Int, message: String?) { answers += "failed $code" }
        }
        // fills every slot but "no"
        val loader = AdRequester<AD, Bid> { ad, cb -> if (ad.slotCode == "no") cb.onFailed(5000, "no fill") else cb.onSuccess(ad, Bid(100)) }
        fun slots(vararg codes: String) = codes.map { AD().apply { slotCode = it } }.toMutableList()
        // An empty list answers onNoAd.
        ParallelLoader<AD, Bid>(slots(), 0).load(AdDispatcher(0), loader, callback)
        // without a selector the items load one after another
        SequentialLoader<AD, Bid>(slots("no", "yes"), 0).start(null, loader, callback)
        // once every group has failed, the timeout adds no second failure
        SequentialLoader<AD, Bid>(slots("no"), 100).start(AdDispatcher(0), loader, callback)
        await { answers.takeIf { it.size == 3 } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Exactly one answer per loader, in this order.
        assertEquals(listOf("none", "ad yes", "failed 5000"), answers)
    }

    @Test
    fun aLoadTaskGivesEachAdItsActivity() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // the first fill is below its floor, so the second ad is loaded too
        fun ad(priority: Int, floor: Double) = AD().apply {
            slotCode = "task" + System.nanoTime(); adBusiness = AD.BUSINESS_API; price = 1.0; minPrice = floor; this.priority = priority
        }
        var outcome: String? = null
        // The first ad's floor of 100 is above its price of 1.0, so it is passed over and the
        // second ad, with floor 0, must load.
        AdLoaders.createTask(activity).loadInterstitials(listOf(ad(1, 100.0), ad(2, 0.0)), object : AdLoadListener<InterstitialAd> {
            override fun onLoadStart(ad: AD) {}
            override fun onLoaded(ad: InterstitialAd) { outcome = "loaded" }
            override fun onLoadFailed(code: Int, msg: String?) { outcome = "failed $code" }
        })
        assertEquals("loaded", await { outcome })
    }

    @Test
    fun aCheapPreloadBecomesTheFallbackAndTheSlotIsPreloadedAgain() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val loaders = listOf(InsertAdLoader.getInstance(), RewardAdLoader.getInstance())
        // Both singletons' private cachedAd fields are cleared before and after, so no fallback
        // leaks between tests.
        fun clearFallbacks() = loaders.forEach { it.javaClass.getDeclaredField("cachedAd").apply { isAccessible = true }.set(it, null) }
        clearFallbacks()
        val insert = "insert" + System.nanoTime()
        val reward = "reward" + System.nanoTime()
        InsertAdLoader.getInstance().preload(activity, insert)
        RewardAdLoader.getInstance().preload(activity, reward)
        // the stand-in's ads bid nothing: each first one is the fallback, the next one is cached
        await { CacheHelper.getInstance().get(insert)?.let { CacheHelper.getInstance().get(reward) } }
        clearFallbacks()
    }

    /**
     * Fake splash: show reports the given flag, and destroy is recorded so the test can check
     * nothing was torn down.
     */
    class Splash(private val shows: Boolean) : SplashAd {
        var destroyed = false
        override fun show(container: ViewGroup) = shows
        override fun destroy() { destroyed = true }
        override fun setOnStatusChangedListener(listener: OnStatusChangedListener?) {}
        override fun getECPM() = 0
        override fun biddingSuccess(info: MutableMap<Int, Any>?) {}
        override fun biddingFailed(info: MutableMap<Int, Any>?) {}
    }

    @Test
    fun aSplashThatCannotShowIsCachedWhole() {
        val container = FrameLayout(Robolectric.buildActivity(Activity::class.java).setup().get())
        val splashes = SplashAdLoader.getInstance()
        val backups = ADCode.SPLASH_DEFAULT.code
        // Empties the backup entries any earlier test left.
        CacheHelper.getInstance().get(backups)?.clear()
        val main = Splash(false)
        val code = "splash" + System.nanoTime()
        // The main ad is loaded into a callback, but its show returns false.
        object : SplashAdLoader.SplashADEventCallback(container, 3000, false) {}.apply {
            onLoadStart(AD().apply { adCode = code })
            onLoaded(main)
        }
        // the backup stands in when the main ad times out
        val backup = Splash(false)
        splashes.cacheAd(AD().apply { adCode = backups }, backup, 60_000)
        // A second callback, built with true, times out at once so the backup would stand in.
        object : SplashAdLoader.SplashADEventCallback(container, 3000, true) {}.onTimeout()
        // Both the main and the backup splash stay cached, and neither is destroyed.
        assertTrue(splashes.hasCache(code) && splashes.hasCache(backups))
        assertFalse(main.destroyed)
        assertFalse(backup.destroyed)
        CacheHelper.getInstance().get(backups)?.clear()
    }

    @After
    fun resetRules() {
        // Undoes the rule fields the tests below change on the shared StrategyConfig.
        InsertAdLoader.lastShowTime = 0
        config.arpuNcRate = 0
        config.data = null
        config.firstInstallTime = -1
    }

    private val config = StrategyConfig.getInstance()

    private fun fetchFailure(): String? {
        var failure: String? = null
        // Passes a null activity and slot "x". The failure is read right after the call, so these
        // rule checks must fail synchronously.
        InsertAdLoader.getInstance().fetchAd(null, "x", object : InsertAdLoader.InsertADEventCallback(false) {
            override fun onLoadFailed(code: Int, msg: String?) {
                failure = "$code $msg"
            }
        })
        return failure
    }

    @Test
    fun interstitialsKeepTheirGapAndTheDropRate() {
        // closing an interstitial starts the 10 s gap
        InsertAdLoader.InsertADEventCallback(false).onStatusChanged(Status.CLOSED)
        // The close just now is inside the 10 s gap, so the fetch fails with 1003.
        assertEquals("1003 请求频繁", fetchFailure())
        InsertAdLoader.lastShowTime = System.currentTimeMillis() - 10_000
        config.arpuNcRate = 100
        // With the gap passed, a rate of 100 makes the fetch fail with 1003 again, now with the
        // drop rate's message.
        assertEquals("1003 体验优化", fetchFailure())
    }

    @Test
    fun bannerIntervalsFollowThePriceAndSplashTimesHaveFloors() {
        // The steps are unordered. A price of 0.5 takes the ecpm-1 step (5000), 2.0 takes the
        // ecpm-3 step (8000), 5.0 takes the ecpm-9 step (2000, raised to 10 000), and 20.0 is
        // above every step and keeps the 30 000 default.
        config.data = ADConfig.Data().apply { bannerInterval = """[{"ecpm":3,"time":8000},{"ecpm":1,"time":5000},{"ecpm":9,"time":2000}]""" }
        assertEquals(5000, config.getIntervalForPrice(0.5, 30_000))
        assertEquals(8000, config.getIntervalForPrice(2.0, 30_000))
        // below 3 s means 10 s, and a price above every step keeps the default
        assertEquals(10_000, config.getIntervalForPrice(5.0, 30_000))
        assertEquals(30_000, config.getIntervalForPrice(20.0, 30_000))
        // The floor holds whatever the strategy data says.
        assertTrue(config.getSplashTimeout() >= 5000)
    }

    @Test
    fun aUserIsFreshOnTheInstallDayAlone() {
        config.firstInstallTime = System.currentTimeMillis()
        assertTrue(config.isFirstInstallBeforeDayEnd())
        // Moving the install time two days back leaves the install day.
        config.firstInstallTime -= Duration.ofDays(2).toMillis()
        assertFalse(config.isFirstInstallBeforeDayEnd())
    }
}
