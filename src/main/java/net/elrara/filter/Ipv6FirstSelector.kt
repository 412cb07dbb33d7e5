/*
 * Reorders resolved addresses into a new list so non-loopback IPv6 ones come first, without
 * filtering any out.
 */
package net.elrara.filter

import java.net.Inet6Address
import java.net.InetAddress

/**
 * ipv6优先
 */
class Ipv6FirstSelector : AddressSelector {

    override fun select(inetAddresses: List<InetAddress>): List<InetAddress> {
        return inetAddresses.sortedWith(Ipv6FirstComparator)
    }

    private object Ipv6FirstComparator : Comparator<InetAddress> {
        override fun compare(o1: InetAddress, o2: InetAddress): Int {
            val o1IsIpv6 = (o1 is Inet6Address) && !o1.isLoopbackAddress
            val o2IsIpv6 = (o2 is Inet6Address) && !o2.isLoopbackAddress
            return when {
                // Addresses of the same family compare equal, so the stable sort keeps their order.
                o2IsIpv6 && !o1IsIpv6 -> 1
                o1IsIpv6 && !o2IsIpv6 -> -1
                else -> 0
            }
        }
    }
}
