/*
 * Holds a user's profile fields. Each field defaults to zero, to an empty string or, for
 * vipTipsCode, to null. Only head, nickName and describe are var; the rest cannot be reassigned
 * through Kotlin code.
 */
package com.calvoto.skits.data

import java.io.Serializable

class UserDetails :Serializable{
  val ageGroup: Int=0

  var head: String = ""


  val id: Int=0
  val updater: String=""
  val updateTime: String=""
  val createTime: String=""
  val desktopStatus: Int=0
  val category: String=""
  val region: String=""
  val city: String=""
  val province: String=""
  val deviceType: String =""
  val androidId: String=""
  val level: Int=0
  val oaid: String=""

  val imei: String =""

val content: String =""
  val channelType: Int = 0

val vipLevel:Int=0
/**
 * Nullable, unlike every other field here, so readers must handle a missing list.
 */
val vipTipsCode: List<String>? =null

  /** 头像审核状态 */
  val auditHeadStatus: Int= 0
  /** 昵称审核状态 */
  val auditNickNameStatus: Int=0

  var nickName: String =""

  val waitAuditHead: String =""

  val waitAuditNickName: String =""
  val genderType: Int =0
  var describe: String =""

  val validityTime:String=""
val medalUrl: String =""


}
