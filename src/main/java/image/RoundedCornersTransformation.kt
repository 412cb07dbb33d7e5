package image

import android.content.Context
import coil.transform.Transformation

/**
 * Coil transformation that rounds the four corners of an image by a radius given in dp.
 */
class RoundedCornersTransformation(context: Context, radiusDp: Float = 6f) :
    Transformation by coil.transform.RoundedCornersTransformation(radiusDp * context.resources.displayMetrics.density)
