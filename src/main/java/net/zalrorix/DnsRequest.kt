/*
 * Describes one DNS lookup request by id, dnsIndex, url and HTTP-retry flag, with a free-form
 * params map for extra values. Equality and hashing use only those four fields, so two requests
 * with different params still compare equal.
 */
package net.zalrorix

import com.heytap.httpdns.dnsList.b_2

class DnsRequest(val id: String = "", val dnsIndex: b_2, val url: String = "", var isHttpRetry: Boolean = false) {
    val params = mutableMapOf<String, Any>()

    fun putString(key: String, value: String) {
        params[key] = value
    }

    fun getBoolean(key: String, defVal: Boolean): Boolean {
        // Returns defVal when the key is absent or holds a non-Boolean, such as a value stored
        // through putString.
        return params[key] as? Boolean ?: defVal
    }

    fun putBoolean(key: String, v: Boolean) {
        params[key] = v
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is DnsRequest
                && id == other.id
                && dnsIndex == other.dnsIndex
                && url == other.url
                && isHttpRetry == other.isHttpRetry)
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + dnsIndex.hashCode()
        result = result * 31 + url.hashCode()
        result = result * 31 + if (isHttpRetry) 1 else 0
        return result
    }


    override fun toString(): String {
        return "DnsRequest(id=$id, dnsIndex=$dnsIndex, url=$url, isHttpRetry=$isHttpRetry)"
    }
}
