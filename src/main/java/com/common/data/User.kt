/*
 * Serializable record holding a user's details, account info, two tokens and a level.
 */
package com.common.data

import java.io.Serializable

data class User(
    var userDetailsVo: UserDetails,
    val userInfoVo: UserInfo,
    val token: String,
    val tokenV2: String,
    val level: Int
) : Serializable
