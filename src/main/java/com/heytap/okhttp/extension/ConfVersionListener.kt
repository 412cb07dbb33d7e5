/*
 * Reads the config-version header from responses, the same header name ConfHeaderProvider sends on
 * requests. When that header names this listener's product, it asks cloud config to check for an
 * update to the given version.
 */
package com.heytap.okhttp.extension

import com.heytap.common.util.orZero
import com.heytap.nearx.cloudconfig.CloudConfigController
import com.heytap.nearx.taphttp.core.HeyCenter
import hooks.ResponseHeaderListener

internal class ConfVersionListener(
    private val cloudConfig: CloudConfigController,
    private val center: HeyCenter,
    private val productId: String

) :
    ResponseHeaderListener {

    override fun onResponseHeader(
        url: String,
        headerGet: (String?) -> String?
    ) {
        headerGet.invoke("TAP-APP-CONF-VER")?.split(":")?.let { values ->
            if (values.size >= 2) {
                val cloudProductId: String = values.first()
                // A non-numeric version becomes 0 through orZero, so "p1:abc" checks an update
                // with 0. Fields after the second are ignored.
                val version = values[1].toIntOrNull().orZero()

                if (cloudProductId == this.productId) {
                    cloudConfig.checkUpdate(version)
                }
            }
        }
    }
}
