/*
 * Passes the given list through unchanged, returning the same list object rather than a copy.
 */
package net.elrara.filter

import java.net.InetAddress

/**
 * 所有地址
 */
class AllAddressSelector : AddressSelector {

    override fun select(inetAddresses: List<InetAddress>): List<InetAddress> {
        return inetAddresses
    }
}
