/*
 * Serializable payment package record that adds list price, period text and config type.
 */
package com.calvoto.skits.data

import java.io.Serializable

class PayPackage: Serializable {
    /**
     * Each property is a read-only default, so a direct constructor call yields only zeros and
     * empty strings.
     */
    val id = 0
    val code = ""
    val periodDay = 0
    val periodDesc = ""
    val listPrice:Float = 0f
    val price = 0f
    val cfgType = 0
    val productType = 0
    val priceType = 0
    val description = ""
    val creator = ""
    val updater = ""
    val createTime = ""
    val updateTime = ""
    val status = 0
}
