/*
 * Acts as a HeyCenter event listener and holds the current IpStrategy and StatReporter. Until init
 * runs, getStrategy returns "default" and getIpWeight returns 0. A CONNECTION_FAILED event marks
 * the failed address unavailable in the strategy and logs a report. StrategyInterceptor, added
 * through registerInterceptors, reads strategies and weights back from here during lookups.
 */
package com.heytap.ipswitcher

import com.heytap.common.EventType
import com.heytap.ipswitcher.config.StrategyConfig
import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.nearx.taphttp.statitics.StatisticCallback
import event.Call
import event.EventListener
import java.net.InetSocketAddress

class IpSwitcherImpl : EventListener, IpSwitcher {

    @Volatile
    private var statReporter: StatReporter? = null

    @Volatile
    private var ipStrategy: IpSwitcher.IpStrategy? = null

    override fun init(cloudConfigCtrl: CloudConfigCtrl, heytapCenter: HeyCenter, productId: String) {
        // The listener is registered before the strategy is assigned. An event arriving in that
        // gap finds ipStrategy null, and the safe calls below skip it.
        heytapCenter.registerEvent(this)
        // load() runs inside apply before the field is assigned, so readers never see a strategy
        // that has not been loaded.
        ipStrategy = StrategyConfig.create(productId, heytapCenter, cloudConfigCtrl).apply { load() }
        statReporter = StatReporter(
            heytapCenter.context,
            HttpStatHelper.APP_CODE,
            heytapCenter.getComponent(StatisticCallback::class.java),
            heytapCenter.logger
        )
    }

    override fun registerInterceptors(heytapCenter: HeyCenter) {
        heytapCenter.addLookupInterceptors(StrategyInterceptor(this, heytapCenter.logger))
    }

    override fun onEvent(event: EventType, call: Call, vararg obj: Any?) {
        when (event) {
            EventType.CONNECTION_FAILED -> {
                if (obj.isNotEmpty() && obj[0] is InetSocketAddress) {
                    val inetSocketAddress: InetSocketAddress = obj[0] as InetSocketAddress

                    // A null address becomes "", and that empty string is still passed to
                    // markUnavailable.
                    val ip = inetSocketAddress.address?.hostAddress ?: ""
                    ipStrategy?.markUnavailable(ip)

                    statReporter?.reportEvent(
                        "10002",
                        "host" to (inetSocketAddress.address?.hostName ?: ""),
                        "address" to ip
                    )
                }
            }
            else -> {
            }
        }
    }

    internal fun getStatReporter(): StatReporter? {
        return statReporter
    }

    fun getStrategy(hostName: String): String {
        // The fallback flag is always false from this path.
        return ipStrategy?.getStrategy(hostName, false) ?: "default"
    }

    fun getIpWeight(address: String): Int {
        // An empty address gets weight 0 without consulting the strategy.
        return if (address.isEmpty()) {
            0
        } else {
            ipStrategy?.getWeight(address) ?: 0
        }
    }
}
