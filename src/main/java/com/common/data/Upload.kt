/*
 * Wraps a single read-only, Serializable url string that starts empty.
 */
package com.common.data

import java.io.Serializable

class Upload : Serializable {
    val url: String = ""
}
