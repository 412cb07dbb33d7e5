/*
 * Handles a failed call in order: it marks the request failed, passes the exception to the stream
 * allocation's current handle and then clears that handle, and appends the error to the call's
 * stat record. When the client's center has an HttpStatHelper, the exception also goes to QUIC
 * handling and the QUIC stat is closed as unsuccessful. recordError does only the message append.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.okhttp3.Call
import com.heytap.nearx.okhttp3.OkHttpClient
import com.heytap.nearx.okhttp3.Request
import com.heytap.nearx.tap.CallStatHelper
import com.heytap.nearx.tap.RequestHelper
import com.heytap.nearx.tap.StreamAllocation
import com.heytap.nearx.taphttp.statitics.HttpStatHelper

/**
 * 负责在网络请求失败时进行清理和监控上报
 */
object CallErrorHandler {

    /**
     * 在请求失败时调用，清理相关资源
     */
    @JvmStatic
    fun onCallFailed(
        client: OkHttpClient,
        call: Call,
        request: Request,
        streamAllocation: StreamAllocation,
        e: Exception
    ) {
        RequestHelper.markFailed(request)

        val processor = streamAllocation.handle()
        processor?.onError(e)
        // The handle is cleared only after onError, so it receives the exception first.
        streamAllocation.setHandle(null)

        val httpStat = CallStatHelper.getCallStat(call)
        if (httpStat != null) {
            // An entry looks like java.net.SocketTimeoutException:timeout, which is the class
            // name, a colon and then the message.
            httpStat.httpStat.errorMessage.append(e.javaClass.name).append(":").append(e.message)
            client.heyCenter?.let {
                val helper = it.getComponent(HttpStatHelper::class.java)
                helper?.handleQuicMessage(httpStat, e)
                helper?.callQuicEnd(httpStat, false)
            }
        }
    }

    /**
     * 单纯记录错误信息（不清理资源）
     */
    @JvmStatic
    fun recordError(client: OkHttpClient, call: Call, e: Exception) {
        val httpStat = CallStatHelper.getCallStat(call)
        if (httpStat != null) {
            httpStat.httpStat.errorMessage.append(e.javaClass.name).append(":").append(e.message)
        }
    }
}
