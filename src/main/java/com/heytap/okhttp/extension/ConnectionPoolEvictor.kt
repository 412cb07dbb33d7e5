/*
 * Keeps the client's pooled connections in step with DNS changes: it registers itself with the
 * global HttpDNS manager on construction, then evicts pooled connections for each host whose IPs
 * or host entry changed.
 */
package com.heytap.okhttp.extension

import com.heytap.httpdns.HttpDnsGlobalManager
import com.heytap.nearx.okhttp3.OkHttpClient
import hooks.DnsChangeListener

class ConnectionPoolEvictor(val client: OkHttpClient) : DnsChangeListener {

    init {
        HttpDnsGlobalManager.addListener(this)
    }

    override fun onIpsChanged(host: String, ips: MutableList<String>) {
        client.connectionPool().evictByHost(host)
    }

    override fun onHostsChanged(hosts: MutableList<String>) {
        for (host in hosts) {
            client.connectionPool().evictByHost(host)
        }
    }
}
