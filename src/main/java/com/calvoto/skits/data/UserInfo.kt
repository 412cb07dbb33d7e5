/*
 * Holds one user's account record: coupon and coin counts, status and type codes, and login,
 * binding and registration details. Being Serializable, it can travel through Java serialization;
 * its private setters and vals keep every value at its default unless set inside the class or
 * written directly to fields by a deserializer.
 */
package com.calvoto.skits.data

import java.io.Serializable

class UserInfo : Serializable {
    var bindUserId: Int = 0
        private set
    var coupons: Int = 0
        private set
    var deblockingCoins: Int = 0
        private set
    var giveCoupons: Int = 0
        private set
    /** 主键ID  */
    var id: Int = 0
        private set
    var isInventedLogin: Boolean = false
        private set
    var status: Int = 0
        private set
    var userDetailsId: Int = 0
        private set
    /** 用户类型  */
    var userType: Int = 0
        private set
    val content: String = ""
    val createTime: String = ""
    val updateTime: String = ""
    val userName: String = ""
    /** 用户绑定手机号  */
    val mobile: String = ""
    val clientId: String = ""
    /** 第三方平台ID  */
    val thirdPartyId: String = ""
    val thirdPartyName: String = ""
    val registeredTime: String = ""
    val lastLoginTime: String = ""
    /**
     * Unlike the other Int fields, this one defaults to 1, so a record built without data counts
     * as a visitor.
     */
    val isVisitor: Int = 1
}
