/*
 * Holds one serializable image address, empty until filled in.
 */
package com.calvoto.skits.data

import java.io.Serializable

class UpdateImgBean : Serializable {
    //头像地址
    val url: String = ""
}
