/*
 * Checks that GsonUtils.fromJson turns values that do not parse as numbers into -1 instead of
 * failing: "many" gives -1, "x" gives -1L, and "y" in the list gives -1.0 beside the kept 1.5.
 */
package com.calvoto.wheel.utils

import org.junit.Assert.assertEquals
import org.junit.Test

class GsonUtilsTest {

    class Numbers(val count: Int? = null, val id: Long? = null, val ids: List<Double>? = null)

    @Test
    fun numbersThatDoNotParseBecomeMinusOneInBoxedFieldsAndLists() {
        val numbers = GsonUtils.fromJson<Numbers>("""{"count":"many","id":"x","ids":[1.5,"y"]}""", Numbers::class.java)
        assertEquals(-1, numbers.count)
        assertEquals(-1L, numbers.id)
        assertEquals(listOf(1.5, -1.0), numbers.ids)
    }
}
