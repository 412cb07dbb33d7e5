/*
 * Describes an app update parsed from JSON. Three properties use Kotlin names that differ from
 * their JSON keys.
 */
package com.calvoto.skits.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Upgrade(
  val updateType: Int,
  val baseVersionCode: Int,
  val versionCode: Int,
  @SerializedName("appVersion") val versionName: String,
  @SerializedName("versionDescription") val content: String,
  @SerializedName("downloadUrl") val apkUrl: String,
) : Serializable
