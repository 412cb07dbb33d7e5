/*
 * Builds a permission request. permission and permissions collect names; request then keeps the
 * ones not yet granted and, if any remain, registers a one-off result launcher under a fresh key
 * and launches the platform dialog for them. The callback gets true only when every requested
 * permission comes back granted.
 */
package com.calvoto.wheel.permission

import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks for runtime permissions through the platform's request and reports whether all of them are
 * granted: Permission.with(activity).permissions(...).callback(callback).
 */
class Permission private constructor(private val activity: ComponentActivity) {
    private val permissions = mutableListOf<String>()

    fun permission(permission: String): Permission {
        permissions.add(permission)
        return this
    }

    fun permissions(vararg permissions: String): Permission {
        this.permissions.addAll(permissions)
        return this
    }

    /**
     * Answers at once when every permission is already granted, else after the user's answer.
     */
    fun request(callback: Callback) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.onPermissionResult(true)
            return
        }
        // Declared before registering so the result lambda can unregister its own launcher once
        // its single answer arrives. Registering on the registry directly ties the launcher to no
        // lifecycle, so nothing else unregisters it.
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permission#" + nextKey.getAndIncrement(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            // an interrupted request answers with no results at all
            callback.onPermissionResult(result.isNotEmpty() && result.values.all { it })
        }
        launcher.launch(missing.toTypedArray())
    }

    fun callback(callback: Callback) = request(callback)

    interface Callback {
        // By default the result is forwarded to onStoragePermissionResult, so an implementation
        // may override either one.
        fun onPermissionResult(granted: Boolean) = onStoragePermissionResult(granted)

        fun onStoragePermissionResult(granted: Boolean) {}
    }

    companion object {
        private val nextKey = AtomicInteger()

        @JvmStatic
        fun with(activity: ComponentActivity) = Permission(activity)
    }
}
