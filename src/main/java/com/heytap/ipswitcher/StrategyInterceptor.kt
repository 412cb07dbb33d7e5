/*
 * Post-processes DNS lookups. It lets the rest of the chain resolve first, looks up the host's
 * strategy in IpSwitcherImpl, and reorders the resolved entries by random weight. It then has an
 * AddressSelector built from that strategy trim each entry's addresses. The response is rebuilt
 * with the trimmed entries, the selector and a TTL that shows whether the strategy matched and
 * whether any address survived.
 */
package com.heytap.ipswitcher

import com.heytap.common.util.sortByRandomWeight
import dns.Response
import net.elrara.filter.AddressSelector
import dns.interceptor.DnsInterceptor
import log.Logger
import okhttp3.httpdns.IpInfo
import java.net.UnknownHostException
import java.util.concurrent.CopyOnWriteArrayList

@Suppress("UNCHECKED_CAST")
class StrategyInterceptor(private val ipSwitcherCenter: IpSwitcherImpl, private val logger: Logger?) :
    DnsInterceptor {
    private val TAG = "StrategyInterceptor"
    /**
     * 2 * 60 = 120 is the miss TTL. The log message also detects a miss by comparing useTtl with
     * this value.
     */
    private val ttl = 2 * 60

    @Throws(UnknownHostException::class)
    override fun intercept(chain: DnsInterceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)

        val host = request.dnsIndex.host

        // 获取策略
        val strategy = ipSwitcherCenter.getStrategy(host)
        var useTtl = ttl
        // An empty strategy string counts as a miss and keeps 120; any other string sets 100. An
        // uninitialised switcher returns "default", not "", so it counts as a hit.
        if (strategy.isEmpty()) {
            ipSwitcherCenter.getStatReporter()?.reportEvent(
                "strategy_unknown",
                "host" to host,
                "strategy" to strategy
            )
        } else {
            // strategy hit
            useTtl = 100
        }
        // The selector is built even for an empty strategy and is attached to the response either
        // way.
        val addressSelector = AddressSelector.Factory.select(strategy)

        logger?.log(
            TAG,
            "the strategy of host $host is $strategy ${if (useTtl == ttl) ",strategy miss match" else " "}"
        )

        //排序
        val ipInfos = response.ipInfos

        // With no resolved entries the TTL goes back to 120, even when the strategy matched.
        if (ipInfos.isNullOrEmpty()) {
            useTtl = ttl
            logger?.log(
                TAG,
                "unavailable host:$host, cannot get any ip address"
            )
        } else {
            // 按随机权重排序
            logger?.log(TAG, "before random weight: $ipInfos")
            // This sorts the response's own list in place, with weights from
            // IpSwitcherImpl.getIpWeight.
            ipInfos.sortByRandomWeight { ip -> getIpSwitcher().getIpWeight(ip) }
            logger?.log(TAG, "after random weight: $ipInfos")
        }

        //选择
        val finalList = filterIpInfos(
            ipInfos,
            addressSelector
        )
            .toMutableList()

        // fatal error
        if (finalList.isNullOrEmpty()) {
            // This is reached when every entry had no address list or the selector kept none of
            // its addresses. The rebuilt response then carries an empty list with the 120 TTL.
            useTtl = ttl
            logger?.log(TAG, "unavailable host:$host, cannot get any ip address")
            ipSwitcherCenter.getStatReporter()?.reportEvent(
                "strategy_missed",
                "host" to host,
                "strategy" to strategy
            )
        }

        return response.newBuilder()
            .ttl(useTtl)
            .selector(addressSelector)
            .ipInfos(finalList)
            .build()
    }

    internal fun getIpSwitcher(): IpSwitcherImpl {
        return ipSwitcherCenter
    }

    internal fun filterIpInfos(input: List<IpInfo>, selector: AddressSelector): List<IpInfo> {
        val retList = ArrayList<IpInfo>()
        for (src in input) {
            // An entry is dropped when its address list is null or the selector returns nothing.
            // Kept entries are copies, so the input entries are left unchanged, and the first
            // selected address becomes the copy's inetAddress.
            val inetAddressList = src.inetAddressList ?: continue
            val dst = selector.select(inetAddressList)
            if (dst.isNullOrEmpty()) {
                continue
            }
            val copy = copyIpInfo(src)
            copy.inetAddressList = CopyOnWriteArrayList(dst)
            copy.inetAddress = dst.first()
            retList.add(copy)
        }
        return retList
    }

    /**
     * The constructor arguments do not include the address fields, which filterIpInfos sets on the
     * copy afterwards.
     */
    internal fun copyIpInfo(input: IpInfo): IpInfo {
        return IpInfo(
            input.host,
            input.dnsType,
            input.ttl,
            input.carrier,
            input.ip,
            input.port,
            input.weight,
            input.dnUnitSet,
            input.failCount,
            input.failTime,
            input.failMsg,
            input.expire
        )
    }
}
