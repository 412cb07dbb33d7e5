/*
 * Tells whether a package is installed: getPackageInfo finds it or throws NameNotFoundException,
 * which becomes false.
 */
package com.calvoto.wheel.utils

import android.content.Context
import android.content.pm.PackageManager

object AppUtils {
    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean {
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
