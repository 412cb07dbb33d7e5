/*
 * Serializable user profile record with no constructor parameters, so every field starts from its
 * declared default, and only head, nickName and describe are var and can be reassigned from Kotlin
 * code.
 */
package com.common.data

import java.io.Serializable

class UserDetails : Serializable {
    val id: String = "0"//用户ID
    val content: String = ""
    val createTime: String = ""
    val updater: String = ""
    val updateTime: String = ""
    var head: String = ""
    val imei: String = ""
    val oaid: String = ""
    val androidId: String = ""
    val deviceType: String = ""
    val level: Int = 0 //等级
    val vipLevel: Int = 0 //VIP等级
    /**
     * This is the only nullable field here and it is null by default, so readers must handle a
     * missing list.
     */
    val vipTipsCode: List<String>? = null
    val province: String = ""
    val city: String = ""
    val region: String = ""
    val validityTime: String = ""
    var nickName: String = ""
    var describe: String = ""
    val category: String = ""
    val genderType: Int = 0
    val ageGroup: Int = 0
    val auditHeadStatus: Int = 0
    val auditNickNameStatus: Int = 0
    val waitAuditHead: String = ""
    val waitAuditNickName: String = ""
    val channelType: Int = 0
    val desktopStatus: Int = 0 //1：有桌面，0：没有
    val medalUrl: String = ""

}
