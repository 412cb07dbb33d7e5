/*
 * Immutable, serializable payment option record holding the price, period in days, status and type
 * codes.
 */
package com.calvoto.skits.data

import java.io.Serializable

/**
 * Being a data class, two configs with equal fields compare and hash as equal.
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
    val description: String
) : Serializable
