/*
 * Forwards cloud-config error reports to the ExceptionHandler component registered on the center,
 * and drops them silently when none is registered.
 */
package com.heytap.okhttp.extension

import com.heytap.nearx.cloudconfig.api.ExceptionReporter
import com.heytap.nearx.taphttp.core.HeyCenter
import hooks.ExceptionHandler

class ComponentErrorReporter(private val center: HeyCenter) : ExceptionReporter {
    override fun report(msg: String, throwable: Throwable) {
        val component = center.getComponent(ExceptionHandler::class.java)
        component?.handle(msg, throwable)
    }
}
