/*
 * Holds the unlock options for content, parsed by Gson with each JSON key named through
 * SerializedName. It is Serializable, so Java serialization can write it out as one object. Its
 * generated equals and hashCode compare the two IntArray fields by reference, not by content.
 */
package com.calvoto.skits.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 解锁接口信息
 */
data class UnlockInfo(
  @SerializedName("adUnlockMsg") var adUnlockMsg: String,
  @SerializedName("adUnlockNum") var adUnlockNum: Int,
  @SerializedName("addTableUnlockMsg") var addTableUnlockMsg: String,
  @SerializedName("addTableUnlockNum") var addTableUnlockNum: Int,
  @SerializedName("extAdvPoints") var extAdvPoints: IntArray,
  @SerializedName("isBaseCfg") var isBaseCfg: Int,
  @SerializedName("isUnlockAll") var isUnlockAl: Int,
  /*
  * 解锁需要的金额
  * */
  @SerializedName("payUnlockAmount") var payUnlockAmount: Float,
  @SerializedName("payUnlockMsg") var payUnlockMsg: String,
  @SerializedName("payUnlockNum") var payUnlockNum: Int,
  @SerializedName("supportUnlockType") var supportUnlockType: IntArray,
  @SerializedName("vipInfo") var vipInfo: PayPackage?,
) : Serializable

/**
 * Type codes are plain Ints, matching the element type of supportUnlockType.
 */
const val UNLOCK_TYPE_PAY = 2

const val UNLOCK_TYPE_AD = 3
