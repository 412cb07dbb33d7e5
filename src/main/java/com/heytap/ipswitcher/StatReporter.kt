/*
 * Formats each event as its name plus its key/value pairs turned into a map, and writes it to the
 * logger under a fixed tag. If a key repeats, toMap keeps the last value.
 */
package com.heytap.ipswitcher

import android.content.Context
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import log.Logger

/**
 * Reports statistic events to the log.
 *
 */
class StatReporter(
    val context: Context,
    val appCode: Int = HttpStatHelper.APP_CODE,
    val statCallback: StatisticCallback?,
    val logger: Logger?,
    val executor: Executor = Executors.newSingleThreadExecutor()
) {

    val packageName: String by lazy { context.packageName }

    /**
     * The version is read once on first access, and any failure in the package lookup gives 0.
     */
    val versionCode: Int by lazy {
        try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (t: Throwable) {
            0
        }
    }

    fun reportEvent(event: String, vararg keyValue: Pair<String, String>) {
        logger?.log("IPv6 StatHandler", "event $event,value ${keyValue.toMap()}")
    }
}
