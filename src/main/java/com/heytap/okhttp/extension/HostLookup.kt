/*
 * Fallback resolver that DnsStub passes into HeyCenter.lookup. It resolves through the stub's
 * delegate Dns and wraps each address as its own local-type IpInfo.
 */
package com.heytap.okhttp.extension

import com.heytap.common.bean.DnsType
import okhttp3.httpdns.IpInfo
import java.util.concurrent.CopyOnWriteArrayList

internal class HostLookup(private val dnsStub: DnsStub, val hostname: String) : (String) -> List<IpInfo> {
    override fun invoke(host: String): List<IpInfo> {
        return lookupInfos(host)
    }

    fun lookupInfos(host: String): List<IpInfo> {
        val addresses = dnsStub.delegate.lookup(host)
        val result = ArrayList<IpInfo>(addresses.size)
        addresses.forEach {
            // Each entry carries the hostname fixed at construction, not the host argument, and a
            // one-element address list, so three addresses give three entries.
            result.add(
                IpInfo(hostname = hostname,
                    dnsType = DnsType.TYPE_LOCAL.value(),
                    inetAddress = it,
                    inetAddressList = CopyOnWriteArrayList(listOf(it))
                )
            )
        }
        return result
    }
}
