/*
 * Runs one-time setup of optional network features against a cloud-config controller created at
 * the start of run. Each feature is gated by a HeyConfig flag or by a non-blank cloud product id.
 * Several features register themselves as components on the HeyCenter, so other code can look them
 * up later by class. The steps run in a fixed order within one call. Failures during network
 * detector setup are swallowed, while failures elsewhere propagate out of run.
 */
package com.heytap.okhttp.extension

import com.heytap.ipswitcher.IpSwitcher
import com.heytap.nearx.http.detector.DetectListener
import com.heytap.nearx.http.detector.NetworkDetectorManager
import com.heytap.nearx.okhttp.extension.HeyConfig
import com.heytap.nearx.tap.AppTraceProvider
import com.heytap.nearx.tap.HostRetryConfig
import com.heytap.nearx.tap.HostRetryConfigProvider
import com.heytap.nearx.tap.NetworkDetectorProvider
import com.heytap.nearx.tap.ProductServiceProvider
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.TrackException
import log.Logger

internal class HeyInitTask(
    private val config: HeyConfig,
    private val center: HeyCenter,
    private val ipv6Switcher: IpSwitcher,
    private val logger: Logger?
) :
    Runnable {


    override fun run() {
        // Every later step shares this one controller, so it must be created first.
        val cloudConfig = HeyInitializer.createCloudConfig(center, config)


        // 是否使用ipv6切换能力
        if (config.iPv6Config.useIpv6Switcher) {
            ipv6Switcher.init(cloudConfig, center, config.cloudProductId)
        }
        //初始化 trace 模块
        if (config.appTraceConfig.isEnabled()) {
            AppTraceProvider.get(config.cloudProductId, logger).init(cloudConfig)
        }
        //初始化网络探测模块
        if (config.enableNetDetect) {
            // An error here is ignored so the remaining steps still run, but the detector or its
            // listener may then be left unregistered.
            try {
                val manager =
                    NetworkDetectorProvider.create(
                        config.context,
                        config.cloudProductId,
                        cloudConfig = cloudConfig
                    )
                center.regComponent(NetworkDetectorManager::class.java, manager)
                //注册监听
                config.detectListener?.let { detector ->
                    center.regComponent(DetectListener::class.java, detector)
                }
            } catch (ex: Throwable) {
            }
        }
        //注册按域名的重试次数配置
        if (config.cloudProductId.isNotBlank()) {
            val retryConfig = HostRetryConfigProvider.get(config.cloudProductId)
            // The config is registered before init runs, so lookups by class find it from this
            // point on.
            center.regComponent(HostRetryConfig::class.java, retryConfig)
            retryConfig.init(cloudConfig)
        }
        if (config.cloudProductId.isNotBlank()) {
            val instance = ProductServiceProvider.get(config.cloudProductId)
            instance.init(cloudConfig, center)
        }

        if (config.enableCollector) {
            TrackException.initExceptionProcess(config.context, HttpStatHelper.APP_CODE)
        }

    }

}
