package com.common.data

import java.io.Serializable

/**
 * 支付配置
 */
data class PayConfig(
    val code: String,
    val createTime: String,
    val creator: String,
    val id: Int,
    val periodDay: Int,
    val price: Float,
    val priceType: Int,
    val productType: Int,
    val status: Int,
    val updateTime: String,
    val updater: String,
    val description : String
) : Serializable
