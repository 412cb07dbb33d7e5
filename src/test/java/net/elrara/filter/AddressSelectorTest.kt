/*
 * Checks that Ipv4FirstSelector and Ipv6FirstSelector put their preferred family first while each
 * family keeps its order from the answer. For example, [v6a, v4a, v6b, v4b] becomes [v4a, v4b,
 * v6a, v6b] or [v6a, v6b, v4a, v4b].
 */
package net.elrara.filter

import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.InetAddress

class AddressSelectorTest {

    /**
     * getByAddress makes a 4-byte array an IPv4 address and a 16-byte array IPv6, with no DNS
     * lookup. Ints above 127, such as 0xb8, wrap to negative bytes.
     */
    private fun address(vararg bytes: Int) = InetAddress.getByAddress(bytes.map { it.toByte() }.toByteArray())

    @Test
    fun thePreferredFamilyComesFirstAndEachFamilyKeepsItsOrder() {
        val v4a = address(10, 0, 0, 1)
        val v4b = address(10, 0, 0, 2)
        val v6a = address(0x20, 1, 0xd, 0xb8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1)
        val v6b = address(0x20, 1, 0xd, 0xb8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2)
        val answer = listOf(v6a, v4a, v6b, v4b)
        assertEquals(listOf(v4a, v4b, v6a, v6b), Ipv4FirstSelector().select(answer))
        assertEquals(listOf(v6a, v6b, v4a, v4b), Ipv6FirstSelector().select(answer))
        // a long answer sorts without breaking the sort's contract
        val long = (0 until 100).map { if (it % 3 == 0) address(0x20, 1, 0xd, 0xb8, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, it) else address(10, 0, 0, it) }
        assertEquals(long.filter { it.address.size == 4 } + long.filter { it.address.size == 16 }, Ipv4FirstSelector().select(long))
    }
}
