/*
 * Passes cloud-config statistic events unchanged to the statistic caller set on HttpStatConfig.
 * When no caller is set, the events are dropped.
 */
package com.heytap.okhttp.extension

import android.content.Context
import com.heytap.nearx.cloudconfig.api.StatisticHandler
import com.heytap.nearx.taphttp.statitics.HttpStatConfig

class StatisticRecorder(private val httpStatConfig: HttpStatConfig) : StatisticHandler {
    override fun recordCustomEvent(
        context: Context,
        category: Int,
        channel: String,
        event: String,
        properties: Map<String, String>
    ) {
        httpStatConfig.statisticCaller?.recordCustomEvent(
            context,
            category,
            channel,
            event,
            properties
        )
    }
}
