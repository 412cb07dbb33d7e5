/*
 * Holds the route for a connection: a RouteConfig, the chosen socket address, candidate addresses
 * and host names.
 */
package net.zalrorix

import java.net.InetSocketAddress

class RouteTarget {
    var config: RouteConfig = RouteConfig()
    var socketAddress: InetSocketAddress? = null
    var addresses: List<InetSocketAddress>? = null

    var host: String? = null
    var proxyHost: String? = null

    val hostAddress: String?
        get() = socketAddress?.address?.hostAddress

    val addressStrings: List<String>
        get() {
            val result = mutableListOf<String>()
            // Entries whose address is null are skipped, and a null addresses list gives an empty
            // result.
            addresses?.forEach { a ->
                a.address?.hostAddress?.let { result.add(it) }
            }
            return result
        }

    /**
     * Only config and socketAddress carry over; addresses, host and proxyHost stay null in the
     * copy.
     */
    fun copy(): RouteTarget {
        val copy = RouteTarget()
        copy.config.merge(config)
        copy.socketAddress = socketAddress
        return copy
    }

    fun mergeConfig(other: RouteConfig?) {
        config.merge(other)
    }
}
