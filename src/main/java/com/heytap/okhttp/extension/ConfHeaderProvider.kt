/*
 * Builds request headers from cloud-config state: the product id and config version joined as
 * "productId:version" and encoded, plus the GSLB version value.
 */
package com.heytap.okhttp.extension

import com.heytap.common.util.encode
import com.heytap.nearx.cloudconfig.CloudConfigController
import com.heytap.nearx.tap.GslbVersion
import hooks.RequestHeaderProvider

class ConfHeaderProvider(private val cloudConfig: CloudConfigController) :
    RequestHeaderProvider {

    override fun provideHeaders(url: String): Map<String, String> {
        val (productId, version) = cloudConfig.productVersion()
        // For example, product p1 at version 3 gives p1:3 before encoding.
        val confHeaderValue = "$productId:${version.toInt()}"

        return mapOf("TAP-APP-CONF-VER" to confHeaderValue.encode(), "GSLB-OKHTTP" to GslbVersion.get())

    }


}
