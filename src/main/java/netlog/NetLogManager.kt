package netlog

import com.calvoto.wheel.debug.NetWorkLog

import java.util.ArrayList

class NetLogManager {
    private var logs: ArrayList<NetWorkLog>? = ArrayList<NetWorkLog>()

    fun getLogs(): MutableList<NetWorkLog>? {
        return logs
    }

    /**
     * Records nothing, so the list from getLogs stays empty unless a caller adds to it directly.
     */
    @Synchronized
    fun addLog(tag: String?, url: String?, error: String?) {
        // Does not record anything.
    }

    companion object {
        private var instance: NetLogManager? = null

        /**
         * The second null check under the lock stops two threads that both saw null from creating
         * separate instances.
         */
        fun obtainInstance(): NetLogManager? {
            if (instance == null) {
                synchronized(NetLogManager::class.java) {
                    if (instance == null) {
                        instance = NetLogManager()
                    }
                }
            }
            return instance
        }
    }
}
