/*
 * Chains two result launchers. A non-null pick result goes straight into the crop contract, whose
 * Uri reaches onResult, and a null pick calls onCancel. Only the pick launcher is returned for
 * callers to start.
 */
package image.crop

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher

/**
 * Crop the selected image.
 */
fun ComponentActivity.registerImageResult(imageResult: ImageResultListener): ActivityResultLauncher<Intent> {
    val cropImageLauncher = registerForActivityResult(CropImageContract()) {
        imageResult.onResult(it)
    }
    val pickImageLauncher = registerForActivityResult(PickImageContract()) {
        it?.let { cropIntent ->
            cropImageLauncher.launch(cropIntent)
        } ?: run {
            imageResult.onCancel()
        }
    }
    return pickImageLauncher
}
