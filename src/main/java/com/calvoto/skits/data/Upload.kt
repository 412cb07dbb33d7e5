/*
 * Wraps a single url string, which defaults to empty.
 */
package com.calvoto.skits.data

import java.io.Serializable

class Upload : Serializable {

  val url: String = ""
}
