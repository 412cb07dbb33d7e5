/*
 * Keeps only non-loopback IPv4 addresses, in input order, in a new list; an input with none yields
 * an empty list.
 */
package net.elrara.filter

import java.net.Inet4Address
import java.net.InetAddress

/**
 * ipv4only
 */
class Ipv4OnlySelector : AddressSelector {

    override fun select(inetAddresses: List<InetAddress>): List<InetAddress> {
        val result = mutableListOf<InetAddress>()
        inetAddresses.forEach {
            if (it is Inet4Address && !it.isLoopbackAddress) {
                result.add(it)
            }
        }
        return result
    }
}
