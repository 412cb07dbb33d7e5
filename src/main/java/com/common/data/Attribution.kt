package com.common.data

import java.io.Serializable

/**
 * 广告归因
 */
data class Attribution(
    val chaptersId: String,
    val bookId: String,
    val channelType: String,
    val channelName: String,
    val agentName: String

) : Serializable
