package mapper

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.DrawableRes
import androidx.core.net.toUri
import coil.request.Options

class ResourceIdMapper : Mapper<Int, Uri> {
    override fun map(data: Int, options: Options) = options.context.mapResourceId(data)

    private fun Context.mapResourceId(@DrawableRes resId: Int): Uri? {
        if (!resources.resourceExists(resId)) return null
        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$resId".toUri()
    }

    /**
     * getResourceEntryName throws NotFoundException for an unknown id, which is caught and
     * reported as false.
     */
    private fun Resources.resourceExists(@DrawableRes resId: Int): Boolean {
        return try {
            getResourceEntryName(resId) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
    }
}
