package app.route

import android.os.Build
import android.util.Base64

object RouteDataEncoder {

    /**
     * 编码路由信息
     */
    @JvmStatic
    fun encodeRouteData(path: String?, params: String?, appVersion: String?, extra: String?): String {
        val model = Build.MODEL
        val brand = Build.BRAND

        val version = "1"

        val delimiter = "\u0001"
        val routeData: MutableList<Any?> = ArrayList()
        routeData.add(version)
        routeData.add(appVersion)
        routeData.add(path)
        routeData.add(model)
        routeData.add(brand)
        routeData.add(params)
        routeData.add(extra)
        // A null argument becomes the text "null".
        val joined = routeData.joinToString(delimiter) { it.toString() }
        val bytes = joined.toByteArray()
        val result = Base64.encode(bytes, Base64.NO_WRAP)
        return String(result)
    }
}
