package mapper

import android.net.Uri
import androidx.core.net.toUri
import coil.request.Options

/**
 * A [Mapper] that handles converting [String]s to [Uri]s.
 */
class StringUriMapper : Mapper<String, Uri> {

    /**
     * Parses any string, even empty or non-URI text, so this never returns null.
     */
    override fun map(data: String, options: Options) = data.toUri()
}
