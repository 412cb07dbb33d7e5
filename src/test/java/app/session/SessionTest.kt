/*
 * Robolectric tests of the session helpers. They cover login state and per-user cache keys taken
 * from the cached user record, how VIP status and StrategyConfig.enabled turn the ad switch off,
 * and expiry of ObjectCache and MemoryCache entries. They also check the install-day test. The
 * first test changes shared caches and the StrategyConfig singleton, so its finally block restores
 * them for the other tests.
 */
package app.session

import app.cache.ObjectCache
import com.calvoto.ad.loader.StrategyConfig
import com.calvoto.skits.data.User
import com.calvoto.skits.data.Vip
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SessionTest {

    @Test
    fun loginVipAndTheAdSwitchFollowTheCachedRecords() {
        assertFalse(isLoggedIn())
        // With no user cached, the key gets the suffix 0.
        assertEquals("vip_info_0", "vip_info".withUserId())
        // The user id used for keys is userInfoVo's 7, not userDetailsVo's 9, as the next
        // assertions show.
        MemoryCache.put("user_info", Gson().fromJson("""{"userInfoVo":{"id":7},"userDetailsVo":{"id":9},"token":"t"}""", User::class.java))
        try {
            assertTrue(isLoggedIn())
            assertEquals("vip_info_7", withUserId("vip_info"))
            RuntimeEnvironment.getApplication().putValue("switch_ad", true)
            assertTrue(isAdSwitchOn())
            // The VIP record goes under the per-user key vip_info_7 for 7 days. Once it is there,
            // the switch reads off unless verifyVip is false.
            MemoryCache.put("vip_info".withUserId(), Vip(), 7, TimeUnit.DAYS)
            assertTrue(isVip())
            assertFalse(isAdSwitchOn())
            assertTrue(isAdSwitchOn(verifyVip = false))
            StrategyConfig.getInstance().enabled = false
            // With the strategy disabled the switch is off even when the VIP check is skipped.
            assertFalse(isAdSwitchOn(true, verifyVip = false))
        } finally {
            StrategyConfig.getInstance().enabled = true
            MemoryCache.remove("vip_info_7", "user_info")
        }
    }

    @Test
    fun cachedValuesExpireAfterTheirTime() {
        val cache = ObjectCache.getInstance()
        cache.putWithExpiry("lasting", "kept")
        // The one-second expiry lies before the 1100 ms sleep, so both entries must be gone
        // afterwards.
        cache.putWithExpiry("short", "gone", 1, TimeUnit.SECONDS)
        MemoryCache.put("in memory", "gone", 1, TimeUnit.SECONDS)
        assertEquals("gone", cache.getString("short"))
        assertEquals("gone", MemoryCache.getSerializable<String>("in memory"))
        Thread.sleep(1100)
        assertNull(cache.getString("short"))
        assertNull(MemoryCache.getSerializable<String>("in memory"))
        // An expired entry reads as null through getSerializable but as an empty string through
        // getString.
        assertEquals("", MemoryCache.getString("in memory"))
        // An entry stored without a time survives the sleep.
        assertEquals("kept", cache.getSerializable<String>("lasting"))
    }

    @Test
    fun onlyTheInstallDayCountsAsTheFirst() {
        val app = RuntimeEnvironment.getApplication()
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        info.firstInstallTime = System.currentTimeMillis()
        assertTrue(isFirstInstallToday())
        // Two days earlier lies outside today, so it no longer counts as the install day.
        info.firstInstallTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2)
        assertFalse(isFirstInstallToday())
    }
}
