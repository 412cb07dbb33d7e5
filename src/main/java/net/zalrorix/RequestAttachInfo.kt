/*
 * Carries per-request network settings: retry counters, cache and keep-alive switches, trace
 * level, connect, DNS and route strategies, and timeouts. The timeout setters convert a duration
 * into whole milliseconds through toTimeoutMillis, and copyRetryConfig carries retry progress over
 * from another instance. Equality and hashing rest on targetIp alone.
 */
package net.zalrorix

import com.heytap.common.a.a_2
import com.heytap.trace.e_2
import java.util.concurrent.TimeUnit

class RequestAttachInfo(
    var targetIp: String = ""
) {

    val connectRetry: ConnectRetryCounter = ConnectRetryCounter(0)
    val socketRetry: SocketRetryCounter = SocketRetryCounter(0)
    val retryState: RetryState = RetryState(0, false)
    val retryFlag: RetryFlag = RetryFlag(false)

    var cacheEnabled: Boolean = true
    var keepAliveEnabled: Boolean = true

    var traceLevel: e_2 = e_2.DEFAULT

    var connectStrategy: a_2 = a_2.NONE
    var dnsStrategy: a_2 = a_2.NONE
    var routeStrategy: a_2 = a_2.NONE

    var retryCount: Int = 0
    var connectTimeout: Int = 0
    var readTimeout: Int = 0
    var writeTimeout: Int = 0

    fun setConnectTimeout(timeout: Long, unit: TimeUnit) {
        connectTimeout = toTimeoutMillis(timeout, unit)
    }

    fun setReadTimeout(timeout: Long, unit: TimeUnit) {
        readTimeout = toTimeoutMillis(timeout, unit)
    }

    fun setWriteTimeout(timeout: Long, unit: TimeUnit) {
        writeTimeout = toTimeoutMillis(timeout, unit)
    }

    fun copyRetryConfig(info: RequestAttachInfo?) {
        // A null source leaves everything unchanged; retryFlag and the non-retry settings are
        // never copied.
        info?.let {
            socketRetry.retryTime = it.socketRetry.retryTime
            connectRetry.retryTime = it.connectRetry.retryTime
            retryState.retryTime = it.retryState.retryTime
            retryState.isRetryStatus = it.retryState.isRetryStatus
        }
    }

    /**
     * For example 3 SECONDS gives 3000, while 500 MICROSECONDS rounds down to 0 and is rejected as
     * too small; a zero timeout passes as 0. Negative values and results above Int.MAX_VALUE throw
     * IllegalArgumentException.
     */
    fun toTimeoutMillis(timeout: Long, unit: TimeUnit?): Int {
        require(timeout >= 0L) { "timeout < 0" }
        require(unit != null) { "unit == null" }

        val millis = unit.toMillis(timeout)
        require(millis <= Int.MAX_VALUE) { "Timeout too large." }
        require(!(millis == 0L && timeout > 0L)) { "Timeout too small." }
        return millis.toInt()
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is RequestAttachInfo
                && targetIp == other.targetIp)
    }

    override fun hashCode(): Int {
        return targetIp.hashCode()
    }

    override fun toString(): String =
        "RequestAttachInfo(targetIp=$targetIp)"
}
