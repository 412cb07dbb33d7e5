/*
 * Keeps one ObjectCache per key made from the cache directory and the application package suffix,
 * in a shared map inside the companion object. The companion also holds the directory, size and
 * count limits. configure writes these limits and registers an instance; getInstance looks up or
 * creates one. Each instance reads the shared settings only in its constructor and passes them to
 * the DiskCache it wraps.
 */
package app.cache

import android.text.TextUtils
import app.manager.AppManager
import java.io.File
import java.io.Serializable
import java.util.concurrent.TimeUnit

class ObjectCache {

    companion object CacheFactory {
        private var cacheDir: String = ""
        /**
         * Default of 50 MiB, which is 52,428,800 bytes.
         */
        private var maxSize = (50 * 1024 * 1024).toLong()
        private var maxCount = Integer.MAX_VALUE
        /**
         * Keys are getCacheDir() plus getPackageSuffix(); it is a plain HashMap with no locking.
         */
        private val instances = HashMap<String, ObjectCache>()

        fun getCacheDir(): String {
            return cacheDir
        }

        fun setCacheDir(cacheDir: String) {
            ObjectCache.cacheDir = cacheDir
        }

        fun setMaxSize(maxSize: Long) {
            ObjectCache.maxSize = maxSize
        }

        fun setMaxCount(maxCount: Int) {
            ObjectCache.maxCount = maxCount
        }

        fun getPackageSuffix(): String {
            return "_" + AppManager.getInstance().application.applicationInfo.packageName
        }

        @JvmStatic
        fun configure(cacheDir: String, maxSize: Long = ObjectCache.maxSize, maxCount: Int = ObjectCache.maxCount) {
            setCacheDir(cacheDir)
            setMaxSize(maxSize)
            setMaxCount(maxCount)
            val objectCache = ObjectCache.instances[getCacheDir() + getPackageSuffix()]
            if (objectCache == null) {
                ObjectCache.instances[getCacheDir() + getPackageSuffix()] = ObjectCache()
            }
        }

        @JvmStatic
        fun getInstance(): ObjectCache {
            var objectCache = ObjectCache.instances[getCacheDir() + getPackageSuffix()]
            if (objectCache == null) {
                objectCache = ObjectCache()
                ObjectCache.instances[getCacheDir() + getPackageSuffix()] = objectCache
            }
            return objectCache
        }

        fun getMaxSize(): Long {
            return ObjectCache.maxSize
        }

        fun getMaxCount(): Int {
            return ObjectCache.maxCount
        }
    }

    private val cache: DiskCache
    private val dir: File

    private constructor() {
        // An empty directory falls back to the application's cache path, and that path is written
        // back into the shared cacheDir.
        if (TextUtils.isEmpty(cacheDir)) {
            cacheDir = AppManager.getInstance().application.cacheDir.absolutePath
        }

        dir = File(cacheDir)
        if (!dir.exists()) {
            val mkdirs = dir.mkdirs()
            // A failed mkdirs throws, so configure and getInstance pass the RuntimeException to
            // their caller.
            if (!mkdirs) {
                throw RuntimeException("can't make dirs in " + dir.absolutePath)
            }
        }
        cache = DiskCache(dir, maxSize, maxCount)
    }

    fun <T : Serializable> getSerializable(key: String): T? {
        return try {
            cache.getSerializable<T>(key)
        } catch (e: ClassCastException) {
            null
        }
    }

    fun getString(key: String): String? {
        return cache.getString(key)
    }

    @JvmOverloads
    fun putWithExpiry(key: String, value: Serializable, time: Long = -1L, unit: TimeUnit = TimeUnit.MILLISECONDS) {
        cache.put(key, value, time, unit)
    }

    fun putStringWithExpiry(key: String, value: String, time: Long, unit: TimeUnit) {
        cache.putString(key, value, time, unit)
    }

    fun remove(vararg key: String): Boolean {
        var removed = true
        // The remove call comes before &&, so every key is tried even after one fails. The result
        // is true only if all succeed, and true for no keys.
        key.forEach { removed = cache.remove(it) && removed }
        return removed
    }

    fun hasAll(vararg key: String): Boolean {
        // Returns true when no keys are given.
        return key.all { cache.contains(it) }
    }

    fun put(key: String, value: Serializable) {
        putWithExpiry(key, value)
    }
}
