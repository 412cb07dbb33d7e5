/*
 * Carries one unlock rule as an immutable, Serializable data class, so equals, hashCode and copy
 * compare or clone every field.
 */
package com.common.data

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
    val unlockStart: Int,
):Serializable
