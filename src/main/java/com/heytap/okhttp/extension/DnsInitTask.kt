/*
 * Startup Runnable that HeyInitializer queues on the executor. It initializes the environment with
 * the config's context and logger and then starts the HTTPDNS manager, so both steps run off the
 * caller's thread and in that order.
 */
package com.heytap.okhttp.extension

import android.content.SharedPreferences
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.HttpDnsManager
import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.taphttp.core.HeyCenter
import log.Logger
import startup.EnvInitializer
import java.util.concurrent.ExecutorService

class DnsInitTask(
    private val httpDnsManager: HttpDnsManager,
    private val config: HeyConfig,
    private val center: HeyCenter,
    private val httpDnsDb: HttpDnsDao,
    private val preferences: SharedPreferences,
    private val tracer: com.heytap.trace.TraceManager?,
    private val executor: ExecutorService?,
    private val logger: Logger,
) : Runnable {
    override fun run() {
        EnvInitializer.initialize(config.context, logger)
        httpDnsManager.start()

    }

}
