/*
 * Static helpers that the call pipeline consults for retries and connection reuse. Status 399 asks
 * for a retry, optionally to an IP taken from the TAP-RETRY-IP header; status 389 marks the host
 * failed and retries once. buildRetryRequest turns such a response into a follow-up request, and
 * buildRetryRouteSelection reads the same header to point routes at the chosen IP when the request
 * tag's retryCount is 399. Counters on the RequestAttachInfo tag limit each of these retries to
 * one. Other helpers evict pooled connections after failures or 5xx responses, and resolve
 * per-request tri-state overrides of the client's redirect and retry settings.
 */
package com.heytap.okhttp.extension

import net.zalrorix.RequestAttachInfo
import com.heytap.common.model.TriState
import com.heytap.common.util.RandomHelper
import com.heytap.common.util.ip2bytes
import com.heytap.common.util.isIpAddress
import com.heytap.common.util.isIpv4Address
import com.heytap.common.util.isIpv6Address
import com.heytap.common.util.orZero
import com.heytap.nearx.okhttp3.Address
import com.heytap.nearx.okhttp3.Interceptor
import com.heytap.nearx.okhttp3.OkHttpClient
import com.heytap.nearx.okhttp3.Request
import com.heytap.nearx.okhttp3.Response
import com.heytap.nearx.okhttp3.Route
import com.heytap.nearx.tap.CallStream
import com.heytap.nearx.tap.HostRetryConfig
import com.heytap.nearx.tap.RetryCounter
import com.heytap.nearx.tap.RouteFailureException
import com.heytap.nearx.tap.RouteFinder
import com.heytap.nearx.tap.attachInfo
import com.heytap.nearx.taphttp.core.HeyCenter
import hooks.RetryHandler
import java.io.IOException
import java.io.InterruptedIOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.UnknownHostException
import kotlin.math.max

internal class RetryHelper {
    companion object {
        /**
         * Returns the request to send next, or null to stop. Only codes 399 and 389 produce a
         * retry; any other code returns null.
         */
        @JvmStatic
        fun buildRetryRequest(
            heyCenter: HeyCenter?,
            streamAllocation: CallStream?, route: Route?, userResponse: Response
        ): Request? {
            val logger = heyCenter?.logger
            val request = userResponse.request()
            val retryHandler = heyCenter?.getComponent(RetryHandler::class.java)
            when (userResponse.code()) {
                399 -> {
                    //clear the connection
                    //do retry by setting retry-ip to header
                    val ip = pickRetryIp(userResponse.header("TAP-RETRY-IP"))
                    //build a new request
                    val newBuilder = request.newBuilder()
                    if (!ip.isNullOrEmpty()) {
                        // Last-Ip carries the address the failed attempt connected to, taken from
                        // the current route when one is known.
                        route?.socketAddress()?.address?.hostAddress?.let { lastIp ->
                            newBuilder.header("Last-Ip", lastIp)
                        }
                        newBuilder.header("TAP-RETRY-IP", ip)
                    }
                    newBuilder.header("MAX-RETRY", "TRUE")
                    // Clearing the connection makes the retry open a new connection instead of
                    // reusing the one that returned 399.
                    streamAllocation?.clearConnection()
                    logger?.info(
                        tag = "RetryStub",
                        msg = "${userResponse.code()} code clear the connection"
                    )
                    return newBuilder.build()
                }
                389 -> {
                    //fail ip retry
                    retryHandler?.markFailed(request.url().host())
                    val attach =
                        request.tag(RequestAttachInfo::class.java)
                    val connectRetryCounter = attach?.connectRetry
                    //retry just 1 time
                    if (connectRetryCounter != null && connectRetryCounter.count.orZero() > 0) {
                        logger?.warn(
                            tag = "RetryStub",
                            msg = "389 retry just only once"
                        )
                        return null
                    } else {
                        connectRetryCounter?.count = 1
                        streamAllocation?.clearConnection()
                        logger?.info(
                            tag = "RetryStub",
                            msg = "${userResponse.code()} code clear the connection"
                        )
                        // The original request is resent unchanged; only the connection is
                        // cleared.
                        return request
                    }
                }
            }
            return null
        }

        /**
         * Returns a direct route aimed at the given IP on the same port; a route through a proxy
         * is returned as is. A string that is neither IPv4 nor IPv6 yields a null InetAddress.
         */
        @Throws(UnknownHostException::class)
        fun rewriteRouteToIp(
            route: Route,
            ip: String
        ): Route {
            val address = route.address()
            val host = address.url().host()
            val proxy = route.proxy()
            val socketAddress = route.socketAddress()
            return if (proxy.type() == Proxy.Type.DIRECT) {
                val inetAddress: InetAddress? = when {
                    ip.isIpv4Address() -> InetAddress.getByAddress(host, ip.ip2bytes())
                    ip.isIpv6Address() -> InetAddress.getByName(ip)
                    else -> null
                }
                Route(
                    address, proxy, InetSocketAddress(
                        inetAddress,
                        socketAddress.port
                    )
                )
            } else {
                route
            }
        }

        /**
         * Acts only when the request's tag marks a 399 retry. It returns routes retargeted to the
         * first TAP-RETRY-IP entry, or null so that normal route selection applies.
         */
        @Throws(InterruptedIOException::class, UnknownHostException::class)
        fun buildRetryRouteSelection(
            request: Request, routeSelection: RouteFinder.Selection?,
            route: Route?
        ): RouteFinder.Selection? {
            //is last is 399
            val attr = request.tag(RequestAttachInfo::class.java)
            if (attr?.retryCount == 399) {
                //use last ip
                val ip = request.header("TAP-RETRY-IP")
                val attach =
                    request.tag(RequestAttachInfo::class.java)
                val socketRetryCounter = attach?.socketRetry

                //retry just 1 time
                if (socketRetryCounter != null && socketRetryCounter.count > 0) {
                    throw InterruptedIOException("399 cant't retry more than once")
                }
                socketRetryCounter?.count = 1

                val hostInfo = ip?.split(",")?.firstOrNull()
                val routes = hostInfo?.let {
                    when {
                        it.isIpAddress() ->
                            if (routeSelection?.all != null) {
                                routeSelection.all
                                    .map { rewriteRouteToIp(it, hostInfo) }
                            } else {
                                if (route != null) {
                                    listOf(rewriteRouteToIp(route, hostInfo))
                                } else {
                                    null
                                }
                            }
                        else -> null
                    }
                }
                if (!routes.isNullOrEmpty()) {
                    return RouteFinder.Selection(routes)
                }
            }
            return null
        }

        fun pickRetryIp(ip: String?): String? {
            if (!ip.isNullOrEmpty()) {
                ip.split(",")
                    .filter { it.isIpAddress() && it.trim().isNotEmpty() }
                    .let {
                        if (it.isNotEmpty()) {
                            return it[RandomHelper.nextInt(it.size)]
                        }
                    }
            }
            return null
        }

        @JvmStatic
        fun evictOnServerError(response: Response?, client: OkHttpClient, address: Address?) {
            // Any 5xx response drops pooled connections for the address. A null response counts as
            // code 0 and evicts nothing.
            if ((response?.code ?: 0) >= 500 && address != null) {
                client.connectionPool().evict(address)
            }
        }

        @JvmStatic
        fun evictOnFailure(e: java.lang.Exception, client: OkHttpClient, streamAllocation: CallStream?) {
            // Only route failures and IOExceptions cause eviction, and only when the stream knows
            // its address.
            if (e is RouteFailureException || e is IOException) {
                if (streamAllocation != null) {
                    streamAllocation.address?.let { client.connectionPool().evict(it) }
                }
            }
        }

        @JvmStatic
        fun shouldFollowRedirects(request: Request, client: OkHttpClient): Boolean {
            val attr = request.tag(RequestAttachInfo::class.java)
            return if (attr != null && attr.dnsStrategy != TriState.NONE) {
                (attr.dnsStrategy == TriState.TRUE)
            } else
                client.followRedirects()
        }

        @JvmStatic
        internal fun shouldRetryConnect(
            heyCenter: HeyCenter?, chain: Interceptor.Chain,
            e: IOException
        ): Boolean {
            // Only failures whose message mentions "connect", and unknown-host errors, can be
            // retried; any other exception returns false at once.
            if ((e.message?.contains("connect") == true) || e is UnknownHostException) {
                val logger = heyCenter?.logger
                val request = chain.request()
                var attempts = RetryCounter.getRetryCount(request)
                val retryHandler = heyCenter?.getComponent(RetryHandler::class.java)
                val handlerLimit = retryHandler?.maxRetryCount(request.url.host())
                val hostRetryConfig = heyCenter?.getComponent(HostRetryConfig::class.java)
                val hostLimit = hostRetryConfig?.maxRetryCount(request.url.host())
                // The limit is the larger of the handler's and the host config's limits, whichever
                // exist, else 0. For example, handler 1 and host config 3 allow three retries.
                val retryCount = when {
                    handlerLimit != null && hostLimit != null -> {
                        max(handlerLimit, hostLimit)
                    }
                    handlerLimit != null -> {
                        handlerLimit
                    }
                    hostLimit != null -> {
                        hostLimit
                    }
                    else -> 0
                }
                // attempts counts the retries already made for this request, and each true result
                // uses one. With a limit of 2, the third connect failure returns false.
                if (attempts < retryCount) {
                    attempts++
                    RetryCounter.setRetryCount(request, attempts)

                    logger?.info(
                        tag = "RetryStub Custom",
                        msg = "enterRetry start ,number $attempts of retry times , url is ${request.url}"
                    )
                    RetryCounter.markRetry(request)
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun shouldFollowSslRedirects(request: Request, client: OkHttpClient): Boolean {
            val attr = request.tag(RequestAttachInfo::class.java)
            return if (attr != null && attr.routeStrategy != TriState.NONE)
                (attr.routeStrategy == TriState.TRUE)
            else
                client.followRedirects()
        }

        @JvmStatic
        fun shouldRetryOnConnectionFailure(request: Request, client: OkHttpClient): Boolean {
            val attr = request.attachInfo()
            // With no attach info, or its strategy NONE, the client setting decides.
            return if (attr != null && attr.connectStrategy != TriState.NONE)
                (attr.connectStrategy == TriState.TRUE)
            else
                client.retryOnConnectionFailure()
        }
    }
}
