/*
 * Reorders resolved addresses into a new list so non-loopback IPv4 ones come first, without
 * filtering any out.
 */
package net.elrara.filter

import java.net.Inet4Address
import java.net.InetAddress

 /**
 * ipv4优先
 */
class Ipv4FirstSelector : AddressSelector {

    override fun select(inetAddresses: List<InetAddress>): List<InetAddress> {
        return inetAddresses.sortedWith(Ipv4FirstComparator)
    }

    private object Ipv4FirstComparator : Comparator<InetAddress> {
        override fun compare(o1: InetAddress, o2: InetAddress): Int {
            val o1IsIpv4 = (o1 is Inet4Address) && !o1.isLoopbackAddress
            val o2IsIpv4 = (o2 is Inet4Address) && !o2.isLoopbackAddress
            return when {
                // Addresses of the same family compare equal, so the stable sort keeps their order.
                o2IsIpv4 && !o1IsIpv4 -> 1
                o1IsIpv4 && !o2IsIpv4 -> -1
                else -> 0
            }
        }
    }
}
