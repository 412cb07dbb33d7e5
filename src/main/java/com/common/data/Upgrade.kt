/*
 * Describes an app update; Gson reads appVersion, versionDescription and downloadUrl into
 * versionName, content and apkUrl.
 */
package com.common.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Upgrade(
    val updateType: Int,
    val baseVersionCode: Int,
    val versionCode: Int,
    @SerializedName("appVersion")
    val versionName: String,
    @SerializedName("versionDescription")
    val content: String,
    @SerializedName("downloadUrl")
    val apkUrl: String
) : Serializable
