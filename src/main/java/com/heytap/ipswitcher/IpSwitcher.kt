/*
 * Declares the IP switching component: a factory that returns IpSwitcherImpl, an init step that
 * wires it to cloud config and HeyCenter, interceptor registration, and the IpStrategy contract
 * for per-host strategy strings, IP weights and failure marking.
 */
package com.heytap.ipswitcher

import com.heytap.nearx.cloudconfig.CloudConfigCtrl
import com.heytap.nearx.taphttp.core.HeyCenter

interface IpSwitcher {

    interface IpStrategy {
        fun getStrategy(hostName: String, isFallback: Boolean): String

        fun markUnavailable(ip: String)

        fun getWeight(ip: String): Int
    }

    companion object IpSwitcherFactory {
        fun createSwitcher(): IpSwitcher {
            return IpSwitcherImpl()
        }
    }

    fun init(cloudConfigCtrl: CloudConfigCtrl, heytapCenter: HeyCenter, productId: String)

    fun registerInterceptors(heytapCenter: HeyCenter)
}
