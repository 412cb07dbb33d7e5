package image.crop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract

class CropImageContract : ActivityResultContract<Intent, Uri?>() {

    private var mCropIntent: Intent? = null

    override fun createIntent(context: Context, input: Intent): Intent {
        // Kept so parseResult can fall back to this intent's output; a contract made again after
        // the process was restored has none, and an OK result without data then gives null.
        mCropIntent = input
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A cancelled result gives null; an OK one without data goes to the fallbacks.
        var resultUri = if (resultCode == Activity.RESULT_OK && intent != null)
            intent.data
        else null
        // fall back to the output set on the crop intent
        if (resultUri == null && resultCode == Activity.RESULT_OK) {
            resultUri = mCropIntent?.getParcelableExtra(MediaStore.EXTRA_OUTPUT)
            if (resultUri == null) {
                resultUri = mCropIntent?.data
            }
        }
        return resultUri
    }

}
