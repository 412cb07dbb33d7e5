/*
 * Keeps a single in-memory list of network calls for the whole process, reached through a lazily
 * created singleton. Callers append with addLog and read that same live list back through getLogs.
 */
package netlog

import com.calvoto.wheel.debug.NetWorkLog

import java.util.ArrayList

class NetLogManager {
    private var logs: ArrayList<NetWorkLog>? = ArrayList<NetWorkLog>()

    fun getLogs(): MutableList<NetWorkLog>? {
        return logs
    }

    /**
     * Records one call: what was sent (request), its url, and the answer or the error.
     */
    @Synchronized
    fun addLog(request: String?, url: String?, response: String?) {
        // Null arguments are stored as empty strings, so entries never hold nulls. The constructor
        // order is url, request, response, which differs from this method's parameter order.
        logs?.add(NetWorkLog(url ?: "", request ?: "", response ?: ""))
    }

    companion object {
        @Volatile
        private var instance: NetLogManager? = null

        @JvmStatic
        fun getInstance(): NetLogManager? {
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
