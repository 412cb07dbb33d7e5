/*
 * Gson-mapped episode record in which some JSON names differ from the property names: "episodeId"
 * fills dramaId and "playletName" fills dramaName. Because the class has a no-arg constructor,
 * fields missing from the JSON keep their declared defaults. isSelected has no annotation and maps
 * under its own name. isLock combines the server lock state with the user's VIP status.
 */
package com.calvoto.skits.data

import com.google.gson.annotations.SerializedName
import app.session.isVip
import java.io.Serializable

class Episodes : Serializable {
    /** 剧id */
    @SerializedName("episodeId")
    var dramaId: Int = 0

    /** id */
    @SerializedName("id")
    var id: Int = 0

    /** 剧名字 */
    @SerializedName("playletName")
    var dramaName: String = ""

    /** 图片地址 */
    @SerializedName("cover")
    var cover: String = ""

    /** 剧集名称 */
    @SerializedName("episodeName")
    var episodeName: String = ""

    /** 视频地址 */
    @SerializedName("url")
    var url: String = ""

    /** 排序 */
    @SerializedName("sort")
    var sort: Int = 1

    /**
     * 集状态 0-非锁定，1-锁定
     */
    @SerializedName("lockType")
    var lockType = 0

    @SerializedName("recordNum")
    var recordNum: Int = 1

    /** 解锁广告上限 */
    @SerializedName("unlockAdNum")
    var unlockAdNum: Int = 1

    /** 解锁激励上限 */
    @SerializedName("unlockStimulateNum")
    var unlockStimulateNum: Int = 1

    /** 解锁激励频次 秒 */
    @SerializedName("unlockStimulateSecond")
    var unlockStimulateSecond: Int = 15

    /** 广告解锁描述 信息*/
    @SerializedName("adDescription")
    var adDescription: String = ""

    /** 激励解锁描述 信息*/
    @SerializedName("stimulateDescription")
    var stimulateDescription: String = ""

    @SerializedName("unlockType")
    var unlockType: Int = 0

    @SerializedName("collectStatus")
    var collectStatus: Int = 0

    @SerializedName("updateStatus")
    var updateStatus: Int = 0

    @SerializedName("allNum")
    var allNum: Int = 0

    @SerializedName("remind")
    var remind: Int = 0

    @SerializedName("unlockInfo")
    var unlockInfo: UnlockInfo? = null

    var isSelected: Boolean = false

    /**
     * True only when lockType is 1 and the user is not VIP. For example, lockType 1 gives false
     * for a VIP user, so isLock is never true for any VIP.
     */
    val isLock: Boolean get() = lockType == 1 && !isVip()
}
