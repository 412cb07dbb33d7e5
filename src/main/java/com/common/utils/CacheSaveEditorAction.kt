/*
 * A do-nothing editor block that leaves SharedPreferences edits unchanged.
 */
package com.common.utils

import android.content.SharedPreferences

// Default no-op editor block
class CacheSaveEditorAction : (SharedPreferences.Editor) -> Unit {
    override fun invoke(editor: SharedPreferences.Editor) {
    }
}
