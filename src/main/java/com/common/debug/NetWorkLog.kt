/*
 * Holds one network call's URL, request text and response text as a serializable value.
 */
package com.common.debug

import java.io.Serializable

data class NetWorkLog(var url: String, var request: String, var response: String) : Serializable
