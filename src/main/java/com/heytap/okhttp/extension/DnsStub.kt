/*
 * Dns wrapper that sends lookups through a HeyCenter when one is given and otherwise falls
 * straight back to the wrapped Dns. prepare stores the port, URL and resolve flag for the coming
 * request. lookup passes those values to the center together with a HostLookup fallback built on
 * the delegate, and records the DNS type of the first result. The values set by prepare are used
 * by each later lookup until reset restores the defaults.
 */
package com.heytap.okhttp.extension

import com.heytap.common.bean.DnsType
import com.heytap.common.util.StringUtils
import com.heytap.httpdns.RouteResult
import com.heytap.nearx.okhttp3.Dns
import com.heytap.nearx.okhttp3.Request
import com.heytap.nearx.okhttp3.Route
import com.heytap.nearx.tap.RequestHelper
import com.heytap.nearx.taphttp.core.HeyCenter
import iinterface.IHttpDns
import java.net.InetAddress

class DnsStub(private val center: HeyCenter?, val delegate: Dns) : Dns {
    /**
     * The initial value is 0, and prepare and reset set it to the local type. After a non-empty
     * center lookup it holds the first entry's type, which callers can read but not write.
     */
    var dnsType: Int = 0
        private set
    private var port: Int = 80
    private var shouldResolve: Boolean = false
    private var url: String = ""

    /**
     * 准备解析环境
     */
    fun prepare(port: Int, request: Request?) {
        this.port = port
        dnsType = DnsType.TYPE_LOCAL.value()
        // With a null request only port and dnsType change, and url and shouldResolve keep their
        // previous values.
        request?.let { it ->
            url = it.url.toString()
            shouldResolve = RequestHelper.shouldResolve(request)
        }
    }

    /**
     * 上报路由信息
     */
    fun reportRoute(route: Route, result: RouteResult) {
        val requestHost = route.address().url().toString()
        val socketAddress = route.socketAddress()
        // A socket address without a resolved InetAddress reports an empty server IP.
        val serverIp = socketAddress.address?.hostAddress ?: ""

        val type = route.dnsType

        val suspendTime = result.suspendTime()
        val connectTime = result.connectTime()
        val ips = StringUtils.orEmpty(result.ips())


        center?.let {
            it.getComponent(IHttpDns::class.java)?.reportRouteResult(requestHost, serverIp, type, suspendTime, connectTime, ips)
        }
    }

    /**
     * 重置状态
     */
    fun reset() {
        dnsType = DnsType.TYPE_LOCAL.value()
        port = 80
        shouldResolve = false
        url = ""
    }

    override fun lookup(hostname: String): List<InetAddress> {
        // 获取中心代理
        val heyCenter = center ?: return delegate.lookup(hostname)
        val list = heyCenter.lookup(hostname, port, shouldResolve, url, HostLookup(this, hostname))

        // An empty center result returns an empty list instead of falling back to the delegate,
        // and dnsType keeps its prepared value.
        if (list.isNullOrEmpty()) {
            heyCenter.logger.warn("DnsStub", "hey dns lookup is empty")
            return mutableListOf()
        }
        this.dnsType = list.firstOrNull()?.dnsType ?: DnsType.TYPE_LOCAL.value()
        val result = mutableListOf<InetAddress>()
        // Flattens the address lists of all entries, and entries with a null list add nothing. For
        // example, two entries with two addresses each give four addresses.
        list.forEach {
            it.inetAddressList?.forEach { address ->
                result.add(address)
            }
        }
        return result
    }

    companion object {
        @JvmStatic
        fun wrap(dns: Dns, center: HeyCenter?): Dns {
            // Rewrapping unwraps an existing stub, so the new stub wraps the original Dns rather
            // than another stub, and it starts with the new center and default state.
            return if (dns is DnsStub) {
                DnsStub(center, dns.delegate)
            } else {
                DnsStub(center, dns)
            }
        }
    }
}
