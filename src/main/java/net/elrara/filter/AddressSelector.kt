/*
 * Contract for mapping a list of resolved addresses to the list to use.
 */
package net.elrara.filter

import java.net.InetAddress

/**
 * 选择器
 */
interface AddressSelector {
    fun select(inetAddresses: List<InetAddress>): List<InetAddress>
}
