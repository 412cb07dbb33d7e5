package image.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

/**
 * Picks an image from the gallery; the input is the crop intent to run on it, and the output is
 * that intent pointed at the picked image, or null when nothing was picked.
 */
class PickImageContract : ActivityResultContract<Intent, Intent?>() {

    /**
     * This is set in createIntent and read in parseResult, so the same instance must launch before
     * it parses.
     */
    private lateinit var mCropIntent: Intent

    override fun createIntent(context: Context, input: Intent): Intent {
        mCropIntent = input
        return Intent(Intent.ACTION_PICK).setType("image/*")
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        val uri = if (resultCode == Activity.RESULT_OK) intent?.data else null
        // setDataAndType changes the input intent itself and returns it. A cancelled pick, or a
        // result with no data, gives null.
        return uri?.let { mCropIntent.setDataAndType(it, "image/*") }
    }
}
