package com.calvoto.skits.data

import java.io.Serializable

/**
 * Only head, nickName and describe are var; everything else is fixed after construction. Both
 * audit statuses use 0 pending, 1 approved, 2 rejected. For desktopStatus, 0 shows and 1 hides.
 */
class UserDetailsVoBean:Serializable {
    //id
    val id = 0

    //创建时间
    val createTime = ""

    //更新人
    val updater:String = ""

    //更新时间
    val updateTime:String = ""

    //头像
    var head = ""

    //手机码
    val imei:String = ""

    //安卓系统设备ID
    val oaid:String = ""

    //设备ID
    val androidId:String = ""

    //设备类型
    val deviceType:String = ""

    //省
    val province:String = ""

    //市
    val city:String = ""

    //区
    val region:String = ""

    //VIP等级
    val vipLevel = 0

    //过期时间
    val validityTime:String = ""

    //昵称
    var nickName:String = ""

    //性别
    val genderType = 0

    //描述
    var describe:String = ""

    //等级
    val level = 0

    //年龄段
    val ageGroup = 0

    //经营渠道
    val channelType = 0

    //类别
    val category = ""

    //待审核头像
    val waitAuditHead:String = ""

    //待审核昵称
    val waitAuditNickName:String = ""

    //头像审核状态: 0-等待审核 1-审核通过 2-审核未通过
    val auditHeadStatus = 0

    //昵称审核状态: 0-等待审核 1-审核通过 2-审核未通过
    val auditNickNameStatus = 0

    //等级勋章
    val medalUrl:String = ""

    //用户桌面是否快捷方式显示:0显示1隐藏
    val desktopStatus = 0

    //VIP标签集合
    val vipTipsCode: List<String>? = null

    //描述
    val content = ""
}
