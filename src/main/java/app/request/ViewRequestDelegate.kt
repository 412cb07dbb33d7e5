/*
 * Builds a delegate whose dispose hands the value of the request's a() to the target's onSuccess
 * or onError, chosen by the request's runtime type.
 */
package app.request

import coil.request.d_2
import coil.request.h_2
import coil.request.p_2

/**
 * The default [RequestDelegate]; passes the result to the target according to its type.
 */
class ViewRequestDelegate(
    private val target: RequestTarget,
    private val request: h_2
) : RequestDelegate {

    override fun dispose() {
        // Requests of any other type reach neither callback.
        when (request) {
            is p_2 -> target.onSuccess(request.a())
            is d_2 -> target.onError(request.a())
        }
    }

    class ViewDelegateFactory : RequestDelegate.DelegateFactory {

        override fun create(target: RequestTarget, request: h_2): RequestDelegate {
            return ViewRequestDelegate(target, request)
        }

        /**
         * Every factory instance equals every other and all share one hash code.
         */
        override fun equals(other: Any?) = other is ViewDelegateFactory
        override fun hashCode() = ViewDelegateFactory::class.hashCode()
    }
}
