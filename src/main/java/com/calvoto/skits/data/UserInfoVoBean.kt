package com.calvoto.skits.data

import java.io.Serializable

/**
 * Every field is a val. isVisitor defaults to 1, so an instance built without that value counts as
 * a visitor.
 */
class UserInfoVoBean:Serializable {
    //id
    val id:Int = 0
    //内容
    val content:String = ""
    //创建时间
    val createTime:String = ""
    //更新时间
    val updateTime = ""
    //呢称
    val userName = ""
    //手机号
    val mobile:String = ""
    //用户链接id 比如 IMEI
    val clientId:String = ""
    //第三方openId
    val thirdPartyId:String = ""
    //第三方昵称
    val thirdPartyName:String = ""
    //注册时间
    val registeredTime:String = ""
    //上次登录时间
    val lastLoginTime:String = ""
    //是否游客 0否 1是
    val isVisitor:Int = 1

    //渠道id
    val bindUserId = 0

    //用户id
    val userDetailsId = 0

    //抵扣卷币
    val deblockingCoins = 0

    //状态: 0-在线 1-离线
    val status = 0
    //是否使用过邀请码
    val isInventedLogin = false
    val coupons = 0
    val giveCoupons = 0

}
