/*
 * Pairs an optional list with an expired flag; toString reports size 0 when the list is null.
 */
package net.zalrorix

import java.util.Locale

class ExpirableList<T> {

    var list: List<T>? = null
    var expired = false

    override fun toString(): String {
        return String.format(Locale.US, "size:%d, expired:%b", list?.size ?: 0, expired)
    }
}
