/*
 * Turns a Uri that names a local file into a File, or returns null when the isFileUri check
 * rejects it.
 */
package mapper

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options
import coil.util.k_2
import java.io.File

class FileUriMapper : Mapper<Uri, File> {

    override fun map(data: Uri, options: Options): File? {
        // Rejected when k_2.r is true, when the scheme is neither absent nor file, when the path
        // lacks '/', or when k_2.i returns null.
        if (!data.isFileUri) return null
        return if (data.scheme == ContentResolver.SCHEME_FILE) {
            data.path?.let(::File)
        } else {
            // Only a scheme-less Uri reaches here, so its string is the path, for example
            // "/sdcard/a.jpg".
            File(data.toString())
        }
    }

    private val Uri.isFileUri: Boolean
        get() {
            return if (k_2.r(this)) {
                false
            } else if (scheme == null || scheme == ContentResolver.SCHEME_FILE) {
                (path ?: "").contains('/') && k_2.i(this) != null
            } else {
                false
            }
        }
}
