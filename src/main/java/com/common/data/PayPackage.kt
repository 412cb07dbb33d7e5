/*
 * Holds one package record whose fields start as empty strings or zero. Callers can only read
 * them, because the vals have no setter and the vars have private setters. It is Serializable, so
 * it can travel inside UnlockInfo.vipInfo.
 */
package com.common.data

import java.io.Serializable

class PayPackage : Serializable {
    val code: String = ""
    val createTime: String = ""
    val creator: String = ""
    var status = 0
        private set
    val description: String = ""
    var id = 0
        private set
    var priceType = 0
        private set
    var price = 0f
        private set

    var listPrice = 0f
        private set
    var periodDay = 0
        private set
    val periodDesc: String = ""
    var productType = 0
        private set
    var cfgType = 0
        private set
    val updateTime: String = ""
    val updater: String = ""
}
