/*
 * Maps a cloud-config service class to its config code paired with -1. The IPv6 and trace codes
 * come from the injected settings, and the retry-DNS and SSOID codes from HeyInitializer
 * constants. Any other class gets an empty code with -1.
 */
package com.heytap.okhttp.extension

import com.heytap.ipswitcher.config.Ipv6ConfigService
import com.heytap.nearx.cloudconfig.api.ConfigCodeProvider
import com.heytap.nearx.okhttp.extension.api.IPv6Config
import com.heytap.nearx.okhttp.trace.TraceConfigService
import com.heytap.nearx.tap.RetryDnsConfigService
import com.heytap.nearx.tap.SsoidConfigService
import com.heytap.trace.AppTraceSettings

internal class ServiceConfigResolver(
    private val ipv6Config: IPv6Config,
    private val traceProvider: AppTraceSettings
) : ConfigCodeProvider {

    /**
     * Matching uses class equality, so a subclass of a listed service falls into the else branch.
     */
    override fun configCode(service: Class<*>): Pair<String, Int> {
        return when (service) {
            Ipv6ConfigService::class.java -> {
                ipv6Config.ipv6ConfigCode to -1
            }
            TraceConfigService::class.java -> {
                traceProvider.configCode() to -1
            }
            RetryDnsConfigService::class.java -> {
                HeyInitializer.retryUrlKey to -1
            }
            SsoidConfigService::class.java -> {
                HeyInitializer.SSOID_IP to -1
            }
            else -> {
                "" to -1
            }
        }
    }
}
