/*
 * Thin extensions over Android preferences. getSharedPrefs opens a named file, defaulting to
 * "config" in private mode. Each put or remove opens its own editor, applies one change and
 * returns the same SharedPreferences, so calls can be chained.
 */
package com.calvoto.wheel.utils

import android.content.Context
import android.content.SharedPreferences

fun Context.getSharedPrefs(name: String = "config", mode: Int = Context.MODE_PRIVATE): SharedPreferences {
    return this.getSharedPreferences(name, mode)
}

fun SharedPreferences.putBoolean(key: String, value: Boolean): SharedPreferences {
    // The outer apply is Kotlin's scope function and returns the receiver. The inner apply() is
    // the editor's: it updates memory at once and writes to disk in the background, so chained
    // calls are separate commits.
    return this.apply {
        edit().putBoolean(key, value).apply()
    }
}

fun SharedPreferences.putFloat(key: String, value: Float): SharedPreferences {
    return this.apply {
        edit().putFloat(key, value).apply()
    }
}

fun SharedPreferences.putInt(key: String, value: Int): SharedPreferences {
    return this.apply {
        edit().putInt(key, value).apply()
    }
}

fun SharedPreferences.putLong(key: String, value: Long): SharedPreferences {
    return this.apply {
        edit().putLong(key, value).apply()
    }
}

fun SharedPreferences.putString(key: String, value: String?): SharedPreferences {
    return this.apply {
        // The editor treats a null value like remove(key).
        edit().putString(key, value).apply()
    }
}

fun SharedPreferences.remove(key: String): SharedPreferences {
    return this.apply {
        edit().remove(key).apply()
    }
}
