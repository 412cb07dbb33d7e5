package dns.interceptor

import net.zalrorix.DnsRequest
import net.zalrorix.Response
import java.net.UnknownHostException

/**
 * Each interceptor either returns its own response or calls Chain.proceed to hand the request
 * further down.
 */
interface DnsInterceptor {
    /**
     * Observes, modifies, and potentially short-circuits requests going out and the corresponding
     * results of those requests coming back in.
     */
    @Throws(UnknownHostException::class)
    fun intercept(chain: Chain): Response

    interface Chain {
        /**
         * The request this chain was built for; an interceptor may proceed with a different one.
         */
        fun request(): DnsRequest

        /**
         * Proceeds to the next interceptor in the chain, and eventually makes the [request] that
         * produces the response.
         */
        @Throws(UnknownHostException::class)
        fun proceed(request: DnsRequest): Response
    }
}
