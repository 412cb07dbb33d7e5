package com.calvoto.wheel.debug

import java.io.Serializable
import netlog.NetLogManager

/**
 * Serializable so one record can travel as an Intent extra.
 */
data class NetWorkLog(
    /**
     * 请求接口地址
     */
    var url: String,

    /**
     * 请求参数
     */
    var request: String,

    /**
     * 响应参数
     */
    var response: String
) : Serializable {
    companion object {
        /** A copy of every call NetLogManager recorded, oldest first. */
        @JvmStatic
        fun getAll(): MutableList<NetWorkLog> = NetLogManager.getInstance()?.getLogs().orEmpty().toMutableList()
    }
}
