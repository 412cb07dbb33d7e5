package image.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class CropImageContract : ActivityResultContract<Intent, Uri?>() {

    private lateinit var mCropIntent: Intent

    override fun createIntent(context: Context, input: Intent): Intent {
        // Kept so parseResult can fall back to this intent's output; parseResult before
        // createIntent throws, as the lateinit field is unset.
        mCropIntent = input
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A cancelled result, or an OK one without data, goes to the fallbacks, so the uri may be
        // non-null even on cancel.
        var resultUri = if (resultCode == Activity.RESULT_OK && intent != null)
            intent.data
        else null
        // fall back to the output set on the crop intent
        if (resultUri == null) {
            resultUri = mCropIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
            if (resultUri == null) {
                resultUri = mCropIntent.data
            }
        }
        return resultUri
    }

}
