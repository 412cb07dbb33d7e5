/*
 * Bundles a user's details, info, two tokens and level in one Serializable object.
 */
package com.calvoto.skits.data

import java.io.Serializable

data class User(
  var userDetailsVo: UserDetails,
  val userInfoVo: UserInfo,
  val token: String,
  val tokenV2: String, /** 用户等级 */
  val level: Int
) : Serializable
