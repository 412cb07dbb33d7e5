/*
 * Serializable holder of chapter, book and channel-type IDs, all kept as strings.
 */
package com.calvoto.skits.data

import java.io.Serializable

data class Attribution(
    val chaptersId: String,
    val bookId: String,
    val channelType: String,
) : Serializable
