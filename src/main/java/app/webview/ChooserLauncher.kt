/*
 * Registers an activity-result launcher that starts the chooser built by a ChooserParams and
 * passes the parsed URIs to a ChooserCallback. As with any registerForActivityResult call,
 * registration has to happen before the activity is started.
 */
package app.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract

fun ComponentActivity.registerChooser(chooserCallback: ChooserCallback): ActivityResultLauncher<ChooserCallback.ChooserParams> {
    return registerForActivityResult(object : ActivityResultContract<ChooserCallback.ChooserParams, Array<Uri>?>() {
        // Holds the params from the last launch, so the result is parsed by that same instance and
        // its camera URI; before any launch the result is null.
        private var chooserParams: ChooserCallback.ChooserParams? = null
        override fun createIntent(context: Context, input: ChooserCallback.ChooserParams): Intent {
            chooserParams = input
            return input.buildIntent()
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Array<Uri>? {
            return chooserParams?.parseResult(resultCode, intent)
        }
    }
    ) {
        // Runs with whatever parseResult returned, null included.
        dispatchChooserResult(chooserCallback, it)
    }

}

fun dispatchChooserResult(chooserCallback: ChooserCallback, result: Array<Uri>?) {
    chooserCallback.onChooserResult(result)
}
