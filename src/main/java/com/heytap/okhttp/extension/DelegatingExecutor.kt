/*
 * Adapts a RequestExecutor hook to the NetworkExecutor interface by passing each request straight
 * to the hook's doRequest, so IOExceptions from the delegate propagate unchanged.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.network.NetworkExecutor
import com.heytap.nearx.network.NetworkRequest
import com.heytap.nearx.network.NetworkResponse
import hooks.RequestExecutor
import java.io.IOException

class DelegatingExecutor(private val delegate: RequestExecutor) :
    NetworkExecutor {

    @Throws(IOException::class)
    override fun execute(request: NetworkRequest): NetworkResponse {
        return delegate.doRequest(request)
    }
}
