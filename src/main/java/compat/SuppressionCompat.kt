/*
 * Adds a suppressed exception with Throwable.addSuppressed on KitKat and later, and otherwise
 * falls back to PlatformSupport. The SDK level is read once by reflection, and a failed lookup
 * leaves it unknown instead of throwing.
 */
package compat

import android.os.Build.VERSION_CODES.KITKAT
import platform.PlatformSupport

internal open class SuppressionCompat : PlatformSupport() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(KITKAT)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }

    internal object SdkVersion {
        @JvmField
        val sdkInt: Int?

        init {
            // Null when Build.VERSION cannot be read or SDK_INT is not a positive Int.
            sdkInt = try {
                val buildVersionClass = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = buildVersionClass.getField("SDK_INT")
                sdkIntField[null] as? Int
            } catch (t: Throwable) {
                null
            }?.takeIf { it > 0 }
        }
    }


    fun isSdkAtLeast(sdkVersion: Int): Boolean {
        // An unknown SDK level counts as new enough, so addSuppressed is called directly.
        return SdkVersion.sdkInt == null || SdkVersion.sdkInt!! >= sdkVersion
    }
}
