/*
 * Rewrites a name-based android.resource Uri of the form package/type/name into the id-based form
 * package/id, by looking the name up in that package's resources.
 */
package mapper

import android.content.ContentResolver
import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

class ResourceUriMapper : Mapper<Uri, Uri> {

    override fun map(data: Uri, options: Options): Uri? {
        if (!data.isResourceUri) return null

        // Fetch the resource's id.
        val authority = data.authority.orEmpty()
        val resources = options.context.packageManager.getResourcesForApplication(authority)
        val type = data.pathSegments[0]
        val name = data.pathSegments[1]
        val id = resources.getIdentifier(name, type, authority)
        check(id != 0) { "Invalid android.resource URI: $data" }
        return "${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$id".toUri()
    }

    private val Uri.isResourceUri: Boolean
        get() {
            // Exactly two path segments are required, so an id-form Uri such as pkg/123 is not
            // remapped.
            return scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                !authority.isNullOrBlank() && pathSegments.size == 2
        }
}
