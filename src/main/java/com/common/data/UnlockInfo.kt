/*
 * Holds the unlock options as a Serializable data class read through Gson; vipInfo nests a
 * PayPackage and is the only nullable field.
 */
package com.common.data

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UnlockInfo(
    @SerializedName("adUnlockMsg")
    var adUnlockMsg: String,
    @SerializedName("adUnlockNum")
    var adUnlockNum: Int,
    @SerializedName("addTableUnlockMsg")
    var addTableUnlockMsg: String,
    @SerializedName("addTableUnlockNum")
    var addTableUnlockNum: Int,
    @SerializedName("extAdvPoints")
    var extAdvPoints: IntArray,
    @SerializedName("isBaseCfg")
    var isBaseCfg: Int,
    @SerializedName("isUnlockAll")
    var isUnlockAll: Int,
    @SerializedName("payUnlockAmount")
    var payUnlockAmount: Float,
    @SerializedName("payUnlockMsg")
    var payUnlockMsg: String,
    @SerializedName("payUnlockNum")
    var payUnlockNum: Int,
    @SerializedName("supportUnlockType")
    var supportUnlockType: IntArray,
    @SerializedName("vipInfo")
    var vipInfo: PayPackage?
) : Serializable
