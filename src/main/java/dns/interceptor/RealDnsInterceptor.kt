/*
 * Resolves a request's host by first passing it down the interceptor chain and, when that gives no
 * usable answer, through the injected lookup function instead. intercept chooses the path, and
 * lookupWithLocalDns builds the response from the lookup's results. Each path stamps its own
 * result code, so callers can tell which one produced the response.
 */
package dns.interceptor

import com.heytap.common.bean.IssueType
import functions.UnaryFunction
import log.Logger
import net.zalrorix.DnsRequest
import net.zalrorix.Response
import okhttp3.httpdns.IpInfo
import java.net.UnknownHostException

class RealDnsInterceptor(
    private val lookup: UnaryFunction<String, List<IpInfo>>,
    private val logger: Logger?,
) : DnsInterceptor {
    companion object {
        private const val TAG = "RealDnsInterceptor"
    }

    @Throws(UnknownHostException::class)
    override fun intercept(chain: DnsInterceptor.Chain): Response {
        val request = chain.request()
        // A chain that reports local DNS skips proceed, so later interceptors never see the
        // request.
        if (chain is LocalDnsChain && chain.isLocalDns()) {
            return lookupWithLocalDns(request)
        }
        val chainResult = chain.proceed(request)
        // A successful response with null or empty ips also falls back, as does any unsuccessful
        // one.
        if (chainResult.ips().isNullOrEmpty() || !chainResult.isSuccessful()) {
            return lookupWithLocalDns(request)
        }
        // result code of a response produced by the chain
        return chainResult.newBuilder().setCode(100)
            .build()
    }

    private fun lookupWithLocalDns(request: DnsRequest): Response {
        val host = request.dnsIndex.host
        logger?.log(TAG, "start use default local dns lookup $host")
        val responseBuilder = Response.ResponseBuilder(request)
        // Each address is copied into a new IpInfo that carries the request's host and the local
        // issue type, while keeping the ip and resolved addresses from the lookup.
        val list = lookup.invoke(host).let { ipInfoList ->
            val innerIpList = mutableListOf<IpInfo>()
            ipInfoList.forEach {
                val innerIpInfo = IpInfo(
                    host = host,
                    issueType = IssueType.TYPE_LOCAL.num,
                    ip = it.ip
                ).apply {
                    inetAddress = it.inetAddress
                    inetAddressList = it.inetAddressList
                }
                logger?.log(TAG, "use default local dns lookup ${innerIpInfo.host}:$innerIpInfo")
                innerIpList.add(innerIpInfo)
            }
            innerIpList.toList()
        }
        // result code of a response produced by the local dns lookup
        return responseBuilder.setIps(list).setCode(101).build()
    }
}
