package app.cache

import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * One file per key in dir: the expiry time (-1 never) followed by the value. Past maxSize bytes or
 * maxCount files the least recently written entries are dropped.
 */
class DiskCache(private val dir: File, private val maxSize: Long, private val maxCount: Int) {

    @Synchronized
    fun put(key: String, value: Serializable, time: Long, unit: TimeUnit) {
        // A negative time never expires. For example, time 2 with MINUTES expires 120000 ms after
        // now.
        val expiresAt = if (time < 0) -1L else System.currentTimeMillis() + unit.toMillis(time)
        // the system may clear the cache dir while the app runs
        dir.mkdirs()
        ObjectOutputStream(fileOf(key).outputStream()).use {
            it.writeLong(expiresAt)
            it.writeObject(value)
        }
        // Every write trims, dropping the oldest-modified files first.
        trim()
    }

    fun putString(key: String, value: String, time: Long, unit: TimeUnit) = put(key, value, time, unit)

    @Suppress("UNCHECKED_CAST")
    fun <T : Serializable> getSerializable(key: String): T? = read(key) as T?

    fun getString(key: String): String? = read(key) as? String

    /**
     * This reads the whole value, and deletes the file if it has expired.
     */
    fun contains(key: String): Boolean = read(key) != null

    @Synchronized
    fun remove(key: String): Boolean {
        val file = fileOf(key)
        // True whenever no file is left under key, including when there was none.
        return !file.exists() || file.delete()
    }

    /** The value under key, or null when absent, unreadable or expired (then its file goes). */
    @Synchronized
    private fun read(key: String): Any? {
        val file = fileOf(key)
        if (!file.exists()) return null
        return try {
            ObjectInputStream(file.inputStream()).use {
                val expiresAt = it.readLong()
                // A stored -1 is never in this range, so it never expires; any other value expires
                // once it is below now.
                if (expiresAt in 0 until System.currentTimeMillis()) null else it.readObject()
            }
        } catch (e: Exception) {
            null
        } ?: run {
            file.delete()
            null
        }
    }

    /**
     * URL-encoding turns any key into a valid file name; the prefix keeps trim off other files in
     * dir.
     */
    private fun fileOf(key: String) = File(dir, PREFIX + URLEncoder.encode(key, "UTF-8"))

    private fun trim() {
        // listFiles gives null when dir is missing, and then there is nothing to trim.
        val files = dir.listFiles { f -> f.name.startsWith(PREFIX) }?.sortedBy { it.lastModified() }?.toMutableList() ?: return
        var size = files.sumOf { it.length() }
        // Runs until both limits hold, so a single file larger than maxSize is deleted too.
        while (files.isNotEmpty() && (files.size > maxCount || size > maxSize)) {
            val oldest = files.removeAt(0)
            size -= oldest.length()
            oldest.delete()
        }
    }

    private companion object {
        const val PREFIX = "cache_"
    }
}
