/*
 * Holds one membership record: its start, end and period, the recharge amount and product type,
 * and who created and updated it. It is Serializable for Java serialization. Every property
 * carries @SerializedName, so a Gson-style mapper reads and writes these exact JSON keys. The
 * private setters leave outside code read-only access.
 */
package com.calvoto.skits.data

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Vip : Serializable {

    /**
     * Each annotation pins the JSON key to the literal shown, so renaming a property or shrinking
     * names in a release build does not change the wire format.
     */
    @SerializedName("createDate")
    var createDate: String? = null
        private set

    @SerializedName("creator")
    var creator: Int = 0
        private set

    @SerializedName("delFlag")
    var delFlag: Int = 0
        private set

    @SerializedName("id")
    var id: Int = 0
        private set

    /**
     * The start and end times stay raw strings and are nullable; nothing here parses or checks
     * them, so callers must handle null and the format themselves.
     */
    @SerializedName("memberEndTime")
    var memberEndTime: String? = null
        private set

    @SerializedName("memberName")
    var memberName: Int = 0
        private set

    @SerializedName("memberNo")
    var memberNo: Int = 0
        private set

    @SerializedName("memberStartTime")
    var memberStartTime: String? = null
        private set

    @SerializedName("mobile")
    var mobile: Int = 0
        private set

    @SerializedName("operatingSys")
    var operatingSys: Int = 0
        private set

    @SerializedName("periodDay")
    var periodDay: Int = 0
        private set

    @SerializedName("productType")
    var productType: Int = 0
        private set

    @SerializedName("rechargeAmount")
    var rechargeAmount: Int = 0
        private set

    @SerializedName("updateDate")
    var updateDate: String? = null
        private set

    @SerializedName("updater")
    var updater: Int = 0
        private set

    @SerializedName("userId")
    var userId: Int = 0
        private set
}
