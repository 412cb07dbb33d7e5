/*
 * Keeps only non-loopback IPv6 addresses, in input order, in a new list; an input with none yields
 * an empty list.
 */
package net.elrara.filter

import java.net.Inet6Address
import java.net.InetAddress

/**
 * ipv6only
 */
class Ipv6OnlySelector : AddressSelector {

    override fun select(inetAddresses: List<InetAddress>): List<InetAddress> {
        val result = mutableListOf<InetAddress>()
        inetAddresses.forEach {
            if (it is Inet6Address && !it.isLoopbackAddress) {
                result.add(it)
            }
        }
        return result
    }
}
