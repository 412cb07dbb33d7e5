package blur

import android.content.Context
import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/**
 * Coil transformation that blurs an image (as an ad's backdrop): scaled down by [sampling], then
 * box-blurred three times with [radius] pixels, which comes close to a Gaussian blur.
 */
class BlurTransformation(context: Context, private val radius: Int = 10, private val sampling: Int = 4) : Transformation {

    /**
     * Radius and sampling are in the key, so blurs with other settings are not served from the
     * same cache entry.
     */
    override val cacheKey = "${BlurTransformation::class.java.name}-$radius-$sampling"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // sampling 4 turns 1080x1920 into 270x480; the floor of 1 keeps very small images valid.
        // sampling must be at least 1.
        val w = (input.width / sampling).coerceAtLeast(1)
        val h = (input.height / sampling).coerceAtLeast(1)
        // A mutable ARGB_8888 copy is needed for setPixels.
        val bitmap = Bitmap.createScaledBitmap(input, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val buffer = IntArray(pixels.size)
        repeat(3) {
            // Rows go into buffer, then columns go back into pixels, so each round ends in pixels.
            boxBlur(pixels, buffer, w, h, 1, w)
            boxBlur(buffer, pixels, h, w, w, 1)
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h)
        return bitmap
    }

    /** Averages every pixel of each line with its [radius] neighbours on either side. */
    private fun boxBlur(src: IntArray, dst: IntArray, length: Int, lines: Int, step: Int, lineStep: Int) {
        for (line in 0 until lines) {
            val base = line * lineStep
            for (i in 0 until length) {
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                // At the edges the window is cut short and n counts only real pixels, so borders
                // are not darkened.
                val from = (i - radius).coerceAtLeast(0)
                val to = (i + radius).coerceAtMost(length - 1)
                for (j in from..to) {
                    val c = src[base + j * step]
                    a += c ushr 24
                    r += (c shr 16) and 0xff
                    g += (c shr 8) and 0xff
                    b += c and 0xff
                }
                val n = to - from + 1
                // Integer division rounds every channel down.
                dst[base + i * step] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
    }
}
