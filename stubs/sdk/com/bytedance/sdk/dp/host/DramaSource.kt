// Part of the drama SDK stand-in: where its catalogue comes from. The SDK's own service is not
// here, so it lists the app backend's dramas that have a partnerId, which is the SDK's drama id.
package com.bytedance.sdk.dp.host

import com.bytedance.sdk.dp.DPDrama
import com.calvoto.skits.data.Drama
import http.HttpClient
import http.ResponseCallback

object DramaSource {
    fun interface Result {
        fun onResult(dramas: List<@JvmSuppressWildcards DPDrama>?, error: String?)
    }

    @JvmStatic
    fun load(result: Result) {
        HttpClient.request("https://api.drama.example/drama/series/list").enqueue(object : ResponseCallback<List<Drama>> {
                override fun onSuccess(data: List<Drama>?) {
                    result.onResult(data.orEmpty().filter { it.partnerId > 0 }.map {
                        DPDrama().apply {
                            id = it.partnerId.toLong()
                            title = it.title
                            desc = it.desc
                            type = it.type
                            coverImage = it.cover
                            index = maxOf(1, it.index)
                            total = it.total
                            // the app reads SDK status 1 as "still updating"
                            status = if (it.status == 1) 0 else 1
                        }
                    }, null)
                }

                override fun onFailed(code: Int, message: String) {
                    result.onResult(null, message)
                }
            })
    }
}
