package image.crop

import android.net.Uri

/**
 * Each pick ends in exactly one call: onResult or onCancel.
 */
interface ImageResultListener {

    /**
     * The [uri] of the resulting image, or null if none is available.
     */
    fun onResult(uri: Uri?)

    /**
     * No crop intent was produced.
     */
    fun onCancel() {}

}
