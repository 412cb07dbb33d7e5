/*
 * Generic response wrapper whose message field is read from either "message" or "msg" in JSON.
 */
package com.common.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ApiResult<T>(
    val code: Int,
    @SerializedName(alternate = ["msg"], value = "message") val message: String,
    val data: T
) : Serializable {
    /**
     * 判断状态码
     */
    fun isSuccess(): Boolean {
        // Both 200 and 0 count as success, while any other code, such as 500, does not.
        return code == 200 || code == 0
    }
}
