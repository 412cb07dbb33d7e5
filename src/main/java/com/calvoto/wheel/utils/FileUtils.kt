package com.calvoto.wheel.utils

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

object FileUtils {
    /**
     * Copies what the uri points at into the file, replacing it. Returns false when the uri gives
     * nothing to read.
     */
    @JvmStatic
    fun copyImage(context: Context, uri: Uri, file: File): Boolean {
        val input = context.contentResolver.openInputStream(uri) ?: return false
        // The whole stream is read into memory, then written over the file; the stream is closed
        // even when reading fails.
        file.writeBytes(input.use { it.readBytes() })
        return true
    }

    /**
     * A content uri for the file through the app's FileProvider, which other apps (a crop
     * activity) can be granted. The type need not be given: the provider answers it from the name.
     */
    @JvmStatic
    fun getUri(context: Context, file: File, mimeType: String): Uri =
        FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
}
