package com.calvoto.skits.data

import java.io.Serializable

/**
 * The order createPay returns, with what the chosen channel needs to start paying: the WeChat pay
 * request fields, or the Alipay order string.
 */
class PayBean : Serializable {
    /**
     * Read-only with empty defaults: values arrive only by writing the fields directly, as
     * deserialization does.
     */
    val ownOrderId: String = ""
    val partnerId: String = ""
    val prepayId: String = ""
    val packageValue: String = ""
    val nonceStr: String = ""
    val timeStamp: String = ""
    val sign: String = ""
    val orderInfo: String = ""
}
