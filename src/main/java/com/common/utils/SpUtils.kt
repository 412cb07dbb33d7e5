package com.common.utils

import android.content.SharedPreferences
import app.manager.AppManager
import app.session.getPrefsWithMode
import app.session.putValue

/**
 * The app's "Skits-config" preferences, the file app.session reads and writes too.
 */
object SpUtils {
    private val prefs: SharedPreferences
        get() = AppManager.getInstance().application.getPrefsWithMode()

    @JvmStatic
    fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    @JvmStatic
    fun getString(key: String, def: String = ""): String = prefs.getString(key, def) ?: def

    /**
     * Takes a String, Int, Boolean, Long or Float.
     */
    @JvmStatic
    fun put(key: String, value: Any) {
        AppManager.getInstance().application.putValue(key, value)
    }

    /**
     * Runs the block on one editor and applies its changes together.
     */
    @JvmStatic
    fun save(block: SharedPreferences.Editor.() -> Unit) {
        prefs.edit().apply(block).apply()
    }
}

fun String.getSpBoolean(def: Boolean = false) = SpUtils.getBoolean(this, def)

fun String.getSpString(def: String = "") = SpUtils.getString(this, def)

fun save(block: SharedPreferences.Editor.() -> Unit = CacheSaveEditorAction()) = SpUtils.save(block)
