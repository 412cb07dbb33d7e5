/*
 * Wraps an API response. The message may arrive as "message" or as "msg", and a code of 200 or 0
 * counts as success.
 */
package com.calvoto.skits.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApiResult<T>(
    val code: Int, @SerializedName(value = "message", alternate = ["msg"]) val message: String, val data: T?
) : Serializable {
    val isSuccess: Boolean get() = code == 200 || code == 0
}
