/*
 * Serializable account record whose fields are all read-only and start from declared defaults, so
 * Kotlin code can read them but never reassign them.
 */
package com.common.data

import java.io.Serializable

class UserInfo : Serializable {
    val id: String = "0"//用户ID
    val content: String = ""
    val createTime: String = ""
    val updateTime: String = ""
    val userName: String = ""
    val mobile: String = ""
    val clientId: String = ""
    val thirdPartyId: String = ""
    val thirdPartyName: String = ""
    val status: Int = 0
    val bindUserId: Int = 0
    val userType: Int = 0
    val userDetailsId: Int = 0  // user_details表id
    val registeredTime: String = ""
    val lastLoginTime: String = ""
    /**
     * This defaults to 1, while every other Int field in this class starts at 0.
     */
    val isVisitor: Int = 1
    val isInventedLogin: Boolean = false  //是否账号登录
    val coupons: Int = 0  //代金券数量
    val giveCoupons: Int = 0  //赠送代金券数量
    val deblockingCoins: Int = 0 //解锁金币
}
