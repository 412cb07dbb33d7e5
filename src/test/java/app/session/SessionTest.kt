package app.session

import app.cache.ObjectCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SessionTest {

    @Test
    fun cachedValuesExpireAfterTheirTime() {
        val cache = ObjectCache.getInstance()
        cache.putWithExpiry("lasting", "kept")
        cache.putWithExpiry("short", "gone", 1, TimeUnit.SECONDS)
        assertEquals("gone", cache.getString("short"))
        Thread.sleep(1100)
        assertNull(cache.getString("short"))
        assertEquals("kept", cache.getSerializable<String>("lasting"))
    }
}
