/*
 * Reads the active network from ConnectivityManager and reduces it either to an availability flag
 * or to a coarse type code. The type and availability checks both go through getNetworkInfo, and
 * each call queries the system afresh with no cached state.
 */
package network

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import androidx.annotation.RequiresPermission

object NetworkUtils {
    /**
     * 获取系统网络信息
     */
    @JvmStatic
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun getNetworkInfo(context: Context): NetworkInfo? {
        val connectivityManager: ConnectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null when there is no default network, which every caller treats as no network.
        return connectivityManager.activeNetworkInfo
    }

    /**
     * 获取网络类型：-1 无网络，1 WiFi，2 2G，3 3G，4 4G，5 其他
     */
    @JvmStatic
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun getNetworkType(context: Context): Int {
        val networkInfo = getNetworkInfo(context)
        // A network that exists but is unavailable also counts as none, giving -1.
        if (networkInfo == null || !networkInfo.isAvailable) {
            return -1
        }
        if (networkInfo.type == ConnectivityManager.TYPE_WIFI) {
            return 1
        }
        if (networkInfo.type == ConnectivityManager.TYPE_MOBILE) {
            // Mobile subtypes map by generation, for example NETWORK_TYPE_LTE gives 4 and
            // NETWORK_TYPE_UMTS gives 3.
            return when (networkInfo.subtype) {
                TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_CDMA, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_GSM, TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_IDEN -> 2
                TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A, TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_TD_SCDMA -> 3
                TelephonyManager.NETWORK_TYPE_LTE, TelephonyManager.NETWORK_TYPE_IWLAN -> 4
                else -> {
                    // TD-SCDMA、WCDMA、CDMA2000 按 3G 处理
                    val subtypeName = networkInfo.subtypeName
                    // The match ignores case. A null subtypeName compares false, so an unlisted
                    // subtype with no name gives 5.
                    if (subtypeName.equals("TD-SCDMA", true) || subtypeName.equals("WCDMA", true) || subtypeName.equals("CDMA2000", true)) {
                        3
                    } else {
                        5
                    }
                }
            }
        }
        // Any other transport, such as ethernet or Bluetooth, gives 5.
        return 5
    }

    /**
     * 判断是否联网
     */
    @JvmStatic
    @RequiresPermission(Manifest.permission.ACCESS_NETWORK_STATE)
    fun isNetworkAvailable(context: Context): Boolean {
        val networkInfo = getNetworkInfo(context)
        return networkInfo != null && networkInfo.isAvailable
    }

    /**
     * Runs the same isAvailable test, so it still needs ACCESS_NETWORK_STATE even though it is not
     * annotated.
     */
    @JvmStatic
    fun isConnected(context: Context): Boolean = isNetworkAvailable(context)
}
