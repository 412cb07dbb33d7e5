/*
 * Mutable episode model mapped by Gson, where some JSON keys differ from the property names, for
 * example "episodeId" maps to dramaId.
 */
package com.common.data

import com.common.utils.UserUtils
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Episodes : Serializable  {

    var id: Int = 0
    @SerializedName("episodeId")
    var dramaId: Int = 0
    @SerializedName("playletName")
    var dramaName: String = ""

    var cover =""
    @SerializedName("episodeName")
    var episodeName: String = ""
    var url: String = ""
    var sort : Int = 1
    var collectStatus: Int = 0
    var updateStatus: Int = 0
    //第几集
    var recordNum :Int = 1
    //总集数
    var allNum:Int = 0
    /**
     * Only lockType 1 makes isLock true, and any other value leaves the episode unlocked.
     */
    var lockType :Int = 0
    var unlockType :Int = 0
    var unlockCount :Int = 0
    var remind:Int = 0
    //解锁信息
    var unlockInfo : UnlockInfo? = null



    var unlockAdNum =1
    var unlockStimulateNum =1
    var unlockStimulateSecond = 15

    var adDescription = ""

    var stimulateDescription = ""

    /**
     * The result is recomputed on each read, so after login every lockType 1 episode reports
     * false.
     */
    val isLock : Boolean
        get() = lockType ==1 && !UserUtils.isLogin()



    var isSelected: Boolean = false
}
