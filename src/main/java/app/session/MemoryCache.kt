/*
 * Keeps a process-wide in-memory copy of values in front of ObjectCache, the persistent store.
 * Reads check the memory map first and go to ObjectCache on a miss or once a recorded expiry has
 * passed. Writes update both the memory map and ObjectCache. The single instance is created lazily
 * through the nested holder object and reached only through the companion's static methods. The
 * map and the expiry table are plain ArrayMaps with no locking of their own.
 */
package app.session

import android.util.ArrayMap
import app.cache.ObjectCache
import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * @Description 内存缓存, 未命中时从 ObjectCache 读取, 写入时同步写入 ObjectCache.
 */
class MemoryCache private constructor() {
    /**
     * Values by key, and null can be stored as a value. An entry is trusted only while
     * expired(key) is false.
     */
    private val map = ArrayMap<String, Any?>()

    /** When each memory copy put with an expiry stops being valid (ms); absent: never. */
    private val expiresAt = ArrayMap<String, Long>()

    /**
     * A key with no recorded expiry counts as Long.MAX_VALUE and so never expires. Example: an
     * expiry at 1000 ms counts as expired from the moment the clock reads 1000.
     */
    private fun expired(key: String) = (expiresAt[key] ?: Long.MAX_VALUE) <= System.currentTimeMillis()

    /**
     * The JVM initialises this holder the first time it is touched, which gives one lazily built
     * MemoryCache without explicit locking.
     */
    private object CacheHolder {
        val cache = MemoryCache()
    }

    companion object Accessor {
        @JvmStatic
        fun <T : Serializable> getSerializable(key: String): T? {
            return runCatching {
                var value = CacheHolder.cache.map[key]
                // A stale memory copy is not removed here; its expiry entry stays, so every later
                // read goes back to ObjectCache.
                if (value == null || CacheHolder.cache.expired(key)) {
                    value = ObjectCache.getInstance().getSerializable(key)
                }
                // The value read back, even null, is stored in memory again. Any exception in this
                // block, including from the cast, leads to the getOrElse branch.
                val result = value as T?
                CacheHolder.cache.map[key] = value
                result
            }.getOrElse {
                // 读取失败时删除该键的持久缓存
                ObjectCache.getInstance().remove(key)
                // The persistent entry is deleted first, so the next read of this key starts from
                // a missing value.
                null
            }
        }

        @JvmStatic
        fun <T : Serializable> get(key: String): T? = getSerializable(key)

        @JvmStatic
        fun getString(key: String): String {
            var value = CacheHolder.cache.map[key]
            if (value == null || CacheHolder.cache.expired(key)) {
                value = ObjectCache.getInstance().getString(key)
            }
            // A cached value of any other type gives "" and is not copied into memory.
            return if (value is String) {
                CacheHolder.cache.map[key] = value
                value
            } else {
                ""
            }
        }

        /**
         * @param key 缓存键
         * @param value 缓存值, 实现 Serializable 时按对象保存, 否则保存 toString 的结果
         * @param expiryDuration 过期时间, 默认 -1
         * @param unit 时间单位, 默认毫秒
         */
        @JvmStatic
        fun save(key: String, value: Any, expiryDuration: Long = -1, unit: TimeUnit = TimeUnit.MILLISECONDS) {
            // All failures are swallowed. Because the memory map is written first, a failed
            // persistent write still leaves the new value in memory.
            runCatching {
                CacheHolder.cache.map[key] = value
                // Any negative duration clears the expiry. Example: 2 with MINUTES sets the expiry
                // to now + 120000 ms.
                if (expiryDuration < 0) CacheHolder.cache.expiresAt.remove(key)
                else CacheHolder.cache.expiresAt[key] = System.currentTimeMillis() + unit.toMillis(expiryDuration)
                val objectCache = ObjectCache.getInstance()
                // The old persistent entry is removed before the new one is written.
                objectCache.remove(key)
                if (value is Serializable) {
                    objectCache.putWithExpiry(key, value, expiryDuration, unit)
                } else {
                    objectCache.putStringWithExpiry(key, value.toString(), expiryDuration, unit)
                }
            }
        }

        @JvmStatic
        fun put(key: String, value: Any, expiryDuration: Long = -1, unit: TimeUnit = TimeUnit.MILLISECONDS) =
            save(key, value, expiryDuration, unit)

        @JvmStatic
        fun put(key: String, value: Any, expiryDuration: Int, unit: TimeUnit) = save(key, value, expiryDuration.toLong(), unit)

        /**
         * @param key 缓存键
         * @return 是否删除成功
         */
        @JvmStatic
        fun remove(vararg key: String): Boolean {
            key.forEach {
                CacheHolder.cache.map.remove(it)
            }
            // Keys are dropped from memory only, and the returned result comes straight from
            // ObjectCache.remove.
            return ObjectCache.getInstance().remove(*key)
        }
    }
}
