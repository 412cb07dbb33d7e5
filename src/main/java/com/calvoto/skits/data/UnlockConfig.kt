/*
 * Immutable, serializable unlock rule for one drama id, holding ad and stimulate counts, seconds,
 * unlock type, start and sort order.
 */
package com.calvoto.skits.data

import java.io.Serializable

data class UnlockConfig(
    val adDescription: String,
    val dramaId: Int,
    val id: Int,
    val productType: Int,
    val sort: Int,
    val unlockAdNum: Int,
    val stimulateDescription: String,
    val unlockStimulateNum: Int,
    val unlockStimulateSecond: Int,
    val unlockType: Int,
    val unlockStart: Int
) : Serializable
