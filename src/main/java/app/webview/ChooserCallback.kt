/*
 * Builds a system chooser intent for a WebView file request and turns the activity result into
 * URIs. ChooserParams copies mode, accept types and the capture flag from the platform
 * FileChooserParams, or keeps its defaults when none are given. buildIntent must run before
 * parseResult, because it stores the camera output URI that parseResult falls back to. The final
 * URI array is delivered through onChooserResult.
 */
@file:Suppress("unused")

package app.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.WebChromeClient.FileChooserParams
import androidx.core.content.FileProvider
import java.io.File

interface ChooserCallback {
    /**
     * The context is kept to build the FileProvider authority from its package name.
     */
    class ChooserParams constructor(
        private var context: Context,
        fileChooserParams: FileChooserParams?
    ) {
        private var mode = FileChooserParams.MODE_OPEN
        private var acceptTypes = arrayOf("*/*")
        private var captureEnabled = false
        private var title: CharSequence? = null
        private var filenameHint: String? = null

        // 图片的Uri
        private var cameraUri: Uri? = null
        init {
            fileChooserParams?.let {
                mode = it.mode
                acceptTypes = it.acceptTypes
                captureEnabled = it.isCaptureEnabled
                title = it.title
                filenameHint = it.filenameHint
            }
        }

        /**
         * 返回打开系统相册/相机的Intent.
         * @return intent.
         */
        fun buildIntent(): Intent {

            val intent = Intent(Intent.ACTION_CHOOSER)

            if (captureEnabled) {
                val captureIntent = Intent().apply {
                    action = if (acceptTypes.contains("video/*")) MediaStore.ACTION_VIDEO_CAPTURE else MediaStore.ACTION_IMAGE_CAPTURE
                    flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                }
                // The capture file in public DCIM is named by the current milliseconds, with an
                // extension that matches the capture action.
                val file = File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                        if (acceptTypes.contains("video/*")) System.currentTimeMillis().toString() + ".mp4" else System.currentTimeMillis().toString() + ".jpg")
                // 兼容android7.0 使用共享文件的形式
                val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority is the package name plus ".fileprovider" and must match a
                    // provider declared for this app, or getUriForFile throws.
                    FileProvider.getUriForFile(context, context.applicationInfo.packageName + ".fileprovider", file)
                } else {
                    Uri.fromFile(file)
                }
                // Saved so parseResult can return it when an OK result carries neither data nor
                // clip data.
                cameraUri = uri
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                if (acceptTypes.size > 1) {
                    // more than one type, put capture intent as INTENT to show
                    intent.putExtra(Intent.EXTRA_INTENT, captureIntent)
                } else {
                    // single type, just put capture intent as INITIAL_INTENTS
                    intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(captureIntent))
                }
            }
            // One ACTION_GET_CONTENT intent is made per accept type, in the same order.
            val pickIntentArray = Array(acceptTypes.size) {
                Intent(Intent.ACTION_GET_CONTENT)
            }

            for (i in acceptTypes.indices) {
                pickIntentArray[i].type = acceptTypes[i]
                // Multiple selection is allowed only in MODE_OPEN_MULTIPLE.
                pickIntentArray[i].putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == FileChooserParams.MODE_OPEN_MULTIPLE)
            }
            // This placement mirrors the capture branch, so the main intent and the initial
            // intents never overwrite each other. For example, with two types and capture, the
            // camera is the main intent and both pick intents are extra choices.
            if (acceptTypes.size > 1) {
                //  have more than one type selection
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, pickIntentArray)
            } else {
                // single type, just put pick intent as INTENT to show
                intent.putExtra(Intent.EXTRA_INTENT, pickIntentArray[0])
            }
            return intent
        }

        fun isCaptureEnabled(): Boolean {
            return captureEnabled
        }

        fun parseResult(resultCode: Int, intent: Intent?): Array<Uri>? {
            // Picked data first, then picked clip items, then the camera file
            if (resultCode == Activity.RESULT_OK) {
                val uri = intent?.data
                // A single picked item arrives in data and becomes a one-element array.
                if (uri != null) {
                    return arrayOf(uri)
                } else if (intent?.clipData != null) {
                    // Several picked items arrive as clip data, and each item's URI is copied in
                    // order.
                    intent.clipData?.let {
                        val uris = ArrayList<Uri>()
                        for (i in 0 until it.itemCount) {
                            uris.add(it.getItemAt(i).uri)
                        }
                        return uris.toTypedArray()
                    }
                } else return cameraUri?.let { return arrayOf(it) } ?: FileChooserParams.parseResult(resultCode, intent)
            }
            // Results that are not OK, such as a cancel, go to the platform parser.
            return FileChooserParams.parseResult(resultCode, intent)
        }
    }

    /**
     * 请求结果回调
     */
    fun onChooserResult(result: Array<Uri>?)
}
