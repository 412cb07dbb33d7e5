package com.calvoto.skits.data

/**
 * One benefit on the VIP page: its icon, title and description.
 */
data class VipRights(val iconRes: Int, val title: String, val description: String)
